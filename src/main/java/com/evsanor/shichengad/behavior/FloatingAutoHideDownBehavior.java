/*
 * Reacts to vertical nested scrolls in a CoordinatorLayout and to a NestedScrollView found there.
 * Each time a nested scroll starts, it calls AppUtils.clearFocusAndHideKeyboard on the
 * coordinator. When layoutDependsOn meets a NestedScrollView, it pads that view's last child once
 * by the child's height and installs a scroll listener, which calls slideIn and sets atBottom when
 * the content is scrolled to its end. onStopNestedScroll hands a child that is left part-way
 * translated to slideOut or slideIn, depending on shouldHideOnScroll.
 */
package com.evsanor.shichengad.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.utils.AppUtils;

/**
 * 底部浮动弹出式控制器
 */
public class FloatingAutoHideDownBehavior extends CoordinatorLayout.Behavior<View> {
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    private boolean shouldHideOnScroll = false;
    private boolean atBottom = false;
    public FloatingAutoHideDownBehavior(){
        super();
    }

    public FloatingAutoHideDownBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        AppUtils.clearFocusAndHideKeyboard(coordinatorLayout);
        // Only an axes value exactly equal to SCROLL_AXIS_VERTICAL is accepted outright. A mask
        // that also carries the horizontal bit goes to super, which returns false in the base
        // Behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        // A translation of exactly 0, or of the child's full height, counts as settled, so only an
        // offset in between is resolved below.
        if(child.getTranslationY() == 0 || child.getTranslationY() == child.getHeight()){
            return;
        }
        // shouldHideOnScroll starts as false, which picks slideIn.
        if (shouldHideOnScroll) {
            slideOut(child);
        } else {
            slideIn(child);
        }
    }


    public static void resetOffset(CoordinatorLayout parent, View child, View target) {
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Work is done only for a NestedScrollView dependency, and any other view falls straight
        // through to super.
        if(child != null && dependency != null && dependency instanceof NestedScrollView){
            NestedScrollView scrollView = (NestedScrollView) dependency;
            if(scrollView.getChildCount() > 0){
                // Padding waits until the child has been measured, because a height of 0 would add
                // nothing.
                if(child.getHeight() > 0){
                    View targetView = scrollView.getChildAt(scrollView.getChildCount() - 1);
                    Object obj = targetView.getTag(R.id.detail_behavior_content_padding_done);
                    // The tag stores the applied bottom padding and marks the view as done, so
                    // later calls do not add the height again. For example, a 56 px child and 16
                    // px of existing padding give 72 px.
                    if(obj == null){
                        int padding = child.getHeight() + targetView.getPaddingBottom();
                        targetView.setTag(R.id.detail_behavior_content_padding_done, padding);
                        targetView.setPadding(targetView.getPaddingLeft(),targetView.getPaddingTop(),targetView.getPaddingRight(), padding);
                    }
                }
            }
            // The listener is set on every call for a NestedScrollView, replacing that scroll
            // view's previous listener.
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if(v.getChildCount() > 0){
                        View contentView = v.getChildAt(v.getChildCount() - 1);
                        // This is the gap between the content's bottom and the visible bottom. For
                        // example, a content bottom of 2000, a view height of 800 and scrollY of
                        // 1200 give 0, which is the end of the content.
                        int distance = contentView.getBottom() - (v.getHeight() + scrollY);
                        // Only an exact 0 counts as the bottom, and any other gap sets atBottom
                        // back to false.
                        if(distance == 0){
                            //底部
                            slideIn(child);
                            atBottom = true;
                        }else{
                            atBottom = false;
                        }
                    }
                }
            });
        }
        // The result comes from the base Behavior, so the work above happens as a side effect
        // whenever the coordinator asks.
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed);
    }

    private void slideOut(View child) {
    }

    private void slideIn(View child) {
    }
}
