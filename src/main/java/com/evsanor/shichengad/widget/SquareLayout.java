/*
 * FrameLayout that measures itself as a square by passing one side's measure spec, mode included,
 * for both dimensions. The choice comes from the squareMode attribute, read once at construction.
 * Mode 1 always uses width, mode 2 always uses height, and any other value picks the smaller side,
 * ignoring a side of size zero.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import net.oschina.common.R;

public class SquareLayout extends FrameLayout {

    // 1: square by width, 2: square by height, other: by the smaller side
    private int                 squareMode;

    public SquareLayout(Context context) {
        super(context);

        readAttributes(context, null, 0, 0);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0, 0);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SquareLayout, defStyleAttr, defStyleRes);
        try {
            // Reads the first attribute of the SquareLayout styleable. The default 3 matches
            // neither 1 nor 2, so a layout without the attribute uses the smaller-side rule.
            squareMode = ta.getInt(0, 3);
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (squareMode == 1) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            return;
        } else if (squareMode == 2) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A side whose spec size is zero is treated as unknown, and the other side's spec is used
        // for both dimensions.
        if (height == 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else if (width == 0) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            // With width 300 and height 200, the height spec is used for both and the result is
            // 200×200. Equal sides fall to the width spec.
            if (width > height) {
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        }
    }
}
