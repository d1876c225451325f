package com.evsanor.shichengad.main.notice;

import android.content.Context;

import java.io.Serializable;

import net.oschina.common.helper.SharedPreferencesHelper;

public class NoticeBean implements Serializable {

    /**
     * newmessage : 新消息
     * newpm : 私信
     * newprompt : @我
     * newmypost : 未解析
     */

    private int newmessage;
    private int newpm;
    private int newprompt;
    private int newmypost;

    /**
     * Never returns null. With nothing stored it gives an all-zero bean, which stays unsaved until
     * save is called.
     */
    static NoticeBean getInstance(Context context) {
        NoticeBean bean = SharedPreferencesHelper.load(context, NoticeBean.class);
        return bean == null ? new NoticeBean() : bean;
    }

    /**
     * Adds each count in place and returns this for chaining, e.g. newpm 2 plus 3 gives 5. Int
     * sums wrap past Integer.MAX_VALUE.
     */
    NoticeBean add(NoticeBean bean) {
        newmessage += bean.newmessage;
        newpm += bean.newpm;
        newprompt += bean.newprompt;
        newmypost += bean.newmypost;
        return this;
    }

    void clear() {
        newmessage = 0;
        newpm = 0;
        newprompt = 0;
        newmypost = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals a NoticeBean.
        if (o == null || NoticeBean.class != o.getClass()) return false;

        NoticeBean bean = (NoticeBean) o;

        return newmessage == bean.newmessage
                && newpm == bean.newpm
                && newprompt == bean.newprompt
                && newmypost == bean.newmypost;
    }

    public int getNewmessage() {
        return newmessage;
    }

    public int getNewmypost() {
        return newmypost;
    }

    public int getNewpm() {
        return newpm;
    }

    public int getNewprompt() {
        return newprompt;
    }

    /**
     * Returns this so save can end an add or set chain.
     */
    NoticeBean save(Context context) {
        SharedPreferencesHelper.save(context, this);
        return this;
    }

    /**
     * Copies all four counts from bean, replacing old values instead of adding to them.
     */
    NoticeBean set(NoticeBean bean) {
        newmessage = bean.newmessage;
        newpm = bean.newpm;
        newprompt = bean.newprompt;
        newmypost = bean.newmypost;
        return this;
    }

    public void setNewmessage(int newmessage) {
        this.newmessage = newmessage;
    }

    public void setNewmypost(int newmypost) {
        this.newmypost = newmypost;
    }

    public void setNewpm(int newpm) {
        this.newpm = newpm;
    }

    public void setNewprompt(int newprompt) {
        this.newprompt = newprompt;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "newmessage=" + newmessage +
                ", newpm=" + newpm +
                ", newprompt=" + newprompt +
                ", newmypost=" + newmypost +
                '}';
    }
}
