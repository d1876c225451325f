/*
 * Holds one reply's ids, author data, anonymous value, time text and message, the ThreadBean it
 * belongs to, and the local adView and adViewList pair.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A reply in a user's post list, with the thread it belongs to. adView and adViewList only mark ad
 * rows the list inserts itself; they are not sent by the server.
 */
public class UserSpacePostBean implements Serializable {
    private long pid;
    private long tid;
    private int fid;
    private String author;
    private long authorid;
    private String avatar;
    /**
     * An int with a getter only; its values are not interpreted anywhere here.
     */
    private int anonymous;
    /**
     * Time kept as text with a getter only; nothing here parses it.
     */
    private String dateline;
    private String message;
    /**
     * Null unless the response or setThread supplies it, so callers reading the thread should
     * check.
     */
    private ThreadBean thread;
    /**
     * False by default, so every row read from a response counts as a normal reply until
     * setAdView(true) marks it.
     */
    private boolean adView;
    /**
     * A raw List with no element type: callers must cast its items themselves, and it stays null
     * unless setAdViewList is called.
     */
    private List adViewList;

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getAuthorid() {
        return authorid;
    }

    public void setAuthorid(long authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public String getDateline() {
        return dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ThreadBean getThread() {
        return thread;
    }

    public void setThread(ThreadBean thread) {
        this.thread = thread;
    }

    public boolean isAdView() {
        return adView;
    }

    public void setAdView(boolean adView) {
        this.adView = adView;
    }

    public List getAdViewList() {
        return adViewList;
    }

    public void setAdViewList(List adViewList) {
        this.adViewList = adViewList;
    }
}
