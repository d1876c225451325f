/*
 * Gathers what a new thread or reply form sends: ids, subject, message, flags, quote info, image
 * paths and attachment ids. Most members are plain fields with getters and setters. The exceptions
 * are tempaids, which starts as an empty list that addTempaids appends to; getAttachids, which
 * turns null into ""; and toString, which prints most fields. The nested AttachBean holds its own
 * attachids string and two string lists.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 发帖BEAN
 */
public class FormPostBean implements Serializable {
    private String action;
    /**
     * 是否允许通知作者
     */
    private int allownoticeauthor;
    /**
     * attach is null until setAttach is called; its lists start empty only once an AttachBean
     * exists.
     */
    private AttachBean attach;
    private String attachids;
    /**
     * 错误信息
     */
    private String errorString;
    /**
     * fid, tid and pid are independent numbers; nothing here checks that they belong together.
     */
    private int fid;
    private int first;
    private String formhash;
    /**
     * 是否隐藏回帖
     */
    private int hiddenreplies;
    /**
     * 位置
     */
    private String location;
    /**
     * 帖子内容
     */
    private String message;
    private String noticeauthor;
    private String noticeauthormsg;
    private String noticetrimstr;
    /**
     * Stays null until set, unlike tempaids, which starts as an empty list.
     */
    private List<OptionBean> optionlist;
    /**
     * 回复的顺序
     */
    private int ordertype;
    private int page;
    private long pid;
    /**
     * posttime is a long stored as given; its unit is not fixed here.
     */
    private long posttime;

    /**
     * 引用信息
     */
    private long reppid;
    /**
     * repquote is stored beside reppid with no link between them.
     */
    private long repquote;
    private int sortid;
    /**
     * 要上传的图片地址
     */
    private String[] srcImages;
    /**
     * 帖子标题
     */
    private String subject;
    /**
     * 是否同步到新浪微博
     */
    private int synctosina;
    /**
     * 图片附件id列表
     */
    private List<String> tempaids = new ArrayList<>();
    private long tid;
    private int typeid;
    /**
     * 是否显示签名
     */
    private int usesig;

    public void addTempaids(String aid) {
        // tempaids starts as an empty ArrayList, so this works at once. After setTempaids(null),
        // it throws NullPointerException.
        tempaids.add(aid);
    }

    public String getAction() {
        return action;
    }

    public int getAllownoticeauthor() {
        return allownoticeauthor;
    }

    public AttachBean getAttach() {
        return attach;
    }

