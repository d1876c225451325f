/*
 * Carries one notice record as mutable fields with plain getters and setters and no logic of its
 * own. Ids are longs, while category and from_num are ints. The dateline is kept as an unparsed
 * String. Nothing is validated: numbers start at 0, strings at null and isnew at false until they
 * are set.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    private String author;
    private long authorid;
    private String avatar;
    private int category;
    /**
     * Kept as raw text, and no parsing or format check happens in this class.
     */
    private String dateline;
    /**
     * Stored separately from from_idtype, and this class never links the two, so a caller must
     * read both together.
     */
    private long from_id;
    private String from_idtype;
    private int from_num;
    private long id;
    /**
     * The read accessor is named isIsnew, following the JavaBeans "is" prefix for booleans applied
     * to the property name isnew. Renaming the field or either accessor changes the property name
     * that bean tools see.
     */
    private boolean isnew;
    private String note;
    private String type;
    private long uid;

    public String getAuthor() {
        return author;
    }

    public long getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCategory() {
        return category;
    }

    public String getDateline() {
        return dateline;
    }

    public long getFrom_id() {
        return from_id;
    }

    public String getFrom_idtype() {
        return from_idtype;
    }

    public int getFrom_num() {
        return from_num;
    }

    public long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns false until setIsnew(true) is called, because an unset boolean field defaults to
     * false.
     */
    public boolean isIsnew() {
        return isnew;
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

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setFrom_id(long from_id) {
        this.from_id = from_id;
    }

    public void setFrom_idtype(String from_idtype) {
        this.from_idtype = from_idtype;
    }

    public void setFrom_num(int from_num) {
        this.from_num = from_num;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
