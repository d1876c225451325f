/*
 * Carries one friend or user-relationship record as a mutable Serializable bean: ids, names,
 * avatar, group and admin data, a note, a registration date string and an optional nested
 * UserBean. No method reads another field, so each value is exactly what its setter last received,
 * and it is 0, false or null before that.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class FriendBean implements Serializable {
    private String admingroup;
    private int adminid;
    private String avatar;
    private int follow;
    /**
     * fuid and uid are long while the other numeric ids are int, so only these two can hold values
     * beyond the int range.
     */
    private long fuid;
    private String fusername;
    private int gid;
    private int groupid;
    /**
     * Under JavaBeans naming, isFriend() and setFriend form a property called friend, not
     * isFriend, which matters to any code that maps properties by introspection.
     */
    private boolean isFriend;
    private int num;
    private String recentnote;
    private String regdate;
    private long uid;
    /**
     * Held by reference; serializing this bean also serializes the UserBean here, which works only
     * if that object is serializable at runtime.
     */
    private UserBean userinfo;
    private String username;

    public String getAdmingroup() {
        return admingroup;
    }

    public int getAdminid() {
        return adminid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollow() {
        return follow;
    }

    public long getFuid() {
        return fuid;
    }

    public String getFusername() {
        return fusername;
    }

    public int getGid() {
        return gid;
    }

    public int getGroupid() {
        return groupid;
    }

    public int getNum() {
        return num;
    }

    public String getRecentnote() {
        return recentnote;
    }

    public String getRegdate() {
        return regdate;
    }

    public long getUid() {
        return uid;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setAdmingroup(String admingroup) {
        this.admingroup = admingroup;
    }

    public void setAdminid(int adminid) {
        this.adminid = adminid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setFuid(long fuid) {
        this.fuid = fuid;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRecentnote(String recentnote) {
        this.recentnote = recentnote;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
