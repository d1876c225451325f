/*
 * Holds a single PortalViewBean, the article, which stays null until setArticle or a deserializer
 * fills it.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Result of the portal article call.
 */
public class PagePortalViewBean implements Serializable {
    private PortalViewBean article;

    public PortalViewBean getArticle() {
        return article;
    }

    public void setArticle(PortalViewBean article) {
        this.article = article;
    }
}
