package com.evsanor.shichengad.utils;

import android.widget.EditText;

import com.evsanor.shichengad.main.emoji.EmojiSpanUtils;

/**
 * Text for an input field with its special parts drawn as spans.
 */
public class EmojiTextUtils {

    public enum SpanType {
        /** Emoji codes drawn as their images. */
        EMOJI
    }

    public static CharSequence buildEmojiSpan(EditText editText, String text, SpanType type) {
        return EmojiSpanUtils.toSpannable(editText.getResources(), text);
    }
}
