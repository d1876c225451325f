/*
 * Hosts a menu panel above a content area and resizes the panel as a nested scrolling child moves.
 * The layout's vertical scroll and the panel height move together: dragPanel changes both by the
 * same amount, and the animator sets the height to maxHeight minus the scroll, so offset maxHeight
 * - h pairs with height h. Scrolling the child up first shrinks the panel to minHeight, and
 * scrolling down past the child's top grows it. When scrolling stops, the panel snaps to
 * collapsed, normal or refresh height. Pulling past refreshHeight plus loadingThreshold arms a
 * refresh that starts on release.
 */
package com.evsanor.shichengad.widget.homemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.main.media.MediaUtils;

import java.lang.ref.WeakReference;

public class HomeLayout extends FrameLayout implements NestedScrollingParent2 {

    private enum PanelState {
        EXPANDED, COLLAPSED
    }

    public interface OnStateChangeListener {

        void onExpanded();

        void onCollapsed();
    }

    public interface OnRefreshingListener {

        void onRefreshStart();

        void onRefresh();
    }

    private FrameLayout menuContainer;

    private FrameLayout contentContainer;

    private HomeMenuPanel menuPanel;

    private View fixedView;

    private PanelState state;

    //是否正在刷新
    private boolean refreshing = false;
    //拉动超过加载阈值，松手后开始刷新
    private boolean loadingPending = false;

    private NestedScrollingParentHelper nestedScrollHelper = new NestedScrollingParentHelper(this);
    /**
     * Holds the scroll type (touch or non-touch) passed to the last onStartNestedScroll, not an
     * axis.
     */
    private int scrollAxis;
    private WeakReference<View> nestedScrollChildRef;

    private WeakReference<View> targetViewRef;

    private ValueAnimator scrollAnimator;
    private OnStateChangeListener stateChangeListener;
    private OnRefreshingListener refreshingListener;

