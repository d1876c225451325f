package com.evsanor.shichengad.utils;

import android.content.Context;

import com.evsanor.shichengad.widget.TitleBarView;

/**
 * Screen metrics that need a Context.
 */
public class ScreenUtils {

    /**
     * Status bar height in pixels, read and cached by TitleBarView (25 dp when it cannot be
     * read).
     */
    public static int getStatusBarHeight(Context context) {
        return TitleBarView.getStatusBarHeight(context.getResources());
    }
}
