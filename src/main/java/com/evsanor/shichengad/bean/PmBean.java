/*
 * Holds a private-message record and covers fields for both a conversation summary and a single
 * message. The summary fields include plid, pmnum, lastupdate, lastauthor and lastsummary. The
 * message fields include pmid, msgfrom, msgtoid and message, with optional image and voice bodies
 * from the chat package. The class has no logic beyond its accessors, and nothing ties the two
 * groups together, so any mix of them may be set at once. Every time value except timestamp is
 * held as a String. toString prints the text fields but not the type, media or status fields.
 */
package com.evsanor.shichengad.bean;

import com.evsanor.shichengad.bean.chat.ImageMessageBodyBean;
import com.evsanor.shichengad.bean.chat.VoiceMessageBodyBean;

import java.io.Serializable;

public class PmBean implements Serializable {

    /**
     * Ids in this class are longs, while counters and type codes such as pmnum, pmtype, members,
     * type, direct and status are ints.
     */
    private long plid;
    private long uid;
    private boolean isnew;
    private int pmnum;
    /**
     * lastupdate, lastdateline, dateline and founddateline are stored as unparsed Strings, unlike
     * the numeric timestamp further down.
     */
    private String lastupdate;
    private String lastdateline;
    private long authorid;
    private String author;
    private String avatar;
    private int pmtype;
    private String subject;
    private int members;
    private String dateline;
    /**
     * Stored separately from msgtoid, and this class never compares or copies one into the other.
     */
    private long touid;
    private String founddateline;
    private long pmid;
    private long lastauthorid;
    private String lastauthor;
    private String lastsummary;
    /**
     * The sender name and id pair kept beside author and authorid. Each pair is set on its own, so
     * they may differ.
     */
    private long msgfromid;
    private String msgfrom;
    private String message;
    private int daterange;
    private long msgtoid;
    private String tousername;
    private String toavatar;
    /**
     * An int code whose allowed values are not checked here. Image and voice can be set whatever
     * its value.
     */
    private int type;
    /**
     * Both media bodies are independent fields that stay null unless set, so a record may have
     * neither, one or both.
     */
    private ImageMessageBodyBean image;
    private VoiceMessageBodyBean voice;
    /**
     * A long, unlike the string date fields, so sorting by time is only numeric when this field is
     * used.
     */
    private long timestamp;
    /**
     * direct and status default to 0, so an unset record cannot be told apart from one set to 0.
     */
    private int direct;
    private int status;

    public String getAuthor() {
        return author;
    }

    public long getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public int getDaterange() {
        return daterange;
    }

    public int getDirect() {
        return direct;
    }

    public String getFounddateline() {
        return founddateline;
    }

    /**
     * Returns null when no image body was set, so callers must check before reading it.
     */
    public ImageMessageBodyBean getImage() {
        return image;
    }

    public String getLastauthor() {
        return lastauthor;
    }

    public long getLastauthorid() {
        return lastauthorid;
    }

    public String getLastdateline() {
        return lastdateline;
    }

    public String getLastsummary() {
        return lastsummary;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public int getMembers() {
        return members;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public long getMsgfromid() {
        return msgfromid;
    }

    public long getMsgtoid() {
        return msgtoid;
    }

    public long getPlid() {
        return plid;
    }

    public long getPmid() {
        return pmid;
    }

    public int getPmnum() {
        return pmnum;
    }

    public int getPmtype() {
        return pmtype;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToavatar() {
        return toavatar;
    }

    public long getTouid() {
        return touid;
    }

    public String getTousername() {
        return tousername;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public VoiceMessageBodyBean getVoice() {
        return voice;
    }

    /**
     * The JavaBeans accessor for the boolean property isnew, hence the doubled "is" prefix.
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

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDaterange(int daterange) {
        this.daterange = daterange;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setFounddateline(String founddateline) {
        this.founddateline = founddateline;
    }

    public void setImage(ImageMessageBodyBean image) {
        this.image = image;
    }

    public void setIsnew(boolean isnew) {
        this.isnew = isnew;
    }

    public void setLastauthor(String lastauthor) {
        this.lastauthor = lastauthor;
    }

    public void setLastauthorid(long lastauthorid) {
        this.lastauthorid = lastauthorid;
    }

    public void setLastdateline(String lastdateline) {
        this.lastdateline = lastdateline;
    }

    public void setLastsummary(String lastsummary) {
        this.lastsummary = lastsummary;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public void setMsgfromid(long msgfromid) {
        this.msgfromid = msgfromid;
    }

    public void setMsgtoid(long msgtoid) {
        this.msgtoid = msgtoid;
    }

    public void setPlid(long plid) {
        this.plid = plid;
    }

    public void setPmid(long pmid) {
        this.pmid = pmid;
    }

    public void setPmnum(int pmnum) {
        this.pmnum = pmnum;
    }

    public void setPmtype(int pmtype) {
        this.pmtype = pmtype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToavatar(String toavatar) {
        this.toavatar = toavatar;
    }

    public void setTouid(long touid) {
        this.touid = touid;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVoice(VoiceMessageBodyBean voice) {
        this.voice = voice;
    }

    /**
     * Stops after toavatar, so type, image, voice, timestamp, direct and status never show up in
     * this string.
     */
    @Override
    public String toString() {
        return "PmBean{" +
                "plid=" + plid +
                ", uid=" + uid +
                ", isnew=" + isnew +
                ", pmnum=" + pmnum +
                ", lastupdate='" + lastupdate + '\'' +
                ", lastdateline='" + lastdateline + '\'' +
                ", authorid=" + authorid +
                ", author='" + author + '\'' +
                ", avatar='" + avatar + '\'' +
                ", pmtype=" + pmtype +
                ", subject='" + subject + '\'' +
                ", members=" + members +
                ", dateline='" + dateline + '\'' +
                ", touid=" + touid +
                ", founddateline='" + founddateline + '\'' +
                ", pmid=" + pmid +
                ", lastauthorid=" + lastauthorid +
                ", lastauthor='" + lastauthor + '\'' +
                ", lastsummary='" + lastsummary + '\'' +
                ", msgfromid=" + msgfromid +
                ", msgfrom='" + msgfrom + '\'' +
                ", message='" + message + '\'' +
                ", msgtoid=" + msgtoid +
                ", daterange=" + daterange +
                ", tousername='" + tousername + '\'' +
                ", toavatar='" + toavatar + '\'' +
                '}';
    }
}
