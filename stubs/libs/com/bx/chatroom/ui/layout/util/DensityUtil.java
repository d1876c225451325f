// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: dp to pixels.
package com.bx.chatroom.ui.layout.util;

import android.content.res.Resources;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
