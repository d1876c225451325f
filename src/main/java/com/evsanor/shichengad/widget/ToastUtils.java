/*
 * Keeps one Toast for the whole app and reuses it for every message, so a new message replaces the
 * text of the current one instead of stacking another toast. getToast creates it on first use and
 * remembers its default vertical offset. Every show method ends in showToastFull, which falls back
 * to the application instance when no context is passed.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.evsanor.shichengad.mvp.PrefsToastApplication;

public class ToastUtils {

    private static Toast toast;
    private static int yOffset;
    private static long lastShowTime;

    /**
     * Private constructor; every member is static.
     */
    private ToastUtils(Context context) {
    }

    public static Toast getToast(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context should not be null!!!");
        }

        if (toast == null) {
            // 初始化 Toast
            Context appContext = context;
            toast = Toast.makeText(appContext, null, Toast.LENGTH_SHORT);
            // The default y offset is captured once and reapplied on each show, so a change of
            // gravity keeps the same distance from the screen edge.
            yOffset = toast.getYOffset();
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, yOffset);
        toast.setMargin(0, 0);
        return toast;
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getResources().getString(resId));
    }

    public static void showToast(Context context, String msg) {
        showToastAtGravity(context, msg, Gravity.BOTTOM);
    }

    public static void showToastAtGravity(Context context, String msg, int gravity) {
        showToastFull(context, msg, gravity, Toast.LENGTH_SHORT);
    }

    public static void showToastFull(Context context, String msg, int gravity, int duration) {
        long now = System.currentTimeMillis();
        if (toast == null) {
            // A context is needed only to create the toast; once it exists the context is not
            // used. If both the passed context and the application instance are null, the message
            // is dropped silently.
            if (context == null) {
                context = PrefsToastApplication.getInstance();
            }
            if (context == null) {
                return;
            }
            // The application context is passed, so the shared toast does not hold on to the
            // caller's context.
            getToast(context.getApplicationContext());
        }

        toast.setText(msg);
        toast.setDuration(duration);
        toast.setGravity(gravity, 0, yOffset);
        lastShowTime = now + (duration == Toast.LENGTH_LONG ? 3500 : 2000);
        toast.show();
    }

    /**
     * 在任何地方都可以显示同一个 Toast
     */
    public static void showAppToast(String msg) {
        showAppToastDuration(msg, Toast.LENGTH_SHORT);
    }

    public static void showAppToastDuration(String msg, int duration) {
        showToastFull(null, msg, Gravity.BOTTOM, duration);
    }

}
