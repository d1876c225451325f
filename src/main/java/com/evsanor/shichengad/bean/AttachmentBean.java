/*
 * Holds one image attachment with a full-size path, a thumbnail path and a size, plus static
 * helpers. check accepts a bean only when both paths are present. create builds a bean from one
 * path. getImagePath gathers the full paths of every accepted bean in a list.
 */
package com.evsanor.shichengad.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.oschina.common.utils.CollectionUtil;

/**
 * @Description 说说/帖子图片信息BEAN
 */
public class AttachmentBean implements Serializable {

    // 附件id
    private long aid;
    // 大图路径
    private String attachment;
    // 显示在界面上的缩略图路径
    private String attachment_thumb;
    // 图片高度
    private int height;
    // 图片宽度
    private int width;

    /**
     * TextUtils.isEmpty treats null and "" alike, so a bean with either path null or empty fails
     * the check.
     */
    public static boolean check(AttachmentBean attachmentBean) {
        return attachmentBean != null
                && !TextUtils.isEmpty(attachmentBean.getAttachment_thumb())
                && !TextUtils.isEmpty(attachmentBean.getAttachment());
    }

    /**
     * Both paths get the same value, so the result passes check for any non-empty path.
     */
    public static AttachmentBean create(String path) {
        AttachmentBean attachment = new AttachmentBean();
        attachment.setAttachment_thumb(path);
        attachment.setAttachment(path);
        return attachment;
    }

    public static String[] getImagePath(List<AttachmentBean> attachments) {
        // Null or empty input yields null rather than an empty array, so callers must handle null.
        if (attachments == null || attachments.size() == 0)
            return null;
        List<String> paths = new ArrayList<>();
        // Beans that fail check are skipped. With three attachments where the second has an empty
        // thumbnail, the array holds two full paths in list order. If none pass, the array is
        // empty, not null.
        for (AttachmentBean attachment : attachments)
            if (check(attachment))
                paths.add(attachment.attachment);
        return CollectionUtil.toArray(paths, String.class);
    }

    public long getAid() {
        return aid;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAttachment_thumb() {
        return attachment_thumb;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setAttachment_thumb(String attachment_thumb) {
        this.attachment_thumb = attachment_thumb;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
