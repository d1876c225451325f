package com.evsanor.shichengad.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.utils.spannable.KeywordHighlighter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String parsing, joining and thread-subject formatting.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, empty and whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 0 for null or text that is not a whole number.
     */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device time zone; null when the text does not fit.
     */
    public static Date toDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * ["1", "2"] with "|" gives "1|2"; null or empty gives "".
     */
    public static String join(List<String> items, String separator) {
        if (items == null) {
            return "";
        }
        return TextUtils.join(separator, items);
    }

    /**
     * The characters from start to end, with end cut back to the text length.
     */
    public static String subString(int start, int end, String text) {
        if (text == null) {
            return "";
        }
        end = Math.min(end, text.length());
        if (start >= end) {
            return "";
        }
        return text.substring(start, end);
    }

    /**
     * The last path segment of a URL without its query, such as "a.jpg" for
     * "https://host/img/a.jpg?x=1"; "" for null or a URL ending in "/".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = url.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String path = url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The text with every occurrence of each keyword coloured by KeywordHighlighter (ignoring
     * case); null or empty keywords are skipped and a null text gives an empty builder.
     */
    public static SpannableStringBuilder getHighlightText(String text, String[] keywords) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (keywords == null) {
            return builder;
        }
        for (String keyword : keywords) {
            CharSequence marked = KeywordHighlighter.getInstance().highlight(text, keyword);
            if (marked instanceof Spanned) {
                TextUtils.copySpansFrom((Spanned) marked, 0, marked.length(), null, builder, 0);
            }
        }
        return builder;
    }

    /**
     * The thread subject, with its highlight keywords coloured when it has any.
     */
    public static CharSequence formatSubject(Context context, ThreadBean thread) {
        if (thread.getHighlight() != null) {
            return getHighlightText(thread.getSubject(), thread.getHighlight());
        }
        return thread.getSubject() == null ? "" : thread.getSubject();
    }
}
