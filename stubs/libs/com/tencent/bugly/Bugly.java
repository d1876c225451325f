// Stand-in for Tencent Bugly (crash reports and upgrade service), which can't be reached here: init only
// records that the app started it.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }
}
