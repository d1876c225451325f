/*
 * ViewPager whose swipe paging can be switched off. When noScroll is true it neither intercepts
 * nor consumes touch events, so child views receive them and swipes do not change the page, while
 * setCurrentItem still moves pages from code. The scrollTo and setCurrentItem overrides only
 * delegate to ViewPager.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next touch event; a swipe already under way is not stopped.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) { //设置不拦截才能控制事件的传递
        // Returning false here leaves the gesture to the children instead of claiming it for
        // paging.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (noScroll)
            return false;
        else
            return super.onTouchEvent(event);

    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

}
