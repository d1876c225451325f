/*
 * Holds one hot keyword entry made of a url, a keyword, a title and a hot flag.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class HotKeywordBean implements Serializable {
    private String url;
    private String keyword;//关键字
    private String title;
    private boolean hot;//火热？
    /**
     * The only constructor, so every instance starts with all four values supplied; the setters
     * can overwrite any of them afterwards, and null strings are stored as given.
     */
    public HotKeywordBean(String url, String keyword, String title, boolean hot) {
        this.url = url;
        this.keyword = keyword;
        this.title = title;
        this.hot = hot;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
