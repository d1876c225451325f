/*
 * Application class that stores its application context in a static field during onCreate. Static
 * helpers read and write one private SharedPreferences file and show toasts through ToastUtils.
 * Every helper depends on onCreate having run first: getInstance returns null before then. The
 * toast helpers that take a string resource chain through showToastAt and showToastResGravity,
 * which defaults to bottom gravity, and all end in showToastText.
 */
package com.evsanor.shichengad.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.SharedPreferencesCompat;

import com.evsanor.shichengad.widget.ToastUtils;

@SuppressLint("InflateParams")
public class PrefsToastApplication extends androidx.multidex.MultiDexApplication {
    private static final String PREFS_NAME = "sgcn.pref";
    /**
     * Assigned once in onCreate and null before it. Both getInstance and showToastText read it.
     */
    static Context appContext;

    /**
     * The cast relies on getApplicationContext returning this Application object. It returns null
     * if onCreate has not run yet.
     */
    public static synchronized PrefsToastApplication getInstance() {
        return (PrefsToastApplication) appContext;
    }

    /**
     * Each getter returns its default when the key is absent. A key stored under a different type
     * throws ClassCastException from SharedPreferences.
     */
    public static float getFloat2(String key, float defValue) {
        return getPrefs().getFloat(key, defValue);
    }

    public static int getInt2(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }


    public static long getLong2(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static String getString2(String key, String defVale) {
        return getPrefs().getString(key, defVale);
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static SharedPreferences getPrefs() {
        // Each call opens the same file in MODE_PRIVATE, so all getters and putters share one
        // store.
        return getInstance().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor prefsPrivateEditor = getPrefs().edit();
        prefsPrivateEditor.putInt(key, value);
        // apply makes the value visible to readers at once and writes it to disk in the
        // background, without reporting success or failure.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(prefsPrivateEditor);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor prefsPrivateEditor = getPrefs().edit();
        prefsPrivateEditor.putString(key, value);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(prefsPrivateEditor);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor prefsPrivateEditor = getPrefs().edit();
        prefsPrivateEditor.putBoolean(key, value);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(prefsPrivateEditor);
    }
    
    public static void showLongToast(int stringId) {//长提示语
        showToastAt(stringId, Toast.LENGTH_LONG, 0);
    }

    public static void showLongToastAt(int stringId, int topOffset) {//长提示语
        showToastAt(stringId, Toast.LENGTH_LONG, topOffset);
    }

    public static void showToastAt(int stringId, int duration, int topOffset) {//指定文本提示信息
        showToastResGravity(stringId, duration, topOffset, Gravity.BOTTOM);
    }

    /**
     * The string is resolved through getInstance before showToastText's null check, so calling
     * this before onCreate throws instead of silently doing nothing.
     */
    public static void showToastResGravity(int stringId, int duration, int topOffset, int gravity) {//指定文本提示信息
        showToastText(getInstance().getString(stringId), duration, topOffset, gravity);
    }

    public static void showFormattedToast(int stringId, int duration, int topOffset, int gravity, Object... formatArgs) {
        // The resource string is used as a format pattern: a resource "%1$d items" with argument 3
        // shows "3 items".
        showToastText(getInstance().getString(stringId, formatArgs), duration, topOffset, gravity);
    }

    public static void showLongToastText(String text) {
        showToastText(text, Toast.LENGTH_LONG, 0, Gravity.BOTTOM);
    }

    public static void showLongToastTextAt(String text, int topOffset) {
        showToastText(text, Toast.LENGTH_LONG, topOffset, Gravity.BOTTOM);
    }

    /**
     * A null context, meaning onCreate has not run, drops the toast silently. Gravity and duration
     * are passed to ToastUtils unchanged.
     */
    public static void showToastText(String text, int duration, int topOffset, int gravity) {
        Context context = appContext;
        if (context != null) {
            ToastUtils.showToastFull(context, text, gravity, duration);
        }
    }

    public static void showShortToast(int stringId) {//短提示语
        showToastAt(stringId, Toast.LENGTH_SHORT, 0);
    }

    public static void showShortFormattedToast(int stringId, Object... formatArgs) {//短提示
        showFormattedToast(stringId, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM, formatArgs);
    }

    public static void showShortToastText(String text) {//文本短提示信息
        showToastText(text, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so every static helper becomes usable from this point on.
        appContext = getApplicationContext();
    }
}
