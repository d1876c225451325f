package com.evsanor.shichengad.utils;

/**
 * Turns post and message HTML into plain text.
 */
public class TextNormalizer {

    /**
     * &lt;br&gt; becomes a line break, other tags are dropped, the common entities are decoded
     * and the ends are trimmed: "&lt;b&gt;a&amp;amp;b&lt;/b&gt;&lt;br/&gt;c " gives "a&amp;b\nc".
     * Null gives "".
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&")
                .trim();
    }
}
