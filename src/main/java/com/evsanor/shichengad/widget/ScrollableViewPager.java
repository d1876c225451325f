/*
 * ViewPager whose swiping can be switched off. While scrollable is false, touch interception and
 * touch handling both return false, so the pager takes no drags and events pass to its children.
 * setScrollable can change this at any time.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 可开启关闭滑动的viewpager
 *
 */
public class ScrollableViewPager extends ViewPager {

    // 是否开启滑动
    private boolean scrollable = true;

    public ScrollableViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit means the pager's own drag tracking never sees events while swiping is
        // off.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
