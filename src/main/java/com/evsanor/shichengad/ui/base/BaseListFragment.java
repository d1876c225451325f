package com.evsanor.shichengad.ui.base;

import com.evsanor.shichengad.listener.RefreshListener;

/**
 * Scrolls the list to the top and refreshes it on request.
 */
public abstract class BaseListFragment<T> extends BaseRecyclerFragment<T> implements
        RefreshListener {

    /**
     * Ignored while a load is running or before the list exists. Scrolling to the top comes before
     * refreshData, so new items show from the first position.
     */
    @Override
    public void onRefresh() {
        if (this.recyclerView != null && !isLoading) {
            this.recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            refreshData();
        }
    }
}
