/*
 * Holds one page of a forum listing as a mutable Serializable bean: the forum and group it belongs
 * to, a generic item list, two thread lists, paging numbers and a tids string. Each field starts
 * as null or 0 and changes only through its own setter, and nothing checks the paging numbers
 * against each other or against the list sizes.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * T sets the element type of items only; the two display-order lists always hold ThreadBean,
 * whatever T is.
 */
public class ForumdisplayBean<T> implements Serializable {
    private ForumBean forum;
    private GroupBean group;
    private List<T> items;
    private List<ThreadBean> list_displayorder;
    private List<ThreadBean> list_displayorder1;
    private int maxpage;
    private int nextpage;
    private int page;
    private String tids;
    private int tpp;

    public ForumBean getForum() {
        return forum;
    }

    public GroupBean getGroup() {
        return group;
    }

    public List<T> getItems() {
        return items;
    }

    public List<ThreadBean> getList_displayorder() {
        return list_displayorder;
    }

    public List<ThreadBean> getList_displayorder1() {
        return list_displayorder1;
    }

    public int getMaxpage() {
        return maxpage;
    }

    public int getNextpage() {
        return nextpage;
    }

    public int getPage() {
        return page;
    }

    public String getTids() {
        return tids;
    }

    public int getTpp() {
        return tpp;
    }

    public void setForum(ForumBean forum) {
        this.forum = forum;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItems.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setList_displayorder(List<ThreadBean> list_displayorder) {
        this.list_displayorder = list_displayorder;
    }

    public void setList_displayorder1(List<ThreadBean> list_displayorder1) {
        this.list_displayorder1 = list_displayorder1;
    }

    public void setMaxpage(int maxpage) {
        this.maxpage = maxpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTids(String tids) {
        this.tids = tids;
    }

    public void setTpp(int tpp) {
        this.tpp = tpp;
    }
}
