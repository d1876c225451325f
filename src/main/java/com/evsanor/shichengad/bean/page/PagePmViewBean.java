/*
 * Adds two long ids, plid and pmid, to a PageBean page of T and marks the class Serializable. Both
 * ids read as 0 until they are set.
 */
package com.evsanor.shichengad.bean.page;

import com.evsanor.shichengad.bean.base.PageBean;

import java.io.Serializable;

public class PagePmViewBean<T> extends PageBean<T> implements Serializable {
    private long plid;
    private long pmid;

    public long getPlid() {
        return plid;
    }

    public long getPmid() {
        return pmid;
    }

    public void setPlid(long plid) {
        this.plid = plid;
    }

    public void setPmid(long pmid) {
        this.pmid = pmid;
    }
}
