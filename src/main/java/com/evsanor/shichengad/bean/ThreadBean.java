/*
 * Holds one thread entry: author, ids, dateline and lastpost as text plus separate float values,
 * counters, flags, attachments and location, each with a plain getter and setter. Nothing is
 * derived or validated, so values are read back exactly as they were set. The adView flag and the
 * raw adViewList attach ad data to an entry. TweetBean extends it with reply and like lists.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThreadBean implements Serializable{

    /**
     * Starts as an empty ArrayList, so getAttachments returns an empty list rather than null
     * unless setAttachments(null) is called.
     */
    private List<AttachmentBean> attachments = new ArrayList<>();


    private String author;
    private long authorid;
    private int digest;
    /**
     * dateline and lastpost are text, each with a float counterpart further down (dbdateline,
     * dblastpost) that is set separately.
     */
    private String dateline;
    private String forumname;
    private long tid;
    private long favid;
    private int fid;
    private long pid;
    private float price;
    private int rate;
    private int readperm;
    private String subject;
    private int views;
    private int wxapp;
    /**
     * The accessors are isInfo and setInfo, so the bean property is "info"; isThumbup and
     * isFavorited follow the same pattern.
     */
    private boolean isInfo;
    private String lastpost;
    private String lastposter;
    private String folder;
    private String imageurl; // 封面

    private String avatar;
    private int icon;
    private int displayorder;
    private String message;
    private String tel;
    /**
     * replies, views and the other int counters have no range check, so negative values are stored
     * as given.
     */
    private int replies;
    private String href;
    private String wxappShareUrl;
    /**
     * This int is separate from the attachments list, and setting one does not change the other.
     */
    private int attachment;
    private int heatlevel;
    private int mobile;
    private int recommendicon;
    private int mobiletype;

    private int display_show;
    public int getDisplay_show() {
        return display_show;
    }

    public void setDisplay_show(int display_show) {
        this.display_show = display_show;
    }

    // 广告对象
    private boolean adView;

    /**
     * Reads the ad flag declared above; it is false by default, so an entry is not an ad entry
     * unless setAdView(true) is called.
     */
    public boolean isAdView() {
        return adView;
    }

    public void setAdView(boolean adView) {
        this.adView = adView;
    }

    /**
     * Raw List with no element type, so entries of any class can be stored and callers must cast
     * when reading; starts empty, not null.
     */
    private List adViewList = new ArrayList();

    public List getAdViewList() {
        return adViewList;
    }

    public void setAdViewList(List adViewList) {
        this.adViewList = adViewList;
    }

    // 实例方法 =================================

    public int getRecommendicon() {
        return recommendicon;
    }

    public void setRecommendicon(int recommendicon) {
        this.recommendicon = recommendicon;
    }

    public boolean isInfo() {
        return isInfo;
    }

    public void setInfo(boolean info) {
        isInfo = info;
    }

    public String getWxappShareUrl() {
        return wxappShareUrl;
    }

    public void setWxappShareUrl(String wxappShareUrl) {
        this.wxappShareUrl = wxappShareUrl;
    }

    public int getWxapp() {
        return wxapp;
    }

    public void setWxapp(int wxapp) {
        this.wxapp = wxapp;
    }

    /**
     * Declared protected rather than private, so subclasses such as TweetBean can use it without
     * the getter, and classes in the same package can too.
     */
    protected long thumbup_num;

    /**
     * Set independently of thumbup_num; setThumbup does not adjust the count.
     */
    private boolean isThumbup;

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public boolean isThumbup() {
        return isThumbup;
    }

    public void setThumbup(boolean thumbup) {
        isThumbup = thumbup;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    private boolean isFavorited;

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public long getFavid() {
        return favid;
    }

    public void setFavid(long favid) {
        this.favid = favid;
    }

    public int getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(int mobiletype) {
        this.mobiletype = mobiletype;
    }

    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public long getThumbup_num() {
        return thumbup_num;
    }

    public void setThumbup_num(long thumbup_num) {
        this.thumbup_num = thumbup_num;
    }

    /**
     * Unlike the two lists, this starts null and stays null until setLocations is called.
     */
    private LocationBean locations;

    public LocationBean getLocations() {
        return locations;
    }

    public void setLocations(LocationBean locations) {
        this.locations = locations;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getDblastpost() {
        return dblastpost;
    }

    public void setDblastpost(float dblastpost) {
        this.dblastpost = dblastpost;
    }

    /**
     * A float holds whole numbers exactly only up to 16,777,216 (2^24); 16,777,217 stored here
     * reads back as 16,777,216.
     */
    private float dblastpost;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public float getDbdateline() {
        return dbdateline;
    }

    public void setDbdateline(float dbdateline) {
        this.dbdateline = dbdateline;
    }

    /**
     * Has the same float range as dblastpost; the string dateline field is not derived from this
     * one and is not kept in sync with it.
     */
    private float dbdateline;

    public int getAttachment() {
        return attachment;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean.
     */
    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    /**
     * Replaces the list reference; passing null makes getAttachments return null.
     */
    public void setAttachments(List<AttachmentBean> attachments) {
        this.attachments = attachments;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * Returns the stored array itself, and setHighlight keeps the caller's array, so element
     * changes on either side show in this bean; the field starts null.
     */
    public String[] getHighlight() {
        return highlight;
    }

    public void setHighlight(String[] highlight) {
        this.highlight = highlight;
    }

    private String[] highlight;

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public String getLastposter() {
        return lastposter;
    }

    public void setLastposter(String lastposter) {
        this.lastposter = lastposter;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getReadperm() {
        return readperm;
    }

    public void setReadperm(int readperm) {
        this.readperm = readperm;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public long getAuthorid() {
        return authorid;
    }

    public void setAuthorid(long authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
