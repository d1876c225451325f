// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: a
// pull-to-refresh / pull-up-to-load layout. Children from XML: a RefreshHeader, a RefreshFooter and
// one content view, in any order. Pulling the content down past 60dp and letting go refreshes;
// pulling it up past the footer's height loads more. A DrawerHeader with its drawer enabled also
// opens as a drawer (state TwoLevel) when pulled past twice that line.
package com.bx.chatroom.ui.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bx.chatroom.ui.layout.api.RefreshFooter;
import com.bx.chatroom.ui.layout.api.RefreshHeader;
import com.bx.chatroom.ui.layout.api.RefreshLayout;
import com.bx.chatroom.ui.layout.constant.RefreshState;
import com.bx.chatroom.ui.layout.header.DrawerHeader;
import com.bx.chatroom.ui.layout.listener.OnLoadMoreListener;
import com.bx.chatroom.ui.layout.listener.OnRefreshListener;
import com.bx.chatroom.ui.layout.listener.OnRefreshLoadMoreListener;
import com.bx.chatroom.ui.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * The library places the refresh line at the header's height times a trigger rate, both of
     * them settable; here it stays at 60dp whatever the header measures.
     */
    private final int triggerHeight = DensityUtil.dp2px(60);
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int spinner;
    private int dragStartSpinner;
    private float touchY;
    private boolean dragging;
    private boolean dragDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs go only to ViewGroup, while the library also reads its own srl settings from
        // them, so such XML settings have no effect in this layout.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null && header != newHeader) removeView(header.getView());
        header = newHeader;
        if (newHeader.getView().getParent() != this) {
            addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null && footer != newFooter) removeView(footer.getView());
        footer = newFooter;
        if (newFooter.getView().getParent() != this) {
            addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    /** Shows the refreshing header without telling any listener. */
    public boolean autoRefreshAnimationOnly() {
        if (state != RefreshState.None || header == null) return false;
        setState(RefreshState.Refreshing);
        animateTo(triggerHeight);
        return true;
    }

    /**
     * This closes at once, while the library's finishRefresh() first passes through a
     * RefreshFinish state, which this enum lacks, and closes after a short delay.
     */
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
            animateTo(0);
        }
        return this;
    }

    /**
     * Like finishRefresh(), this closes at once, with no LoadFinish state such as the library has.
     */
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            animateTo(0);
        }
        return this;
    }

    /** Closes an open drawer header. */
    public void closeTwoLevel() {
        if (state == RefreshState.TwoLevel || state == RefreshState.ReleaseToTwoLevel) {
            setState(RefreshState.None);
            animateTo(0);
        }
    }

    private int drawerHeight() {
        if (header instanceof DrawerHeader && ((DrawerHeader) header).isEnableDrawer()) {
            return ((DrawerHeader) header).getmDrawerHeight();
        }
        return 0;
    }

    private int footerHeight() {
        int h = footer == null ? 0 : footer.getView().getMeasuredHeight();
        return h > 0 ? h : triggerHeight;
    }

    private void notifyRefresh() {
        OnRefreshListener listener = header instanceof DrawerHeader ? ((DrawerHeader) header).getOnRefreshListener() : null;
        if (listener == null) listener = refreshListener;
        if (listener != null) listener.onRefresh(this);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    private void animateTo(int target) {
        // The duration is fixed here, while the library's rebound duration and interpolator can be
        // set.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveSpinner(int value) {
        spinner = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) header.getView().setTranslationY(value);
        if (footer != null) footer.getView().setTranslationY(value);
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    /** Starts a drag when the finger moved far enough in a direction the layout can take. */
    private boolean startDrag(float y) {
        float dy = y - touchY;
        if (Math.abs(dy) <= touchSlop) return false;
        if (state == RefreshState.TwoLevel) {
            dragging = true;
        } else if (state == RefreshState.None) {
            dragging = dy > 0 ? header != null && !canScroll(content, -1)
                    : footer != null && enableLoadMore && !canScroll(content, 1);
        }
        if (dragging) {
            dragDown = dy > 0;
            if (animator != null) animator.cancel();
            dragStartSpinner = spinner;
            touchY = y;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev.getY())) return true;
                drag(ev.getY() - touchY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void drag(float dy) {
        int drawer = drawerHeight();
        if (state == RefreshState.TwoLevel) {
            moveSpinner((int) Math.max(0, Math.min(drawer, dragStartSpinner + dy)));
            return;
        }
        if (dragDown) {
            int max = Math.max(Math.max(header.getView().getMeasuredHeight(), drawer), (int) (triggerHeight * 2.5f));
            // The content moves at a steady half of the finger's distance, while the library damps
            // the pull more strongly the further it goes past the header height.
            int offset = (int) Math.max(0, Math.min(max, dragStartSpinner + dy / 2));
            moveSpinner(offset);
            if (drawer > 0 && offset >= triggerHeight * 2) setState(RefreshState.ReleaseToTwoLevel);
            else if (offset >= triggerHeight) setState(RefreshState.ReleaseToRefresh);
            else setState(RefreshState.PullDownToRefresh);
        } else {
            int offset = (int) Math.min(0, Math.max(-footerHeight() * 2, dragStartSpinner + dy / 2));
            moveSpinner(offset);
            setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        switch (state) {
            case ReleaseToRefresh:
                setState(RefreshState.Refreshing);
                animateTo(triggerHeight);
                notifyRefresh();
                break;
            case ReleaseToTwoLevel:
                setState(RefreshState.TwoLevel);
                animateTo(drawerHeight());
                break;
            case TwoLevel:
                if (spinner < drawerHeight() / 2) closeTwoLevel();
                else animateTo(drawerHeight());
                break;
            case ReleaseToLoad:
                setState(RefreshState.Loading);
                animateTo(-footerHeight());
                if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
                break;
            default:
                setState(RefreshState.None);
                animateTo(0);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
            } else {
                int lpHeight = child.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : child.getLayoutParams().height;
                child.measure(innerWidth, lpHeight >= 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == content) {
                child.layout(left, top, left + w, top + h);
            } else if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            }
        }
        moveSpinner(spinner);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
