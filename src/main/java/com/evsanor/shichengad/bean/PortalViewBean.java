/*
 * Holds one portal article's numeric id, title, time and body. Only aid and title have setters;
 * dateline and content can only be read here.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * A portal article; content is HTML.
 */
public class PortalViewBean implements Serializable {
    private long aid;
    private String title;
    /**
     * Kept as text; nothing here parses it into a date.
     */
    private String dateline;
    private String content;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateline() {
        return dateline;
    }

    public String getContent() {
        return content;
    }
}
