/*
 * Holds a member's identity and avatars, credits, activity counters, group and admin data,
 * signature, registration time and friend flag. Only uid, username, the two avatars and the friend
 * flag have setters; every other value can only be read here.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * A forum member as the server sends it (profile, login, search and friend rows).
 * The friend flag is the JSON key isFriend, read with isFriend() and written with setFriend().
 */
public class UserBean implements Serializable {
    /**
     * 0 means no user: AccountHelper.getUser returns a new UserBean whose uid stays 0, and isLogin
     * is true only for a uid above 0.
     */
    private long uid;
    private String username;
    private String avatar;
    private String avatarBig;
    private long credits;
    private GroupBean group;
    private int adminid;
    private String admingroup;
    /**
     * The counters from threads to follower have getters only. Gson, which AccountHelper uses to
     * store and restore this bean, writes fields directly, so they still survive a save and
     * reload.
     */
    private long threads;
    private long posts;
    private long favorite;
    private long friends;
    private long following;
    private long follower;
    private String sightml;
    /**
     * Registration time kept as the server's text, not parsed.
     */
    private String regdate;
    private boolean isFriend;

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

    public String getAvatarBig() {
        return avatarBig;
    }

    public void setAvatarBig(String avatarBig) {
        this.avatarBig = avatarBig;
    }

    public long getCredits() {
        return credits;
    }

    public GroupBean getGroup() {
        return group;
    }

    public int getAdminid() {
        return adminid;
    }

    public String getAdmingroup() {
        return admingroup;
    }

    public long getThreads() {
        return threads;
    }

    public long getPosts() {
        return posts;
    }

    public long getFavorite() {
        return favorite;
    }

    public long getFriends() {
        return friends;
    }

    public long getFollowing() {
        return following;
    }

    public long getFollower() {
        return follower;
    }

    public String getSightml() {
        return sightml;
    }

    public String getRegdate() {
        return regdate;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean Friend) {
        this.isFriend = Friend;
    }
}
