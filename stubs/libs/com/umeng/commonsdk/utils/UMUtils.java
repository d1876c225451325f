// Stand-in for Umeng common's com.umeng.commonsdk.utils.UMUtils (the served aar fails strict JVM verification). Push
// runs without its own processes here (no ACCS/vendor channel services), so every process counts as the main one.
package com.umeng.commonsdk.utils;

import android.content.Context;

public class UMUtils {
    public static boolean isMainProgress(Context context) {
        return true;
    }
}
