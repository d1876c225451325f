// Stand-in for Bugly's crash report: no JavaScript monitor can be attached here.
package com.tencent.bugly.crashreport;

import android.webkit.WebView;

public class CrashReport {
    public static boolean setJavascriptMonitor(WebView webView, boolean autoInject) {
        return false;
    }
}
