package com.evsanor.shichengad.main.emoji;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws the emoji codes of a text (EmojiRepository set 0) as their images. The text itself is
 * kept, so copying or sending it still gives the codes.
 */
public class EmojiSpanUtils {
    private static final int SIZE_DP = 20;
    private static Pattern pattern;

    public static Spannable toSpannable(Resources resources, String text) {
        return apply(resources, new SpannableString(text == null ? "" : text));
    }

    /** Adds an image span over every emoji code in the spannable and returns it. */
    public static Spannable apply(Resources resources, Spannable spannable) {
        int size = (int) (SIZE_DP * resources.getDisplayMetrics().density);
        Matcher matcher = getPattern().matcher(spannable);
        while (matcher.find()) {
            for (EmojiItem item : EmojiRepository.getEmojis(0)) {
                if (item.getName().equals(matcher.group())) {
                    Drawable drawable = resources.getDrawable(item.getResource());
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        return spannable;
    }

    /** All codes, longest first, so ":lol" wins over ":L" and ":'(" over ":(". */
    private static synchronized Pattern getPattern() {
        if (pattern == null) {
            List<String> codes = new ArrayList<>();
            for (EmojiItem item : EmojiRepository.getEmojis(0)) {
                codes.add(item.getName());
            }
            Collections.sort(codes, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return b.length() - a.length();
                }
            });
            StringBuilder regex = new StringBuilder();
            for (String code : codes) {
                regex.append(regex.length() == 0 ? "" : "|").append(Pattern.quote(code));
            }
            pattern = Pattern.compile(regex.toString());
        }
        return pattern;
    }
}
