/*
 * Holds one post as mutable fields: ids, author data, message text and summary, a dateline string,
 * numeric flags and counters, permission booleans, a stars level and name, and an ad list. The
 * only logic is check, a null test, and the adViewList initializer. The two fields declared after
 * the methods still take part in every instance, since Java field placement does not affect when
 * they are initialized.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostBean implements Serializable {

    private long pid;
    /**
     * An int, while tid and pid are longs, matching PageViewthreadBean's int fid.
     */
    private int fid;
    private long tid;
    private String dateline;
    private int status;
    /**
     * anonymous and first are ints rather than booleans, so callers compare them with numbers
     * instead of testing them as flags.
     */
    private int anonymous;
    /**
     * adView is a boolean kept apart from adViewList, and no code here ties one to the other.
     */
    private boolean adView;
    /**
     * Both permission flags default to false, so an unset post reads as neither deletable nor
     * editable.
     */
    private boolean canDelete;
    private boolean canEdit;
    private int wxapp;
    private int starsLevel;
    private int mobiletype;
    private int first;
    private int number;
    private int position;
    private String summary;
    private int groupid;
    private boolean useTextView;
    private String subject;
    private long authorid;
    private String author;
    private String avatar;
    private String message;
    private int attachment;
    private int stars;

    /**
     * Uses a raw List, so the element type is unchecked at compile time and callers must cast each
     * entry. The getter returns the live list, so adding through it changes this bean.
     */
    public List getAdViewList() {
        return adViewList;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public int getAttachment() {
        return attachment;
    }

    public String getAuthor() {
        return author;
    }

    public long getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public int getFid() {
        return fid;
    }

    public int getFirst() {
        return first;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getMessage() {
        return message;
    }

    public int getMobiletype() {
        return mobiletype;
    }

    public int getNumber() {
        return number;
    }

    public long getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }

    public int getStars() {
        return stars;
    }

    public int getStarsLevel() {
        return starsLevel;
    }

    /**
     * Returns null until setStarsName runs, unlike starsLevel and stars, which default to 0.
     */
    public String getStarsName() {
        return starsName;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getSummary() {
        return summary;
    }

    public long getTid() {
        return tid;
    }

    public int getWxapp() {
        return wxapp;
    }

    public boolean isAdView() {
        return adView;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isUseTextView() {
        return useTextView;
    }

    public void setAdView(boolean adView) {
        this.adView = adView;
    }

    /**
     * Replaces the list that was created at construction. Passing null makes getAdViewList return
     * null afterward.
     */
    public void setAdViewList(List adViewList) {
        this.adViewList = adViewList;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(long authorid) {
        this.authorid = authorid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobiletype(int mobiletype) {
        this.mobiletype = mobiletype;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setStarsLevel(int starsLevel) {
        this.starsLevel = starsLevel;
    }

    public void setStarsName(String starsName) {
        this.starsName = starsName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setUseTextView(boolean useTextView) {
        this.useTextView = useTextView;
    }

    public void setWxapp(int wxapp) {
        this.wxapp = wxapp;
    }

    /**
     * True exactly when bean is non-null. It does not look at any field, so an empty PostBean
     * passes.
     */
    public static boolean check(PostBean bean){
        return bean != null;
    }


    /**
     * Declared after the methods, which is legal in Java. Placement in the class does not change
     * when fields are initialized.
     */
    private String starsName;
    /**
     * Starts as an empty ArrayList, so getAdViewList returns an empty list, not null, until
     * setAdViewList is called.
     */
    private List adViewList = new ArrayList();
}
