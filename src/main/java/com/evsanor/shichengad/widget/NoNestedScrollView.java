package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that takes over a vertical drag itself instead of leaving it to scrolling
 * children inside it, so a list nested in it does not fight it for the gesture.
 */
public class NoNestedScrollView extends NestedScrollView {

    private final int touchSlop;
    private float downY;

    public NoNestedScrollView(Context context) {
        this(context, null);
    }

    public NoNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawY() - downY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
