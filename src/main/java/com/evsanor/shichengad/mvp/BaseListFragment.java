/*
 * Base fragment for a paged list: a RecyclerView inside a RecyclerRefreshLayout, fed by a
 * presenter. initViews finds both views, lets the subclass create the adapter and layout manager,
 * and registers this fragment as the refresh and item-click listener. initData starts the first
 * page; the presenter later answers through setItems, appendItems and onComplete. The fragment
 * also serves as the adapter's host for the current date.
 */
package com.evsanor.shichengad.mvp;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;

import java.util.Date;
import java.util.List;

public abstract class BaseListFragment<Presenter extends BasePresenter, Model> extends BaseFragment implements BaseListView<Presenter, Model>, BaseListAdapter.OnItemClickListener, RecyclerRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.AdapterHost {

    /**
     * Stays null until setPresenter is called. onLoadMore and the first-load runnable skip their
     * work in that case.
     */
    protected Presenter presenter;
    protected BaseListAdapter<Model> adapter;
    protected RecyclerView recyclerView;
    protected RecyclerRefreshLayout refreshLayout;


    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public Date currentDate() {
        // A new Date is made on each call, so every caller gets the time of that call.
        return new Date();
    }

    @Override
    public void onTabSelected(int position) {
        adapter.setState(BaseListAdapter.STATE_INVALID_NETWORK, true);
        adapter.setState(9, true);
    }

    @Override
    public void onRefreshing() {
        // Unlike onLoadMore, this has no null check, so setPresenter must be called before any
        // refresh.
        adapter.setState(BaseListAdapter.STATE_LOADING, true);
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        if (presenter == null) return;
        adapter.setState(BaseListAdapter.STATE_HIDE, true);
        presenter.loadMore();
    }

    @Override
    public void setItems(List<Model> items) {
        // Replaces the whole list, whereas appendItems adds a page to the end of it.
        adapter.resetItem(items);
    }

    @Override
    protected void initData() {
        super.initData();
        // Posting defers this step until after the current initialization pass. The spinner is
        // shown even when no presenter is set yet, and the first page is requested through
        // loadMore, not refresh.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                if (presenter == null) {
                    return;
                }
                presenter.loadMore();
            }
        });
    }

    @Override
    public void showLoading() {
        adapter.setState(BaseListAdapter.STATE_NO_MORE, true);
    }

    @Override
    public void appendItems(List<Model> items) {
        adapter.addAll(items);
    }

    @Override
    public void onComplete() {
        refreshLayout.onComplete();
    }


    @Override
    public void onItemClick(final int position, long itemId) {
        // Positions whose item is null are ignored, so onItemSelected always receives a non-null
        // item.
        final Model item = adapter.getItem(position);
        if (item != null) {
            onItemSelected(item, position);
        }
    }

    protected abstract void onItemSelected(Model item, int position);

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        refreshLayout = (RecyclerRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setSuperRefreshLayoutListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // setupViews runs before the adapter exists, so overrides must not touch adapter;
        // setupAfterAdapter runs once the adapter and layout manager are in place.
        setupViews();

        this.adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        this.adapter.setOnItemClickListener(this);

        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        setupAfterAdapter();
    }

    protected void setupAfterAdapter() {
    }

    protected void setupViews() {
    }

    /**
     * The default is a LinearLayoutManager with its default orientation. Subclasses override this
     * for other layouts.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    protected abstract BaseListAdapter<Model> createAdapter();

    @Override
    protected int getLayoutId() {
        // initViews casts the views found by R.id.refreshLayout and R.id.recyclerView, so any
        // replacement layout must contain both ids.
        return R.layout.fragment_base_recycler;
    }

}
