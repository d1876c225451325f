/*
 * Groups a list of EmojiBean entries under one int emoji type. The setter stores the list
 * reference as it is given, and the getter returns that same reference.
 */
package com.evsanor.shichengad.bean.emoji;

import java.util.List;

public class EmojiDataSource {
    /**
     * 表情类型
     */
    private int emojiType;

    /**
     * 表情列表
     */
    private List<EmojiBean> emojiList;

    public List<EmojiBean> getEmojiList() {
        return emojiList;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public void setEmojiList(List<EmojiBean> emojiList) {
        this.emojiList = emojiList;
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }
}
