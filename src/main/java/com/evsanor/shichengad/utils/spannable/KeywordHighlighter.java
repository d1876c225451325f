package com.evsanor.shichengad.utils.spannable;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a search keyword in a text (ignoring case), e.g. "Ab" in
 * "ab cab" marks characters 0-1 and 4-5. A null or empty keyword leaves the text plain.
 */
public class KeywordHighlighter {

    /** The app's main colour (color_main). */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#D32F2F");

    private static KeywordHighlighter instance = new KeywordHighlighter();

    public static KeywordHighlighter getInstance() {
        return instance;
    }

    public CharSequence highlight(String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int length = keyword.length();
        for (int i = 0; i + length <= text.length(); i++) {
            if (text.regionMatches(true, i, keyword, 0, length)) {
                spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += length - 1;
            }
        }
        return spannable;
    }
}
