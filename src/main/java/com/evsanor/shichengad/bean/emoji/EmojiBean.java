/*
 * A serializable pair made of an emoji's name and the int id of its resource, with plain
 * accessors. Both fields stay null or 0 until they are set.
 */
package com.evsanor.shichengad.bean.emoji;

import java.io.Serializable;

public class EmojiBean implements Serializable {
    /**
     * 表情名称
     */
    private String emojiName;

    /**
     * 表情的资源Id
     */
    private int emojiResource;

    public String getEmojiName() {
        return emojiName;
    }

    public int getEmojiResource() {
        return emojiResource;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    public void setEmojiResource(int emojiResource) {
        this.emojiResource = emojiResource;
    }
}
