/*
 * Makes a nested scroll view always measure to the width from MediaUtils.getScreenWidth, whatever
 * width its parent offers, while the height constraint passes through unchanged.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.evsanor.shichengad.main.media.MediaUtils;

public class FullWidthScrollView extends NestedScrollView {

    public FullWidthScrollView(Context context) {
        this(context, null);
    }

    public FullWidthScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY forces the width: if that width is 1080 px, the view is 1080 px wide even inside
        // a 600 px parent.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(MediaUtils.getScreenWidth(getContext()),
                View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