    public String getAttachids() {
        // Null becomes "", so callers can concatenate or compare the result without a null check.
        // toString still shows the raw field.
        return attachids == null ? "" : attachids;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getFid() {
        return fid;
    }

    public int getFirst() {
        return first;
    }

    public String getFormhash() {
        return formhash;
    }

    public int getHiddenreplies() {
        return hiddenreplies;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public String getNoticeauthor() {
        return noticeauthor;
    }

    public String getNoticeauthormsg() {
        return noticeauthormsg;
    }

    public String getNoticetrimstr() {
        return noticetrimstr;
    }

    public List<OptionBean> getOptionlist() {
        return optionlist;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public int getPage() {
        return page;
    }

    public long getPid() {
        return pid;
    }

    public long getPosttime() {
        return posttime;
    }

    public long getReppid() {
        return reppid;
    }

    public long getRepquote() {
        return repquote;
    }

    public int getSortid() {
        return sortid;
    }

    public String[] getSrcImages() {
        // Returns the stored array itself, so writes into it change the bean.
        return srcImages;
    }

    public String getSubject() {
        return subject;
    }

    public int getSynctosina() {
        return synctosina;
    }

    public List<String> getTempaids() {
        // Returns the live list, so changes made through it show up in the bean and its toString.
        return tempaids;
    }

    public long getTid() {
        return tid;
    }

    public int getTypeid() {
        return typeid;
    }

    public int getUsesig() {
        return usesig;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAllownoticeauthor(int allownoticeauthor) {
        this.allownoticeauthor = allownoticeauthor;
    }

    public void setAttach(AttachBean attach) {
        this.attach = attach;
    }

    public void setAttachids(String attachids) {
        this.attachids = attachids;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setFormhash(String formhash) {
        this.formhash = formhash;
    }

    public void setHiddenreplies(int hiddenreplies) {
        this.hiddenreplies = hiddenreplies;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNoticeauthor(String noticeauthor) {
        this.noticeauthor = noticeauthor;
    }

    public void setNoticeauthormsg(String noticeauthormsg) {
        this.noticeauthormsg = noticeauthormsg;
    }

    public void setNoticetrimstr(String noticetrimstr) {
        this.noticetrimstr = noticetrimstr;
    }

    public void setOptionlist(List<OptionBean> optionlist) {
        // Stores the caller's list reference; nothing here copies or checks its items.
        this.optionlist = optionlist;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }

    public void setReppid(long reppid) {
        this.reppid = reppid;
    }

    public void setRepquote(long repquote) {
        this.repquote = repquote;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setSrcImages(String[] srcImages) {
        this.srcImages = srcImages;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSynctosina(int synctosina) {
        this.synctosina = synctosina;
    }

    public void setTempaids(List<String> tempaids) {
        // Replaces the list reference instead of copying items, so later addTempaids calls go into
        // the list passed here.
        this.tempaids = tempaids;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setUsesig(int usesig) {
        this.usesig = usesig;
    }

    public String toString() {
        // Uses Arrays.toString for srcImages so the array contents print, and a null array prints
        // as "null". attach, first and location are left out.
        return "FormPostBean{action='" + this.action + '\'' + ", fid=" + this.fid + ", tid=" + this.tid + ", pid=" + this.pid + ", formhash='" + this.formhash + '\'' + ", posttime=" + this.posttime + ", typeid=" + this.typeid + ", sortid=" + this.sortid + ", optionlist=" + this.optionlist + ", subject='" + this.subject + '\'' + ", message='" + this.message + '\'' + ", attachids='" + this.attachids + '\'' + ", synctosina=" + this.synctosina + ", hiddenreplies=" + this.hiddenreplies + ", ordertype=" + this.ordertype + ", allownoticeauthor=" + this.allownoticeauthor + ", usesig=" + this.usesig + ", reppid=" + this.reppid + ", repquote=" + this.repquote + ", noticeauthor='" + this.noticeauthor + '\'' + ", noticetrimstr='" + this.noticetrimstr + '\'' + ", noticeauthormsg='" + this.noticeauthormsg + '\'' + ", page=" + this.page + ", tempaids=" + this.tempaids + ", srcImages=" + Arrays.toString(this.srcImages) + ", errorString='" + this.errorString + '\'' + '}';
    }

    /**
     * Static nested, so it can be created without an enclosing FormPostBean.
     */
    public static class AttachBean implements Serializable {
        /**
         * attachids has no default and stays null until set, unlike the two lists beside it, which
         * start empty.
         */
        private String attachids;
        /**
         * The getters return these live lists, so callers can add to them directly.
         */
        private List<String> attachmentsaids = new ArrayList();
        private List<String> attachments = new ArrayList();

        public String getAttachids() {
            return attachids;
        }

        public List<String> getAttachments() {
            return attachments;
        }

        public List<String> getAttachmentsaids() {
            return attachmentsaids;
        }

        public void setAttachids(String attachids) {
            this.attachids = attachids;
        }

        public void setAttachments(List<String> attachments) {
            // Setting null here makes getAttachments return null afterwards, so the empty default
            // no longer holds.
            this.attachments = attachments;
        }

        public void setAttachmentsaids(List<String> attachmentsaids) {
            this.attachmentsaids = attachmentsaids;
        }
    }

}
