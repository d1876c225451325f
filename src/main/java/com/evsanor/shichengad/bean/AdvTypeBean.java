package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * An ad category: its id, its title and the page it links to.
 */
public class AdvTypeBean implements Serializable {
    private long typeid;
    private String title;
    private String url;

    public long getTypeid() {
        return typeid;
    }

    public void setTypeid(long typeid) {
        this.typeid = typeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }
}
