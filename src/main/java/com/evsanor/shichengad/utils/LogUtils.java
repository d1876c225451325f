/*
 * Logging wrappers that write to Bugly's log buffer and, for logDebug and the one-argument
 * logInfo, also to logcat. The enabled flag and the empty-string checks gate only the first write
 * in each method; every method except logInfoRemote then makes a further BuglyLog call that runs
 * unconditionally.
 */
package com.evsanor.shichengad.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;

public class LogUtils {

    /**
     * Tag used by the one-argument overloads.
     */
    private static final String TAG = "AppLog";
    /**
     * Private, with no setter in the class, so it stays true.
     */
    private static boolean enabled = true;

    private LogUtils() {
    }

    /**
     * Writes to logcat only when both tag and text are non-empty; Bugly receives the message in
     * every case.
     */
    public static void logDebug(String tag, String text) {
        if (enabled) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(text)) {
                Log.d(tag, text);
            }
        }
        BuglyLog.d(tag, text);
    }

    public static void logError(String tag, String text) {
        if (enabled) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(text)) {
                BuglyLog.e(tag, text);
            }
        }
        BuglyLog.e(tag, text);
    }

    /**
     * Appending "" turns a null text into the string "null" before it reaches Bugly.
     */
    public static void logError(String text) {
        if (enabled) {
            if (!TextUtils.isEmpty(text)) {
                BuglyLog.e(TAG, text + "");
            }
        }
        BuglyLog.e(TAG, text + "");
    }

    public static void logInfo(String tag, String text) {
        if (enabled) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(text)) {
                BuglyLog.i(tag, text);
            }
        }
        BuglyLog.i(tag, text);
    }

    /**
     * Writes to logcat under AppLog when the text is non-empty; Bugly always receives it.
     */
    public static void logInfo(String text) {
        if (enabled) {
            if (!TextUtils.isEmpty(text)) {
                Log.i(TAG, text);
            }
        }
        BuglyLog.i(TAG, text);
    }

    /**
     * Writes only to Bugly, and only when tag and text are both non-empty; nothing reaches logcat.
     */
    public static void logInfoRemote(String tag, String text) {
        if (enabled) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(text)) {
                BuglyLog.i(tag, text);
            }
        }
    }
}
