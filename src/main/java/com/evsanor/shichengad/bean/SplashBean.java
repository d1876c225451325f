/*
 * Holds an image URL, a link, and two flags marking an expired entry and an ad entry, with plain
 * accessors.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class SplashBean implements Serializable{

    private boolean isExpired; // 过期了
    private boolean isAd; // 是否是广告
    private String imgurl;
    private String link;

    public String getImgurl() {
        return imgurl;
    }

    public String getLink() {
        return link;
    }

    /**
     * The accessors drop the "is" from the field names, so the bean properties are "ad" and
     * "expired", not "isAd" and "isExpired".
     */
    public boolean isAd() {
        return isAd;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
