/*
 * Groups six separately held lists of ForumBean for one page, among them forums, extra forums, ad
 * forums, groups, index categories and index fragment entries. The class neither fills nor merges
 * the lists. Each one is null until its setter runs, and every getter returns the stored list
 * itself.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

public class PageCategorysBean implements Serializable{
    private List<ForumBean> forums;
    private List<ForumBean> forumsAd;
    private List<ForumBean> forumsExtra;
    private List<ForumBean> group;

    /**
     * Has the same element type as the four lists above, so nothing in the type separates these
     * entries from the others.
     */
    private List<ForumBean> indexCategorys;
    private List<ForumBean> indexFragmentFid;

    public List<ForumBean> getForums() {
        return forums;
    }

    public List<ForumBean> getForumsAd() {
        return forumsAd;
    }

    public List<ForumBean> getForumsExtra() {
        return forumsExtra;
    }

    public List<ForumBean> getGroup() {
        return group;
    }

    public List<ForumBean> getIndexCategorys() {
        return indexCategorys;
    }

    public List<ForumBean> getIndexFragmentFid() {
        return indexFragmentFid;
    }

    public void setForums(List<ForumBean> forums) {
        this.forums = forums;
    }

    public void setForumsAd(List<ForumBean> forumsAd) {
        this.forumsAd = forumsAd;
    }

    public void setForumsExtra(List<ForumBean> forumsExtra) {
        this.forumsExtra = forumsExtra;
    }

    public void setGroup(List<ForumBean> group) {
        this.group = group;
    }

    public void setIndexCategorys(List<ForumBean> indexCategorys) {
        this.indexCategorys = indexCategorys;
    }

    public void setIndexFragmentFid(List<ForumBean> indexFragmentFid) {
        this.indexFragmentFid = indexFragmentFid;
    }
}
