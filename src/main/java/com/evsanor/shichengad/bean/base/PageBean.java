package com.evsanor.shichengad.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list: the items, the page number, the last page and the page to ask for next.
 */
public class PageBean<T> implements Serializable {
    private List<T> items;
    private int page;
    private int maxpage;
    private int nextpage;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getMaxpage() {
        return maxpage;
    }

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }
}
