package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout around a RecyclerView (its first child) that also asks for the next page
 * when the list is dragged up to its last rows.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean isOnLoading = false;
    private boolean canLoadMore = true;
    private boolean wasAtBottom;
    private int yDown;
    private int lastY;
    /** Rows after the last item that belong to the adapter (e.g. the footer). */
    private int bottomCount = 1;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A swipe while a page is loading is dropped.
        if (listener != null && !isOnLoading) {
            listener.onRefreshing();
        } else {
            setRefreshing(false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (recyclerView == null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    recyclerView = (RecyclerView) child;
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView rv, int dx, int dy) {
                            // One call per arrival at the bottom: a drag up loads more, any other
                            // arrival is reported once, and neither while a page is loading.
                            boolean bottom = isScrollBottom();
                            if (bottom && canLoad()) {
                                loadData();
                            } else if (listener != null && bottom && !wasAtBottom && !isOnLoading) {
                                listener.onScrollToBottom();
                            }
                            wasAtBottom = bottom;
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = (int) event.getRawY();
                // A list that cannot scroll gets no onScrolled: a drag up at its end loads more here.
                if (isScrollBottom() && canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setVisibility(int visibility) {
        boolean wasVisible = getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        if (listener != null && wasVisible != (visibility == View.VISIBLE)) {
            if (visibility == View.VISIBLE) {
                listener.onBecomeVisible();
            } else {
                listener.onBecomeHidden();
            }
        }
    }

    /** A drag up, outside a load, while more pages exist. */
    private boolean canLoad() {
        return !isOnLoading && isPullUp() && canLoadMore;
    }

    private boolean isPullUp() {
        return (yDown - lastY) >= touchSlop;
    }

    private void loadData() {
        if (listener != null) {
            setOnLoading(true);
            listener.onLoadMore();
        }
    }

    private boolean isScrollBottom() {
        return recyclerView != null && recyclerView.getAdapter() != null
                && getLastVisiblePosition() >= recyclerView.getAdapter().getItemCount() - bottomCount;
    }

    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : positions) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    public void setOnLoading(boolean loading) {
        isOnLoading = loading;
        if (!isOnLoading) {
            yDown = 0;
            lastY = 0;
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /** Ends a refresh or a page load. */
    public void onComplete() {
        setOnLoading(false);
        setRefreshing(false);
        if (listener != null) {
            listener.onLoadComplete();
        }
    }

    public void setBottomCount(int count) {
        this.bottomCount = count;
    }

    public void setSuperRefreshLayoutListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        /** The user pulled the list down. */
        void onRefreshing();

        /** The list was dragged up to its last rows while loading more is allowed. */
        default void onLoadMore() {
        }

        default void onScrollToBottom() {
        }

        /** After {@link #onComplete()}. */
        default void onLoadComplete() {
        }

        default void onBecomeVisible() {
        }

        default void onBecomeHidden() {
        }
    }
}
