/*
 * Holds a search keyword with an int type, and treats two items as equal when their keywords
 * match.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class SearchItemBean implements Serializable{
    private String keyword;
    private int type;

    /**
     * Type is ignored here: new SearchItemBean("abc",1) equals new SearchItemBean("abc",2), so a
     * HashSet keeps only one of them; arguments that are not SearchItemBean fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SearchItemBean && obj != null)
            return keyword.equals(((SearchItemBean)obj).keyword);
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return keyword == null ? 0 : keyword.hashCode();
    }

    public SearchItemBean(String keyword,int type) {
        this.keyword = keyword;
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getType() {
        return type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(int type) {
        this.type = type;
    }
}
