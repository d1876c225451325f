/*
 * Shows one group's threads as a two-column grid that pages through server results, with
 * pull-to-refresh and a local cache. newInstance packs the catalog and group id into the
 * arguments, and readArguments restores them. initData derives the cache key from the group before
 * the base list setup runs. requestData asks for page 0 on refresh, or else the stored next page.
 * handleResult takes the parsed ResultBean and either replaces or appends the adapter's items,
 * updates paging and load-more state, and finally picks between showing the list and the state
 * layout.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.adapter.NewthreadAdapter;
import com.evsanor.shichengad.utils.CacheUtils;

import java.lang.reflect.Type;
import java.util.List;
import com.evsanor.shichengad.widget.EmptyLayout;

/**
 * 按分组分页加载的帖子列表
 */
public class ThreadListFragment extends BaseListFragment<ThreadBean>
        implements BaseListAdapter.OnItemClickListener {

    public final static String CACHE_KEY_XINLOUPAN = "cache_xinloupan";
    public final static String CACHE_KEY_MAIFANG = "cache_maifang";
    public final static String CACHE_KEY_ZUFANG = "cache_zufang";
    public final static String CACHE_KEY_ZHENGZU = "cache_zhengzu";
    public final static String CACHE_KEY_GUANGGAO = "cache_guanggao";

    private static final String BUNDLE_KEY_REQUEST_GROUP = "BUNDLE_KEY_REQUEST_GROUP";

    public static final int CATALOG_1 = 1;
    public static final int CATALOG_2 = 2;
    public static final int CATALOG_3 = 3;
    public static final int CATALOG_4 = 4;
    public static final int CATALOG_5 = 5;

    public static Fragment newInstance(int catalog,String groupId) {
        Bundle bundle = new Bundle();
        // The catalog is stored under a literal key rather than a constant, so readArguments and
        // onSaveInstanceState must use exactly the same string.
        bundle.putInt("BUNDLE_KEY_REQUEST_CATALOG", catalog);
        bundle.putString(BUNDLE_KEY_REQUEST_GROUP, groupId);
        Fragment fragment = new ThreadListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int requestCatalog;
    public String requestGroup;

    @Override
    protected Class<ThreadBean> getBeanClass() {
        return ThreadBean.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, vertical scrolling, not reversed.
        return new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseListAdapter<ThreadBean> createAdapter() {
        return new NewthreadAdapter(this,3);
    }

    @Override
    protected boolean isNeedCache() {
        return true;
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested ResultBean<PageBean<ThreadBean>> rather than raw maps.
        return new TypeToken<ResultBean<PageBean<ThreadBean>>>() {

        }.getType();
    }

    @Override
    protected boolean supportsRefresh() {
        return true;
    }

    @Override
    protected void requestData() {
        super.requestData();
        // A refresh always restarts at page 0. Otherwise the page comes from pageData, which
        // handleResult advances only when a page returns items.
        int pageIndex = isRefresh ? 0 : pageData.getNextpage();
        SgcnApi.getNewThreadsByGroup(requestGroup, pageIndex, "1", responseHandler);
    }

    @Override
    protected void handleResult(ResultBean<PageBean<ThreadBean>> resultBean){
        if (resultBean != null) {
            PageBean<ThreadBean> pageBean = resultBean.getResult();
            if (pageBean != null) {
                List<ThreadBean> list = pageBean.getItems();
                // noResult covers both a null list and an empty one. It leaves the stored next
                // page unchanged and, further down, turns load-more off even when the page
                // counters would allow more.
                boolean noResult = list == null || list.size() == 0;
                if (!noResult) {
                    //初始化页码
                    pageData.setNextpage(pageBean.getNextpage());
                }
                // On refresh the adapter is emptied and its cache reset before the new items go
                // in. Only this first page is saved under cacheKey; later pages are only appended
                // to the adapter.
                if (isRefresh) {
                    //缓存下拉刷新的时间戳
                    AppConfig.getInstance(getContext()).set("system_time", resultBean.getTime());
                    adapter.clear();
                    ((BaseRecyclerAdapter) adapter).resetCache();
                    ((BaseRecyclerAdapter) adapter).addNewItems(list);
                    pageData.setItems(list);
                    // Load-more is turned on here, but the checks below can turn it off again for
                    // the same response.
                    refreshLayout.setCanLoadMore(true);
                    if (isNeedCache())
                        CacheUtils.saveList(getContext(), cacheKey, list);

                } else {
                    ((BaseRecyclerAdapter) adapter).addNewItems(list);
                }
                // Paging continues while nextpage <= maxpage. For example, nextpage 4 with maxpage
                // 3 stops loading more and sets the footer state.
                if (pageBean.getNextpage()<= pageBean.getMaxpage()) {
                    refreshLayout.setCanLoadMore(true);
                } else {
                    adapter.setState(BaseListAdapter.STATE_NO_MORE, true);
                    refreshLayout.setCanLoadMore(false);// 禁用加载
                }
                // Runs after the page check and overrides it. Example: an empty page with nextpage
                // 2 and maxpage 5 first enables load-more, then this block disables it and sets
                // the no-more footer.
                if (noResult) {
                    adapter.setState(BaseListAdapter.STATE_NO_MORE, true);
                    refreshLayout.setCanLoadMore(false);// 禁用加载
                }
            }
        }
        // Runs even when resultBean or its page is null, so every response ends showing either the
        // list or the state layout. Because supportsRefresh() returns true, the value passed in
        // the else branch is always 3.
        if (adapter.getItems().size() > 0) {
            stateLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            stateLayout.setErrorType(supportsRefresh() ? 3
                    : 4);
        }
    }

    @Override
    public void retryLoad(){
        super.retryLoad();
    }

    @Override
    public void initData() {
        // Set before super.initData() so the base setup already has the group-specific key. Group
        // "12" gives "cache_12", and a null group gives "cache_null".
        cacheKey = "cache_" + requestGroup;
        super.initData();
    }

    @Override
    protected void readArguments(Bundle bundle){
        super.readArguments(bundle);
        // The catalog falls back to 1 when absent; the group has no default and may be null.
        requestCatalog = bundle.getInt("BUNDLE_KEY_REQUEST_CATALOG", 1);
        requestGroup = bundle.getString(BUNDLE_KEY_REQUEST_GROUP);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("BUNDLE_KEY_REQUEST_CATALOG", requestCatalog);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setupListeners(View view){
        super.setupListeners(view);
        // Item changes are applied without animation, and taps on the state layout are routed to
        // this fragment.
        recyclerView.setItemAnimator(null);
        stateLayout.setOnLayoutClickListener(this);
    }
}
