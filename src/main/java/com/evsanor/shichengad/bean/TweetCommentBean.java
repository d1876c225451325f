/*
 * Adds a target user id touid and a name touser to the fields PostBean holds, with plain getters
 * and setters.
 */
package com.evsanor.shichengad.bean;

public class TweetCommentBean extends PostBean {

    private long touid;
    private String touser;

    public void setTouid(long touid) {
        this.touid = touid;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public long getTouid() {
        return touid;
    }

    public String getTouser() {
        return touser;
    }

}
