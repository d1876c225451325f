/*
 * Holds one row of a follow list. Callers read the getters that match the list they loaded; the
 * fields of the other kind keep their defaults, 0 or null.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * A follower row (uid, username, avatar) or a following row (followuid, fusername, favatar).
 */
public class UserFollowBean implements Serializable {
    private long uid;
    private String username;
    private String avatar;
    /**
     * Only uid, username and avatar have setters; followuid, fusername and favatar can only be
     * read.
     */
    private long followuid;
    private String fusername;
    private String favatar;
    private String bkname;
    private String recentnote;
    /**
     * A nested UserBean with a getter only; null unless the row carries it.
     */
    private UserBean userinfo;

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

    public long getFollowuid() {
        return followuid;
    }

    public String getFusername() {
        return fusername;
    }

    public String getFavatar() {
        return favatar;
    }

    public String getBkname() {
        return bkname;
    }

    public String getRecentnote() {
        return recentnote;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }
}
