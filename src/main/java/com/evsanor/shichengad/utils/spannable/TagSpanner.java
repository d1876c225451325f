/*
 * Renders raw text into a styled Spannable through one shared instance: the text is normalized,
 * turned into a base spannable, given tag spans by the inherited helpers, and then has its emoji
 * replaced. unwrapTags goes the other way and strips tag markup down to each tag's captured inner
 * text.
 */
package com.evsanor.shichengad.utils.spannable;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.evsanor.shichengad.main.emoji.EmojiSpanUtils;
import com.evsanor.shichengad.utils.TextNormalizer;

import java.util.regex.Matcher;

public class TagSpanner extends PinyinUtils {

    private static TagSpanner instance = new TagSpanner();

    public static TagSpanner getInstance() {
        return instance;
    }

    @Override
    public Spannable render(Context ctx, String raw) {
        // Null or empty input gives null here, not an empty Spannable.
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        String normalized = TextNormalizer.normalize(raw);
        Spannable spannable = applyTagSpans(ctx, buildSpannable(ctx, normalized));
        return EmojiSpanUtils.apply(ctx.getResources(), spannable);
    }

    public Spannable unwrapTags(CharSequence rawSequence) {
        SpannableStringBuilder builder = new SpannableStringBuilder(rawSequence);

        while (true) {
            // The matcher is rebuilt from the current text on every pass, because each replace
            // shifts the offsets of everything after it.
            Matcher matcher = TAG_PATTERN.matcher(builder.toString());
            if (!matcher.find()) {
                return builder;
            }
            String tagValue = matcher.group(1);
            // The whole match shrinks to group 1. If that inner text itself matches TAG_PATTERN, a
            // later pass unwraps it again, and the loop ends only when no match is left.
            builder.replace(matcher.start(), matcher.end(), tagValue);
        }
    }

}
