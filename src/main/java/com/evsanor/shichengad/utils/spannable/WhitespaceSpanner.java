package com.evsanor.shichengad.utils.spannable;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.evsanor.shichengad.main.emoji.EmojiSpanUtils;

public class WhitespaceSpanner extends PinyinUtils{

    private static WhitespaceSpanner instance = new WhitespaceSpanner();

    public static WhitespaceSpanner getInstance() {
        return instance;
    }

    @Override
    public Spannable render(Context ctx, String raw) {
        // Empty or null input gives an empty Spannable, never null, so callers need no null check.
        if (TextUtils.isEmpty(raw)) {
            return new SpannableStringBuilder();
        }

        // Newline and whitespace runs collapse to one space before the entities are replaced, so
        // "a&nbsp; b" still gives "a  b" with two spaces.
        String normalized = raw.replaceAll("[\n\\s]+", " ")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&rsaquo;", " ");
        Spannable spannable = applyTagSpans(ctx, buildSpannable(ctx, normalized));
        return EmojiSpanUtils.apply(ctx.getResources(), spannable);
    }
}
