package com.evsanor.shichengad.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;
import com.evsanor.shichengad.widget.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Date;
import java.lang.reflect.Type;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Paged list fragment (@id/refreshLayout, @id/recyclerView, @id/error_layout). Subclasses send the
 * request in requestData with responseHandler, for page 1 while isRefreshing and for
 * pageBean.getNextpage() otherwise; the reply (getPageType, a ResultBean of a PageBean of T) goes
 * to onDataLoaded. With a cacheKey set, the last first page is shown at start.
 */
public abstract class BaseListFragment2<T> extends BaseFragment implements
        BaseListAdapter.OnItemClickListener, RecyclerRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseRecyclerAdapter.AdapterHost {

    protected BaseListAdapter<T> adapter;
    protected RecyclerView recyclerView;
    protected RecyclerRefreshLayout refreshLayout;
    protected EmptyLayout emptyLayout;
    protected TextHttpResponseHandler responseHandler;
    protected PageBean<T> pageBean;
    protected boolean isRefreshing;
    protected String cacheKey;

    protected abstract BaseListAdapter<T> createAdapter();

    /** Type of the whole reply, a ResultBean of a PageBean of T. */
    protected abstract Type getPageType();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** Shows the error and no-data states; false keeps the state view hidden. */
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    protected boolean isCacheEnabled() {
        return cacheKey != null;
    }

    @Override
    protected void handleArguments(Bundle intentArgs) {
        super.handleArguments(intentArgs);
        if (intentArgs != null) {
            readArguments(intentArgs);
        }
    }

    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyLayout = rootView.findViewById(R.id.error_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        pageBean = new PageBean<>();
        adapter = createAdapter();
        adapter.setState(BaseListAdapter.STATE_HIDE, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        refreshLayout.setSuperRefreshLayoutListener(this);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        refreshLayout.setEnabled(isRefreshEnabled());
        refreshLayout.setCanLoadMore(isLoadMoreEnabled());
        emptyLayout.setOnLayoutClickListener(this);
        responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<PageBean<T>> resultBean = AppExecutors.createGson().fromJson(responseString, getPageType());
                    if (resultBean != null && resultBean.isSuccess() && resultBean.getResult() != null) {
                        onDataLoaded(resultBean);
                    } else {
                        onLoadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onLoadFailed();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onRequestFinished();
            }
        };
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (isCacheEnabled()) {
            ResultBean<PageBean<T>> cached = CacheUtils.readObject(context, cacheKey, getPageType());
            if (cached != null && cached.getResult() != null) {
                adapter.addAll(cached.getResult().getItems());
            }
        }
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                refresh();
            }
        });
    }

    /** Sends the request for the page to load, with responseHandler. */
    protected void requestData() {
    }

    public void refresh() {
        isRefreshing = true;
        requestData();
    }

    public void loadMore() {
        adapter.setState(BaseListAdapter.STATE_LOADING, true);
        requestData();
    }

    @Override
    public void onRefreshing() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /** Shows a page: replaces the list on refresh (and caches it), appends otherwise. */
    protected void onDataLoaded(ResultBean<PageBean<T>> resultBean) {
        PageBean<T> page = resultBean.getResult();
        List<T> items = page.getItems();
        pageBean.setPage(page.getPage());
        pageBean.setNextpage(page.getNextpage());
        if (isRefreshing) {
            adapter.clear();
            if (isCacheEnabled()) {
                CacheUtils.saveObject(context, cacheKey + ".json", resultBean);
            }
        }
        adapter.addAll(items);
        boolean noMore = items == null || items.isEmpty() || page.getPage() >= page.getMaxpage();
        adapter.setState(noMore ? BaseListAdapter.STATE_NO_MORE : BaseListAdapter.STATE_LOADING, true);
        refreshLayout.setCanLoadMore(isLoadMoreEnabled() && !noMore);
        onLoadFinished(adapter.getCount());
    }

    /** After a page is shown, with the number of items in the list. */
    protected void onLoadFinished(int totalSize) {
        if (totalSize > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setErrorType(isEmptyViewEnabled() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

    protected void onLoadFailed() {
        if (adapter.getCount() > 0) {
            adapter.setState(BaseListAdapter.STATE_LOAD_ERROR, true);
        } else if (isEmptyViewEnabled()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /** After every request, whatever its result. */
    protected void onRequestFinished() {
        onComplete();
        isRefreshing = false;
    }

    protected void onComplete() {
        refreshLayout.onComplete();
    }

    @Override
    public void onItemClick(int position, long itemId) {
    }

    /** A tap on the state view retries. */
    @Override
    public void onClick(View v) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        refresh();
    }

    @Override
    public Date currentDate() {
        return new Date();
    }

    /** Handler of a delete call for the row now at position: that row goes when the server reports success. */
    protected TextHttpResponseHandler removeOnSuccess(final int position) {
        final T item = adapter.getItem(position);
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (AppExecutors.getGson().fromJson(s, ResultBean.class).isSuccess()) {
                    // Rows may have shifted since the request; find the deleted one again.
                    for (int row = 0; adapter.getItem(row) != null; row++) {
                        if (adapter.getItem(row) == item) {
                            adapter.removeItem(row);
                            break;
                        }
                    }
                    ToastUtils.showToastRes(context, R.string.delete_success);
                } else {
                    ToastUtils.showToastRes(context, R.string.delete_failed);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.showToastRes(context, R.string.delete_failed);
            }
        };
    }
}
