/*
 * Holds the push SDK keys, secrets and channel name as compile-time constants, which PushHelper
 * reads through static imports.
 */
package com.evsanor.shichengad.helper;

public class UmengConfig {
    /**
     * umeng 消息推送配置
     */
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    /**
     * The channel name passed to Umeng in both preInit and init.
     */
    public static final String UMENG_CHANNEL = "Umeng";

    /**
     * 小米推送key secret
     */
    public static final String XIAOMI_APP_ID = "";
    public static final String XIAOMI_APP_KEY = "";

    /**
     * 魅族推送 id key
     */
    public static final String MEIZU_APP_ID = "";
    public static final String MEIZU_APP_KEY = "";

    /**
     * Oppo 推送 key secret
     */
    public static final String OPPO_APP_KEY = "";
    public static final String OPPO_APP_SECRET = "";

    public static final String RESERVED_CONFIG = "";
}
