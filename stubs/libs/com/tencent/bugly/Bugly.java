// Stand-in for Tencent Bugly (crash reports and upgrade service), which can't be reached here: init does
// nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
