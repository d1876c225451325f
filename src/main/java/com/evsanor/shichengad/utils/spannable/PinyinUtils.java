package com.evsanor.shichengad.utils.spannable;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the text renderers (TagSpanner, WhitespaceSpanner): HTML to spans with in-app links,
 * and "#topic#" tags coloured. Also holds the pinyin helpers of the friend search.
 */
public abstract class PinyinUtils {

    /**
     * A "#topic#" tag; group 1 is the text between the marks.
     */
    protected static final Pattern TAG_PATTERN = Pattern.compile("#([^#\\n]+)#");

    public abstract Spannable render(Context context, String text);

    /**
     * True when the text holds at least one Chinese character.
     */
    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Pinyin.isChinese(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lower-case pinyin of each Chinese character joined by separator; other characters are kept
     * and lower-cased, so "张a" with "" gives "zhanga".
     */
    public static String toPinyin(String text, String separator) {
        if (text == null) {
            return "";
        }
        return Pinyin.toPinyin(text, separator).toLowerCase(Locale.US);
    }

    /**
     * Parses the HTML; its links open through BrowserUtils.openUrl instead of a plain URLSpan.
     */
    protected Spannable buildSpannable(final Context context, String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserUtils.openUrl(widget.getContext(), url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Colours every "#topic#" tag, marks included.
     */
    protected Spannable applyTagSpans(Context context, Spannable spannable) {
        int color = ContextCompat.getColor(context, R.color.main_green);
        Matcher matcher = TAG_PATTERN.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
