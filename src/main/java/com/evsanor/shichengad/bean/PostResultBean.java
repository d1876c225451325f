/*
 * Carries the values returned for one submitted post: a message, the numeric ids tid, pid and fid,
 * an HTML fragment, and the post itself as a TweetCommentBean. It only stores and returns fields;
 * nothing is checked or derived.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class PostResultBean implements Serializable {
    private String fastReplyHtml;
    private int fid;
    private String msg;
    private long pid;
    /**
     * Typed as TweetCommentBean, so the returned post carries touid and touser besides what
     * PostBean holds.
     */
    private TweetCommentBean post;
    private long tid;


    public String getFastReplyHtml() {
        return fastReplyHtml;
    }

    public int getFid() {
        return fid;
    }

    public String getMsg() {
        return msg;
    }

    public long getPid() {
        return pid;
    }

    public TweetCommentBean getPost() {
        return post;
    }

    public long getTid() {
        return tid;
    }

    public void setFastReplyHtml(String fastReplyHtml) {
        this.fastReplyHtml = fastReplyHtml;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setPost(TweetCommentBean post) {
        this.post = post;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }
}
