/*
 * Holds a user's uid, name and avatar, each with a getter and a setter; UserBean carries the same
 * three plus counters, group data and flags.
 */
package com.evsanor.shichengad.bean.simple;

import java.io.Serializable;

/**
 * The few user fields a post, a tweet or a like shows.
 */
public class Author implements Serializable {
    /**
     * 0 until set.
     */
    private long uid;
    private String username;
    private String avatar;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
