package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * A forum member as the server sends it (profile, login, search and friend rows).
 * The friend flag is the JSON key isFriend, read with isFriend() and written with setFriend().
 */
public class UserBean implements Serializable {
    private long uid;
    private String username;
    private String avatar;
    private String avatarBig;
    private long credits;
    private GroupBean group;
    private int adminid;
    private String admingroup;
    private long threads;
    private long posts;
    private long favorite;
    private long friends;
    private long following;
    private long follower;
    private String sightml;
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

    public void setCredits(long credits) {
        this.credits = credits;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public int getAdminid() {
        return adminid;
    }

    public void setAdminid(int adminid) {
        this.adminid = adminid;
    }

    public String getAdmingroup() {
        return admingroup;
    }

    public void setAdmingroup(String admingroup) {
        this.admingroup = admingroup;
    }

    public long getThreads() {
        return threads;
    }

    public void setThreads(long threads) {
        this.threads = threads;
    }

    public long getPosts() {
        return posts;
    }

    public void setPosts(long posts) {
        this.posts = posts;
    }

    public long getFavorite() {
        return favorite;
    }

    public void setFavorite(long favorite) {
        this.favorite = favorite;
    }

    public long getFriends() {
        return friends;
    }

    public void setFriends(long friends) {
        this.friends = friends;
    }

    public long getFollowing() {
        return following;
    }

    public void setFollowing(long following) {
        this.following = following;
    }

    public long getFollower() {
        return follower;
    }

    public void setFollower(long follower) {
        this.follower = follower;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean Friend) {
        this.isFriend = Friend;
    }
}
