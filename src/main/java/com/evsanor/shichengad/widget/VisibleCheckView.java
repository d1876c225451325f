/*
 * Reports whether any part of this view is currently visible on screen.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evsanor.shichengad.main.media.MediaUtils;

public class VisibleCheckView extends View {
    public VisibleCheckView(Context context) {
        super(context);
    }

    public boolean isVisibleOnScreen() {
        int width = MediaUtils.getScreenWidth(getContext());
        int height = MediaUtils.getScreenHeight(getContext());
        Rect curScreenRect = new Rect(0, 0, width, height);
        int[] loc = new int[2];
        getLocationInWindow(loc);
        // getLocalVisibleRect fills the rect with the view's visible part and returns false when
        // the view is fully clipped or off-screen.
        return getLocalVisibleRect(curScreenRect);
    }

    public VisibleCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
