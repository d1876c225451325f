/*
 * Describes one page of an emoji panel: the EmojiBean entries shown on that page, the panel's
 * emoji type and its maximum page count. Nothing here ties the size of the list to the page count,
 * and each value stays null or 0 until its setter runs.
 */
package com.evsanor.shichengad.bean.emoji;

import java.util.List;

public class EmojiPanelBean {
    /**
     * 表情（单页）
     */
    private List<EmojiBean> emojiBeansPerPage;
    /**
     * 表情类型
     */
    private int emojiType;
    /**
     * 表情的最大页数
     */
    private int maxPage;

    public List<EmojiBean> getEmojiBeansPerPage() {
        return emojiBeansPerPage;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setEmojiBeansPerPage(List<EmojiBean> emojiBeansPerPage) {
        this.emojiBeansPerPage = emojiBeansPerPage;
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }
}
