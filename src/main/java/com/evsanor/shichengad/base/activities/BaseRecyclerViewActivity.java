/*
 * Base for screens that show a paged server list with pull-to-refresh and load-more. initData
 * builds the adapter and one shared response handler, fills the list from the cached first page if
 * there is one, then starts a refresh after layout. Refresh and load-more both go through
 * onLoadStart. The isRefreshing flag, set before the request and cleared in onFinish, tells
 * handleResult whether to replace the list or append to it. Errors show the full-screen
 * EmptyLayout while the list is empty, and the footer error state otherwise.
 */
package com.evsanor.shichengad.base.activities;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;
import com.bumptech.glide.RequestManager;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Paged list screen (@id/refreshLayout, @id/recyclerView, @id/error_layout). Subclasses send the
 * request in onLoadStart with responseHandler, asking for page 1 while isRefreshing and for
 * pageBean.getNextpage() otherwise; the reply, a ResultBean of a PageBean of T (getItemType), goes
 * to handleResult. The first page is cached when getEntityClass() is not null.
 */
public abstract class BaseRecyclerViewActivity<T> extends ToolbarActivity implements
        BaseListAdapter.OnItemClickListener, RecyclerRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.AdapterHost {

    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;

    protected BaseListAdapter<T> adapter;
    protected TextHttpResponseHandler responseHandler;
    protected PageBean<T> pageBean;
    protected boolean isRefreshing;

    protected abstract BaseListAdapter<T> createAdapter();

    /** Type of the whole reply, a ResultBean of a PageBean of T. */
    protected abstract Type getItemType();

    /** Name of the cache file of the first page. */
    protected String getClassName() {
        return getClass().getName();
    }

    /** Item class used to read the cached first page; null turns the cache off. */
    protected Class<T> getEntityClass() {
        return null;
    }

    /** True to show the no-data state on an empty list; false leaves that to handleResult overrides. */
    protected boolean isEmptyLayoutMode() {
        return false;
    }

    /** Sends the request for the page to load, with responseHandler. */
    protected void onLoadStart() {
    }

    protected void onItemSelected(T item, int position) {
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // A tap on the error layout shows loading and retries from page 1.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefreshing();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        pageBean = new PageBean<>();
        adapter = createAdapter();
        // The footer starts hidden, so no load-state row shows before the first reply.
        adapter.setState(BaseListAdapter.STATE_HIDE, false);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Gson reads the reply into the type from getItemType, and the result is used
                    // as ResultBean<PageBean<T>> without a check, so the two must match.
                    ResultBean<PageBean<T>> result = AppExecutors.createGson().fromJson(responseString, getItemType());
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        handleResult(result);
                    } else {
                        // A reply with a failed code or no result ends paging. The full-screen
                        // error shows only when the list is empty.
                        adapter.setState(BaseListAdapter.STATE_NO_MORE, true);
                        if (adapter.getCount() == 0) {
                            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and handling errors take the same path as a network failure.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // With nothing shown, the whole screen turns into the error layout; with items,
                // the footer shows the error below them.
                if (adapter.getCount() == 0) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    adapter.setState(BaseListAdapter.STATE_LOAD_ERROR, true);
                }
            }

            @Override
            public void onFinish() {
                // Runs after success and failure alike. isRefreshing is cleared here, after
                // handleResult has read it.
                super.onFinish();
                mRefreshLayout.onComplete();
                isRefreshing = false;
            }
        };
        if (getEntityClass() != null) {
            // Cached items are shown at once, before any reply arrives, and the line below then
            // hides the loading layout.
            List<T> cached = CacheUtils.readObject(this, getClassName(),
                    TypeToken.getParameterized(List.class, getEntityClass()).getType());
            adapter.addAll(cached);
        }
        mErrorLayout.setErrorType(adapter.getCount() > 0 ? EmptyLayout.HIDE_LAYOUT : EmptyLayout.NETWORK_LOADING);
        // Posting waits until the refresh layout is laid out, so its spinner can show as the
        // refresh starts.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });
    }

    @Override
    public void onRefreshing() {
        // Set before onLoadStart, so the subclass asks for page 1 and handleResult replaces the
        // list.
        isRefreshing = true;
        adapter.setState(BaseListAdapter.STATE_HIDE, true);
        onLoadStart();
    }

    @Override
    public void onLoadMore() {
        // isRefreshing stays false, so the next page is requested and appended.
        adapter.setState(BaseListAdapter.STATE_LOADING, true);
        onLoadStart();
    }

    /** Shows a page: replaces the list on refresh, appends otherwise. */
    protected void handleResult(ResultBean<PageBean<T>> result) {
        PageBean<T> page = result.getResult();
        List<T> items = page.getItems();
        // Only the page numbers are copied into pageBean; the items are not kept there.
        pageBean.setPage(page.getPage());
        pageBean.setNextpage(page.getNextpage());
        if (isRefreshing) {
            // clear also resets the footer to hidden before the state is set below.
            adapter.clear();
            adapter.addAll(items);
            // Turns load-more back on after an earlier last page turned it off.
            mRefreshLayout.setCanLoadMore(true);
            if (getEntityClass() != null) {
                // Written only on refresh, so the cache holds the newest first page.
                CacheUtils.saveObject(this, getClassName() + ".json", items);
            }
        } else {
            adapter.addAll(items);
        }
        // Page 3 with maxpage 3 ends paging, while page 1 of 3 with 20 items keeps the loading
        // footer for the next scroll. An empty or null page also ends paging.
        boolean noMore = items == null || items.isEmpty() || page.getPage() >= page.getMaxpage();
        adapter.setState(noMore ? BaseListAdapter.STATE_NO_MORE : BaseListAdapter.STATE_LOADING, true);
        if (noMore) {
            mRefreshLayout.setCanLoadMore(false);
        }
        if (adapter.getCount() > 0) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // NODATA shows only when the subclass opts in through isEmptyLayoutMode.
            mErrorLayout.setErrorType(isEmptyLayoutMode() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public Date currentDate() {
        return new Date();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public RequestManager getImgLoader() {
        return getImageLoader();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        // Header and footer positions give null and are ignored.
        T item = adapter.getItem(position);
        if (item != null) {
            onItemSelected(item, position);
        }
    }
}
