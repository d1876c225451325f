// Stand-in for Umeng share (com.umeng.socialize, not served), so sign-in and sharing run without
// the platform apps: dialog helper.
package com.umeng.socialize.utils;

import android.app.Dialog;

public final class SocializeUtils {
    private SocializeUtils() {
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
