// Stand-in for Umeng common's com.umeng.commonsdk.UMConfigure (the served com.umeng.umsdk:common aar fails strict JVM
// verification): there is no Umeng service here, so preInit() and init() do nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
