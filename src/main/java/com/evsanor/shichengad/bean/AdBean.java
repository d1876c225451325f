package com.evsanor.shichengad.bean;

/**
 * An ad (splash, popup or banner). The image, link and expiry flag come from SplashBean; this adds
 * the ad's id, its custom id and its title.
 */
public class AdBean extends SplashBean {
    private int advid;
    private String customid;
    private String title;

    public int getAdvid() {
        return advid;
    }

    public String getCustomid() {
        return customid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
