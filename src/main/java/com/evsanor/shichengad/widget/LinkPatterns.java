package com.evsanor.shichengad.widget;

import java.util.regex.Pattern;

/**
 * Patterns for finding links inside free text.
 */
public class LinkPatterns {

    /**
     * An http(s) link made of URL characters only, so it stops at spaces and at Chinese text
     * around it: "看 https://a.example/v?id=1 这个" matches "https://a.example/v?id=1".
     */
    public static final Pattern WEB_URL = Pattern.compile(
            "https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");
}
