// Stand-in for Umeng share (com.umeng.socialize, not served), so sign-in and sharing run without
// the platform apps:
// getPlatformInfo() calls onStart, then on the main thread onComplete with a copy of the identity map
// UMShareAPI.platformInfo (else of the system property "umeng.platformInfo", written
// "key=value&key=value"), or onError when neither is set. isInstall() answers UMShareAPI.installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Setting of the stand-in: the user data every platform sign-in returns; null makes it fail. */
    public static Map<String, String> platformInfo;
    /** Setting of the stand-in: whether the platform apps count as installed. */
    public static boolean installed = true;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed;
    }

    private static Map<String, String> configuredInfo() {
        if (platformInfo != null) return new HashMap<>(platformInfo);
        String property = System.getProperty("umeng.platformInfo");
        if (property == null || property.isEmpty()) return null;
        Map<String, String> map = new HashMap<>();
        for (String pair : property.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        final Map<String, String> data = configuredInfo();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
                } else {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new IllegalStateException("no platform account configured"));
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
