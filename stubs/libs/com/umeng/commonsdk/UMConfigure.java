// Stand-in for Umeng common's com.umeng.commonsdk.UMConfigure (the served com.umeng.umsdk:common aar fails strict JVM
// verification): there is no Umeng service here, so preInit() and init() only record the keys the app gave.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    /** The app key of the last preInit() or init(); null before either. */
    public static String appKey;
    /** True once init() was called. */
    public static boolean initialized;

    public static void preInit(Context context, String appkey, String channel) {
        appKey = appkey;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
        initialized = true;
    }
}
