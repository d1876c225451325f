/*
 * Turns a downward pull on a fully expanded AppBarLayout into a zoom. onLayoutChild finds the
 * views tagged zoomimg and middle and caches their resting heights. onNestedPreScroll sends drag
 * deltas to applyZoomScroll while the bar is at or past its resting bottom, and onStopNestedScroll
 * calls animateRestore to shrink it back. Those steps share the zoom state in overscrollDistance,
 * zoomScale and currentBottom, and isAnimating blocks new zoom input while a restore runs. An
 * optional OnZoomListener receives the zoom as a fraction from 0 to 1 during both the pull and the
 * release.
 */
package com.evsanor.shichengad.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.shichengad.widget.NoNestedScrollView;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    private static final String ZOOM_IMAGE_TAG = "zoomimg";
    private static final String MIDDLE_TAG = "middle";

    /**
     * 放大时缩放比例，仅供参考
     */
    private final float zoomRatio = 0.3f;

    private View zoomView;
    private ViewGroup middleLayout;

    /**
     * Resting sizes are cached once by cacheHeights. All zoom and restore geometry is measured
     * from them, so they are not re-read if the views later change size.
     */
    private int appBarHeight;
    private int zoomViewHeight;
    private int middleHeight;

    private float overscrollDistance; // 重叠滚动距离（用于缩放）
    private static final float MAX_OVERSCROLL_DISTANCE = 1500; // 增加这个值以要求更多的滚动以增加缩放
    private float zoomScale; // 缩放比例，1.0无缩放
    private boolean isNestedScrolling; // 为true时以动画释放图像，否则直接释放
    /**
     * Holds the bottom edge last set by applyZoomScroll, and the restore animation moves from this
     * value back to appBarHeight.
     */
    private int currentBottom;
    private boolean isAnimating = false; // 动画时防止嵌套滚动
    OnZoomListener zoomListener; // 缩放监听器
    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        }
    };

    /**
     * zoomview，middleview初始化
     *
     * @param appBarLayout
     */
    private void cacheHeights(AppBarLayout appBarLayout){
        // 配置AppBarLayout以允许其子级（此列表）扩展到AppBar之外
        appBarLayout.setClipChildren(false);
        // cacheHeights is called from onLayoutChild after super has laid the bar out, so these are
        // measured heights rather than 0.
        appBarHeight = appBarLayout.getHeight();
        zoomViewHeight = zoomView.getHeight();
        // middleLayout must already have been found by this point, and onLayoutChild looks it up
        // just before it looks up the zoom view.
        middleHeight = middleLayout.getHeight();
    }


    public AppBarLayoutOverScrollViewBehavior() {
        super();
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重叠滑动结束后释放缩放zoomview
     *
     * @param appBarLayout
     */
    private void animateRestore(final AppBarLayout appBarLayout) {
        // A restore that is already running is left alone rather than started twice.
        if (isAnimating)
            return;
        // Nothing happens unless the bar was actually pulled. A distance of 0 or less means the
        // bar is already at its resting size.
        if (overscrollDistance > 0) {
            isAnimating = true;
            // The distance is reset before the animation so that the next pull starts from zero
            // zoom, while zoomScale and currentBottom still hold the values the animation starts
            // from.
            overscrollDistance = 0;
            // AppBarLayout是否处于用户滚动状态
            if (isNestedScrolling) {
                // 是的，属性动画释放
                ValueAnimator a = ValueAnimator.ofFloat(zoomScale, 1).setDuration(200);
                a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scrollScale = (float) animation.getAnimatedValue();
                        zoomView.setScaleX(scrollScale);
                        zoomView.setScaleY(scrollScale);
                        // The bottom moves linearly with the animated fraction. From currentBottom
                        // 640 to appBarHeight 600, a fraction of 0.5 gives 620, and the middle
                        // layout's top follows middleHeight above that point.
                        appBarLayout.setBottom((int) (currentBottom - (currentBottom -appBarHeight) * animation.getAnimatedFraction()));
                        middleLayout.setTop((int) (currentBottom - (currentBottom -appBarHeight) * animation.getAnimatedFraction() - middleHeight));

                        if (zoomListener != null) {
                            float toScale = scrollScale;
                            // 将比例转换为0到1的浮动之间，0 =无缩放，1缩放至zoomRatio
                            float zoomFraction = (toScale - 1) / zoomRatio;
                            zoomFraction = Math.min(1, zoomFraction);
                            // During the release, the fraction falls along with the scale. For
                            // example, scale 1.15 gives 0.15 / 0.3 = 0.5, and isReleased is true.
                            zoomListener.onZoom(zoomFraction, true);
                        }
                    }
                });
                a.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the flag when the animation ends lets onNestedPreScroll send
                        // drags to the zoom again.
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                a.start();
            } else {
                // 否，直接释放
                zoomView.setScaleX(1);
                zoomView.setScaleY(1);
                // Without animation, the bar and the middle layout snap straight back to their
                // cached resting positions.
                appBarLayout.setBottom(appBarHeight);
                middleLayout.setTop(appBarHeight- middleHeight);
                isAnimating = false;
                if (zoomListener != null)
                    zoomListener.onZoom(0, true);
            }
        }
    }

    /**
     * 按压用户缩放
     *
     * @param appBarLayout
     * @param target
     * @param dy
     */
    private void applyZoomScroll(AppBarLayout appBarLayout, View target, int dy) {
        // 跟踪总重叠滚动距离和缩放
        overscrollDistance += -dy;
        // dy is negative when pulling down, so the distance grows. It is capped at 1500 and
        // zoomScale has a floor of 1, which keeps the scale between 1 and 2. For example, 300 px
        // of pull gives 1 + 300 / 1500 = 1.2.
        overscrollDistance = Math.min(overscrollDistance, MAX_OVERSCROLL_DISTANCE);
        zoomScale = 1 + overscrollDistance / MAX_OVERSCROLL_DISTANCE;
        zoomScale = Math.max(1, zoomScale);
        // 进行缩放
        zoomView.setScaleX(zoomScale);
        zoomView.setScaleY(zoomScale);

        // The bar grows by half of the zoom view's extra height. With zoomViewHeight 400 and scale
        // 1.2, 200 * 0.2 = 40, so appBarHeight 600 becomes 640. Note that zoomViewHeight / 2 is
        // integer division.
        currentBottom = appBarHeight + (int) ((zoomViewHeight / 2) * (zoomScale - 1));
        // 设置AppBar布局的新高度
        appBarLayout.setBottom(currentBottom);
        // 保持滚动位置
        target.setScrollY(0);
        // The middle layout stays pinned to the bar's new bottom and keeps its own height.
        middleLayout.setTop(currentBottom -middleHeight);
        middleLayout.setBottom(currentBottom);

        if (zoomListener != null) {
            float toScale = zoomScale;
            // 将比例转换为0到1的浮动之间，0 =无缩放，1缩放至zoomRatio
            float zoomFraction = (toScale - 1) / zoomRatio;
            zoomFraction = Math.min(1, zoomFraction);
            zoomListener.onZoom(zoomFraction, false);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY) {
        // 快速滑动时不再以动画释放
        if (velocityY > 100) {
            // A fling with velocityY above 100 makes the next restore jump back instead of
            // animating. The next onStartNestedScroll sets the flag to true again.
            isNestedScrolling = false;
        }
        // 继续正常滚动行为
        return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
    }

    /**
     * 设置缩放的监听事件
     *
     * @param l
     */
    public void setZoomListener(OnZoomListener l) {
        zoomListener = l;
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // super lays the bar out first, so the heights cached below are final.
        boolean r = super.onLayoutChild(parent, abl, layoutDirection);
        // Views are looked up by tag once and then kept. Zoom input is ignored while zoomView is
        // still null.
        if (middleLayout == null){
            middleLayout = parent.findViewWithTag(MIDDLE_TAG);
        }
        if (zoomView == null){
            zoomView = parent.findViewWithTag(ZOOM_IMAGE_TAG);
            if(zoomView!=null){
                // 找到zoomView，现在可以缓存高度
                cacheHeights(abl);
            }
        }
        // Removing the listener before adding it keeps a single registration, however many layout
        // passes run.
        abl.removeOnOffsetChangedListener(offsetListener);
        abl.addOnOffsetChangedListener(offsetListener);
        return r;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout
                                                  coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
                              int[] consumed, int type) {
        // 如果动画不在进行中，并且找到了缩放视图，且AppBarLayout处于可缩放的位置，则进行缩放
        if (!isAnimating && zoomView != null &&
                (
                        (dy < 0 && child.getBottom() >= appBarHeight)
                        || (dy > 0 && child.getBottom() > appBarHeight)
                )) {
            // A negative dy at the resting height starts or grows the zoom, and a positive dy
            // while the bar is still taller than appBarHeight shrinks it.
            applyZoomScroll(child, target, dy);
        } else {
            // All other cases, such as normal collapsing once the bar is back at its resting
            // height, go to the standard AppBarLayout handling.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout
                                                     parent,
                                                 AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // The flag is set at every start so that the following restore animates, unless a fast
        // fling clears it first.
        isNestedScrolling = true;
        // 如果允许嵌套滚动的视图是您的嵌套滚动视图，返回true表示滚动已处理
        if (target instanceof NoNestedScrollView) {
            return true;
        }
        // 否则，继续正常的嵌套滚动行为
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // 滚动结束，恢复缩放
        animateRestore(child);
        // The zoom is restored before super runs, on every stop of a nested scroll.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    public interface OnZoomListener {
        /**
         * 缩放监听方法
         *
         * @param fraction 范围从0到1.0的缩放因子。其中0表示尚未缩放，而1表示在zoomRatio进行最大缩放
         * @param isReleased 标记该图像是否被释放
         */
        void onZoom(float fraction, boolean isReleased);
    }

}