    /**
     * Panel heights in pixels. Field initializers run after the FrameLayout constructor, so
     * getResources is usable here. A scroll offset of maxHeight minus one of these heights shows
     * the panel at that height.
     */
    private int normalHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_normal);
    private int maxHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_max);
    private int minHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_min);
    private int refreshHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_refreshing);
    private int snapThreshold = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_snap_threshold);
    private int loadingThreshold = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_loading_threshold);

    /**
     * Time of the last beginRefresh, which setRefreshing uses to keep a refresh visible for at
     * least one second.
     */
    private long expandTimeMillis;

    //初始化====================
    public HomeLayout(Context context) {
        this(context, null);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_home_layout, this);

        menuContainer = findViewById(R.id.fl_menu);

        contentContainer = findViewById(R.id.nsv_content);

        menuPanel = findViewById(R.id.home_menu_panel);

        state = PanelState.EXPANDED;

        init();

    }

    private void init() {
        
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child is accepted while two or fewer are present, so the third child is the last one
        // accepted. onFinishInflate expects that extra child at index 2 and moves it into the
        // content container.
        if (getChildCount() > 2) {
            throw new IllegalStateException("HomeLayout can host only one direct child");
        }

        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("HomeLayout can host only one direct child");
        }

        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("HomeLayout can host only one direct child");
        }

        super.addView(child, params);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Consumes flings started by the panel's own scrolling child or by the fixed view, so
        // those views do not fling at all.
        return target == menuPanel.getNestedScrollChild() || target == fixedView;
    }


    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Only upward content scrolls shrink the panel, and not while a refresh is running.
        if (dy > 0 && !refreshing) {
            // check if consume
            int offset = minHeight - maxHeight + getScrollY();
            if (offset < 0) {
                //可以消费
                consumed[1] = Math.min(-offset, dy);
                dragPanel(consumed[1]);
                updateState(target, type);
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxStart, int dyStart, int dxEnd, int dyEnd, int type) {
        // A negative dyEnd is downward scroll the child could not use, meaning the child is
        // already at its top; that remainder grows the panel.
        if (dyEnd < 0) {
            int currentOffset = getScrollY();
            if (currentOffset > 0) {
                if (type == ViewCompat.TYPE_TOUCH) {
                    // A touch drag may grow the panel up to maxHeight, where the scroll reaches 0
                    // and goes no lower.
                    dragPanel(Math.max(-currentOffset, dyEnd));
                } else {
                    // A fling only reopens a panel shorter than normalHeight and stops at
                    // normalHeight. With maxHeight 300, normalHeight 200, scroll 150 and dyEnd
                    // -80, the step is max(-50, -80) = -50, which leaves the panel at 200.
                    if (currentOffset > maxHeight - normalHeight) {
                        dragPanel(Math.max(maxHeight - normalHeight - currentOffset, dyEnd));
                    }
                }

                updateState(target, type);
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollHelper.getNestedScrollAxes();
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // SCROLL_AXIS_NONE and TYPE_TOUCH are both 0. The panel snaps when a touch scroll ends
        // with no non-touch scroll started after it, or when a non-touch scroll stops. A touch
        // stop that follows a started non-touch scroll does not snap.
        if (scrollAxis == SCROLL_AXIS_NONE || type == ViewCompat.TYPE_NON_TOUCH) {
            snapToNearestState(target);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes, int type) {
        // Refuses horizontal scrolls, and refuses all scrolls during a refresh. An accepted scroll
        // cancels a running snap animation, so dragging continues from the current height.
        boolean handle = (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0 && !refreshing;

        if (handle && scrollAnimator != null) {
            scrollAnimator.cancel();
        }

        // Type and target are recorded even when the scroll is refused.
        scrollAxis = type;
        nestedScrollChildRef = new WeakReference<>(target);
        return handle;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View child = getChildAt(2);
        if (child != null) {
            removeView(child);
            contentContainer.addView(child, (FrameLayout.LayoutParams)child.getLayoutParams());
        }
        // Starts at the offset that expand() animates to, maxHeight - normalHeight.
        scrollBy(0, maxHeight - normalHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
        // Sizes the content to the screen height minus the collapsed panel height and 49dp.
        // setLayoutParams requests another layout pass to apply it.
        lp.height = (int)(MediaUtils.getScreenHeight(getContext()) - minHeight - AppUtils.dipToPx(49.0F));
        contentContainer.setLayoutParams(lp);
    }

    //滑动===========================
    private void startScrollAnimation(final int offset, final int duration) {
        // Animating to the current offset only stops any running animation.
        if (getScrollY() != offset) {
            // One animator is created lazily and reused; each later call cancels the running one
            // before retargeting it.
            if (scrollAnimator == null) {
                scrollAnimator = new ValueAnimator();
                scrollAnimator.setInterpolator(new DecelerateInterpolator());
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        // Each frame moves the scroll, sets the panel height to maxHeight minus
                        // that scroll, then re-evaluates the state with no target.
                        Integer animatedValue = (Integer)scrollAnimator.getAnimatedValue();
                        scrollTo(0, animatedValue);

                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)menuPanel.getLayoutParams();
                        lp.height = maxHeight - animatedValue;
                        menuPanel.setLayoutParams(lp);

                        updateState(null, 0);
                    }
                });
            } else {
                scrollAnimator.cancel();
            }

            scrollAnimator.setDuration(duration);

            int startValue;
            if (getScrollY() > offset && getScrollY() <= maxHeight - minHeight) {
                startValue = getScrollY();
            } else {
                startValue = getScrollY();
            }

            scrollAnimator.setIntValues(startValue, offset);
            scrollAnimator.start();

        } else {
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }
        }
    }


    /**
     * Hide or show the menu panel.
     *
     * @param velocity target scroll offset
     * @return The delay time of animation
     */
    private int animateTo(final int velocity) {

        // Duration grows with distance measured in units of normalHeight. With normalHeight 200, a
        // distance of 100 gives (1 + 0.5) * 150 = 225 ms, and any distance of 600 or more hits the
        // 600 ms cap.
        int duration = Math.min((int)((1 + Math.abs(getScrollY() - velocity) / (float)normalHeight) * 150),
                600);

        startScrollAnimation(velocity, duration);
        return duration;
    }

    /**
     * Find a suitable height to scroll
     */
    private void snapToNearestState(View target) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)menuPanel.getLayoutParams();

        // Heights equal to minHeight or normalHeight match no branch and stay where they are. With
        // snapThreshold 40 and normalHeight 200, a panel at 150 has shrunk by 50 and collapses,
        // while a panel at 170 returns to normal.
        if (lp.height < normalHeight && lp.height > minHeight) {
            //第一种情况，缩小到collapsed
            // 如果大于snapThreshold，就收缩到minHeight，否则normalHeight
            if (normalHeight - lp.height >= snapThreshold) {

                animateTo(maxHeight - minHeight);
            } else {
                animateTo(maxHeight - normalHeight);

            }
        } else if (lp.height > normalHeight && lp.height < refreshHeight) {
            animateTo(maxHeight - normalHeight);
        } else if (lp.height >= refreshHeight) {
            // updateState sets loadingPending only above refreshHeight plus loadingThreshold. A
            // pull that reached refreshHeight but not the extra threshold therefore springs back
            // to normal.
            if (loadingPending) {
                animateTo(maxHeight - refreshHeight);

                refreshing = true;
                loadingPending = false;
                beginRefresh();
            } else {
                animateTo(maxHeight - normalHeight);
            }
        }
    }

    /**
     * 刷新开始
     */
    private void beginRefresh() {
        refreshing = true;
        // Calls refreshWeather(true) on the panel and notifies the listener, then records the
        // start time used for the one-second minimum in setRefreshing.
        menuPanel.refreshWeather(true);

        if (refreshingListener != null) {
            refreshingListener.onRefreshStart();
        }

        expandTimeMillis = System.currentTimeMillis();
    }

    /**
     * Refreshing complete
     */
    private void finishRefresh() {
        refreshing = false;
        menuPanel.setLoading(false);

        // The listener's onRefresh runs only after the return animation's duration has passed.
        int duration = animateTo(maxHeight - normalHeight);
        if (refreshingListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshingListener.onRefresh();
                }
            }, duration);
        }
    }

    /**
     * Update status of current panel
     */
    private void updateState(View target, int type) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)menuPanel.getLayoutParams();

        // Only a height of exactly minHeight collapses; heights between minHeight and normalHeight
        // change nothing here.
        if (lp.height == minHeight) {
            setCollapsedState();
        } else if (lp.height >= normalHeight && lp.height < refreshHeight + loadingThreshold) {


            setExpandedState();

            // During a refresh, the loading indicator stays on even when the panel is pulled back
            // below the arming height.
            if (!refreshing) {
                menuPanel.setLoading(false);
                loadingPending = false;
            }
        } else if (lp.height >= refreshHeight + loadingThreshold) {
            // Past refreshHeight plus loadingThreshold the refresh is armed; pulling back below
            // that point disarms it again.
            setExpandedState();
            menuPanel.setLoading(true);
            loadingPending = true;
        }
    }

    /**
     * Drag the panel
     *
     * @param dy y pixels
     */
    private void dragPanel(int dy) {
        // A positive dy scrolls up and shrinks the panel by the same amount, which keeps scroll
        // plus height constant.
        scrollBy(0, dy);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)menuPanel.getLayoutParams();
        lp.height -= dy;

        menuPanel.setLayoutParams(lp);
    }

    /**
     * Expand the menu panel.
     *
     * @return true if the panel expanded, else return false while panel refreshing.
     */
    public boolean expand() {
        if (refreshing) {
            return false;
        }

        WeakReference<View> ref = nestedScrollChildRef;
        if (ref != null) {
            View targetView = ref.get();
        }

        // The expanded state is set and the listener told right away, before the animation
        // finishes.
        animateTo(maxHeight - normalHeight);

        setExpandedState();
        return true;
    }

    /**
     * Collapse the menu panel.
     *
     * @return true if the panel collapsed, else return false while panel refreshing.
     */
    public boolean collapse() {
        if (refreshing) {
            return false;
        }

        // As in expand(), the collapsed state is reported before the animation ends.
        animateTo(maxHeight - minHeight);
        setCollapsedState();
        return true;
    }

    /**
     * @return True if the panel is in collapsed state.
     */
    public boolean isCollapsed() {
        return state == PanelState.COLLAPSED;
    }

    private void setExpandedState() {
        // The listener fires only on a change, so the repeated updateState calls during a drag
        // report it once.
        if (state != PanelState.EXPANDED) {
            state = PanelState.EXPANDED;

            if (stateChangeListener != null) {
                stateChangeListener.onExpanded();
            }
        }
    }

    private void setCollapsedState() {

        if (state != PanelState.COLLAPSED) {
            state = PanelState.COLLAPSED;

            if (stateChangeListener != null) {
                stateChangeListener.onCollapsed();
            }

        }
    }

    /**
     * Start or finish refreshing.
     */
    public void setRefreshing(boolean refreshing) {
        // Calls that match the current refreshing state do nothing. Starting a refresh from here
        // scrolls to 0, the panel's maxHeight, rather than to refreshHeight as a pull does.
        if (refreshing) {
            if (!this.refreshing) {
                this.refreshing = true;
                beginRefresh();

                animateTo(0);
            }
        } else if (this.refreshing) {
            // Keeps the refresh visible for at least one second after it began. If 300 ms have
            // passed, the finish is posted 700 ms later.
            long delta = System.currentTimeMillis() - expandTimeMillis;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            };

            if (delta >= 1000) {
                runnable.run();
            } else {
                postDelayed(runnable, 1000 - delta);
            }
        }
    }

    public void setFixedView(View view) {
        this.fixedView = view;
    }

    /**
     * @return Menu panel.
     */
    public HomeMenuPanel getHomeMenuPanel() {
        return menuPanel;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public OnStateChangeListener getOnStateChangeListener() {
        return stateChangeListener;
    }

    public OnRefreshingListener getOnRefreshingListener() {
        return refreshingListener;
    }

    public void setOnRefreshingListener(OnRefreshingListener refreshingListener) {
        this.refreshingListener = refreshingListener;
    }
}
