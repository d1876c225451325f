/*
 * Drives a pull-to-refresh, load-more list around one shared HTTP handler. initViews finds the
 * three views and installs the listeners. initData then creates the empty page state, the adapter
 * and the response handler, fills the adapter from the cache, and posts the first refresh. Both
 * refreshData and onLoadMore end in requestData, and the reply comes back through responseHandler.
 * A parsed body goes to handleResult, a failed or unparsable one goes to the error display, and
 * onFinish then clears isLoading and isRefresh, the flags shared by the request side and the reply
 * side.
 */
package com.evsanor.shichengad.ui.base;

import android.app.Activity;
import android.content.Context;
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
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Paged list fragment (@id/refreshLayout, @id/recyclerView, @id/error_layout). Subclasses send the
 * request in requestData with responseHandler (page 0 while isRefresh, else pageData's next page)
 * and show the reply, parsed as getResultType, in handleResult. The list saved under cacheKey is
 * shown at start when isNeedCache().
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment implements
        RecyclerRefreshLayout.OnRefreshListener, BaseListAdapter.OnItemClickListener,
        View.OnClickListener, BaseRecyclerAdapter.AdapterHost {

    protected Activity activity;
    protected BaseListAdapter<T> adapter;
    protected RecyclerView recyclerView;
    protected RecyclerRefreshLayout refreshLayout;
    protected EmptyLayout stateLayout;
    protected TextHttpResponseHandler responseHandler;
    /**
     * Created empty in initData before the first request, so subclasses can read it when they
     * choose the next page.
     */
    protected PageBean<T> pageData;
    protected String cacheKey;
    protected boolean isRefresh;
    /**
     * Set by requestData and cleared in onFinish; onLoadMore sends nothing while it is true, so
     * scrolling cannot start a second page request.
     */
    protected boolean isLoading;

    protected abstract BaseListAdapter<T> createAdapter();

    protected abstract Class<T> getBeanClass();

    /** Type of the whole reply, a ResultBean of a PageBean of T. */
    protected abstract Type getResultType();

    protected abstract void handleResult(ResultBean<PageBean<T>> resultBean);

    /** False disables the pull to refresh. */
    protected abstract boolean supportsRefresh();

    /**
     * The default is a vertical list; override to lay the items out another way.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * Caching is on exactly when a subclass has set cacheKey by the time initData runs.
     */
    protected boolean isNeedCache() {
        return cacheKey != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    protected void handleArguments(Bundle intentArgs) {
        super.handleArguments(intentArgs);
        readArguments(intentArgs);
    }

    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        stateLayout = rootView.findViewById(R.id.error_layout);
        recyclerView.setLayoutManager(getLayoutManager());
        setupListeners(rootView);
    }

    protected void setupListeners(View contentView) {
        refreshLayout.setSuperRefreshLayoutListener(this);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // Read once here, so a later change in what supportsRefresh returns has no effect until
        // the listeners are set up again.
        refreshLayout.setEnabled(supportsRefresh());
    }

    @Override
    protected void initData() {
        super.initData();
        pageData = new PageBean<>();
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A parse error, or any exception thrown inside handleResult, is routed to
                    // onFailure, so a malformed reply looks the same to the user as a network
                    // error.
                    ResultBean<PageBean<T>> resultBean = AppExecutors.createGson().fromJson(responseString, getResultType());
                    handleResult(resultBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // With items already shown, only the list footer reports the error and the list
                // stays visible; with none, the full state layout shows the network error.
                if (adapter.getCount() > 0) {
                    adapter.setState(BaseListAdapter.STATE_LOAD_ERROR, true);
                } else {
                    stateLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the spinner stops and the flags
                // clear whatever the outcome; without this onLoadMore would stay blocked by
                // isLoading.
                refreshLayout.onComplete();
                isLoading = false;
                isRefresh = false;
            }
        };
        if (isNeedCache()) {
            List<?> cached = CacheUtils.getList(context, cacheKey, null);
            if (cached != null) {
                for (Object item : cached) {
                    // A cache written by another version may hold other types.
                    if (getBeanClass().isInstance(item)) {
                        // Items of any other class are skipped one by one, so a mixed cache still
                        // shows its usable part.
                        adapter.addItem(getBeanClass().cast(item));
                    }
                }
            }
        }
        // For example, five cached items hide the state layout so they stay visible while the
        // refresh runs; an empty adapter shows the loading view instead.
        stateLayout.setErrorType(adapter.getCount() > 0 ? EmptyLayout.HIDE_LAYOUT : EmptyLayout.NETWORK_LOADING);
        // Posted, so the first request runs only after initData, and any subclass code following
        // its super.initData() call, has finished.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                refreshData();
            }
        });
    }

    /** Marks the load as running; subclasses then send the request. */
    protected void requestData() {
        // Overrides call this first and then send the request with responseHandler; only onFinish
        // clears the flag again.
        isLoading = true;
    }

    /** Loads the first page again. */
    protected void refreshData() {
        isRefresh = true;
        requestData();
    }

    public void retryLoad() {
        refreshLayout.setRefreshing(true);
        refreshData();
    }

    @Override
    public void onRefreshing() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            adapter.setState(BaseListAdapter.STATE_LOADING, true);
            requestData();
        }
    }

    /** A tap on the state view retries. */
    @Override
    public void onClick(View v) {
        // Switches the state view from the error to loading before the refresh starts.
        stateLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        retryLoad();
    }

    @Override
    public void onItemClick(int position, long itemId) {
    }

    @Override
    public Date currentDate() {
        return new Date();
    }
}
