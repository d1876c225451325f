package com.evsanor.shichengad.bean.page;

import java.io.Serializable;

/**
 * A serializable holder for four ids: fid and first as int, and pid and tid as long. Each has a
 * getter and setter, and unset values read as 0.
 */
public class PageTopicAdminDelPostBean implements Serializable {
    private int fid;
    /**
     * first is an int rather than a boolean, and this class places no range on it.
     */
    private int first;
    private long pid;
    private long tid;

    public int getFid() {
        return fid;
    }

    public int getFirst() {
        return first;
    }

    public long getPid() {
        return pid;
    }

    public long getTid() {
        return tid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }
}
