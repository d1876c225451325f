/*
 * Holds one page of thread search results, with the current page number, the next page number, the
 * page count, the page size and the list of ThreadBean rows. None of the numbers are computed or
 * checked against each other or against the list size. All start at 0 and the list at null until
 * set.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

public class PageSearchBean implements Serializable {

    /**
     * No code here keeps page within 1 and maxpage, or nextpage at page plus one.
     */
    private int maxpage;
    private int nextpage;
    private int page;
    private int perpage;
    /**
     * Null until setList runs, so an empty result and a missing result look different unless both
     * cases are checked.
     */
    private List<ThreadBean> list;

    public List<ThreadBean> getList() {
        return list;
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

    public int getPerpage() {
        return perpage;
    }

    public void setList(List<ThreadBean> list) {
        this.list = list;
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

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }


    /**
     * A non-static inner class that no field of the outer bean refers to. Each instance needs an
     * enclosing PageSearchBean to be constructed.
     */
    public class SearchIdBean implements Serializable {

        /**
         * The only numeric member of this class. The order and keyword values beside it are free
         * strings that are never checked.
         */
        private long searchid;
        private String orderby;
        private String ascdesc;
        private String kw;

        public String getAscdesc() {
            return ascdesc;
        }

        public String getKw() {
            return kw;
        }

        public String getOrderby() {
            return orderby;
        }

        public long getSearchid() {
            return searchid;
        }

        public void setAscdesc(String ascdesc) {
            this.ascdesc = ascdesc;
        }

        public void setKw(String kw) {
            this.kw = kw;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public void setSearchid(long searchid) {
            this.searchid = searchid;
        }

        @Override
        public String toString() {
            return "SearchIdBean{" +
                    "searchid=" + searchid +
                    ", orderby='" + orderby + '\'' +
                    ", ascdesc='" + ascdesc + '\'' +
                    ", kw='" + kw + '\'' +
                    '}';
        }
    }
}
