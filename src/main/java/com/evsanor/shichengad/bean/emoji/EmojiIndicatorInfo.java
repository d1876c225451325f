/*
 * A fixed pair that holds the selected emoji panel type and the position of the indicator. There
 * are no setters, so changing either value needs a new instance.
 */
package com.evsanor.shichengad.bean.emoji;

public class EmojiIndicatorInfo {
    /**
     * 选中的表情面板类型
     */
    private int emojiType;
    /**
     * 指示器的所在位置
     */
    private int indicatorIndex;

    public EmojiIndicatorInfo(int emojiType, int indicatorIndex) {
        this.emojiType = emojiType;
        this.indicatorIndex = indicatorIndex;
    }

    public int getEmojiType() {
        return emojiType;
    }

    public int getIndicatorIndex() {
        return indicatorIndex;
    }
}
