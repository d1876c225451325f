/*
 * Shows a forum's threads or a recommended index list in a paged, pull-to-refresh list with inline
 * banner ads, and runs much of the list flow itself instead of the base class. initData builds the
 * adapter and a response handler, shows any cached page at once, and then refreshes. Both refresh
 * and loadMore go through requestData, where the refreshing flag decides whether page 1 or the
 * last response's next page is asked for. onDataReceived either replaces or appends rows, then
 * inserts ad rows and loads their banners in a chain. The handler's finish callback clears
 * refreshing, and ad views are paused, resumed and destroyed with the fragment.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;
import com.evsanor.shichengad.bean.ForumdisplayBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.adapter.ThreadListAdapter;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.evsanor.shichengad.widget.EmptyLayout;

public class ThreadListFragment2 extends BaseListFragment2<ThreadBean> implements BaseListAdapter.OnItemClickListener, RecyclerRefreshLayout.OnRefreshListener{

    /**
     * Forum id read from the arguments; it is also part of the cache key.
     */
    private int fid;
    /**
     * Last page received; its nextpage drives loadMore, so it must not be null before loadMore
     * runs, and initData sets it first.
     */
    protected ForumdisplayBean<ThreadBean> forumData;
    /**
     * Read from the type argument; only the values forum and protal lead to a request.
     */
    private String listType;//根据不同的类型显示不同的列表（forum或protal）
    /**
     * True from refresh() until onComplete. While it is set, requestData asks for page 1 and
     * onDataReceived replaces the list instead of appending.
     */
    private boolean refreshing;
    private int page=1;
    /**
     * Rows per page; each response's tpp overwrites it, and it is used to detect the last page.
     */
    private int pageSize=20;

    private GadSettingManager appConfig;
    ///////////////////////////////////////////////////////////////////////////
    // Private Method
    ///////////////////////////////////////////////////////////////////////////
    /** 插入列表广告到adapter。 */
    private void insertAdViews(){


        // Same placement as the search list, using the index-flow settings. Positions count rows
        // after earlier inserts, and rows that are already ads are skipped, so later pages only
        // add new ones.
        for(int i=appConfig.getIndexFlowStartPosition()+1;i<= adapter.getItems().size();i+=appConfig.getIndexFlowInterval()) {
            ThreadBean item = adapter.getItem(i);

            // Check if item is an existing ad.
            if (item == null || item.isAdView()) {
                continue;
            }

            // Create a new ad view.
            AdView adView = new AdView(context);
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, GadSettingManager.getInstance(context).getIndexFlowHeight()));
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // Wrap the banner in a list item.
            List<Object> adLists = new ArrayList<Object>();
            adLists.add(adView);
            item = new ThreadBean();
            item.setAdView(true);
            item.setAdViewList(adLists);
            adapter.addItem(i, item);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override Method
    ///////////////////////////////////////////////////////////////////////////
    public static Fragment newInstance(int fid) {
        // Defaults to the forum list type.
        return newInstanceWithType("forum", fid);
    }

    public static Fragment newInstanceWithType(String type, int fid) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("fid", fid);
        Fragment fragment = new ThreadListFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    protected BaseListAdapter<ThreadBean> createAdapter() {
        return new ThreadListAdapter(context,2);
    }

    @Override
    protected Type getPageType() {
        return new TypeToken<ResultBean<ForumdisplayBean<ThreadBean>>>() {
        }.getType();
    }

    @Override
    protected void onLoadFailed() {
        onComplete();

        // When rows are already shown, a failure leaves them in place; only an empty list gets the
        // error view and the error footer.
        if (adapter.getItems().size() == 0) {
            if (isEmptyViewEnabled()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            adapter.setState(BaseListAdapter.STATE_LOAD_ERROR, true);
        }
    }

    @Override
    protected void onRequestFinished() {
        // Ends the spinner and clears refreshing once each request finishes, whatever its outcome.
        onComplete();
    }

    @Override
    protected void requestData() {
        // connect to and request the Forum thread

        if("forum".equals(listType)){
            // A refresh asks for page 1; otherwise the next page from the last response is
            // requested.
            SgcnApi.getFilteredForumThreads(
                    fid,
                    true,
                    1,
                    false,
                    null,
                    refreshing ? 1 : forumData.getNextpage(),
                    "1",
                    responseHandler);
        }else if("protal".equals(listType)){
            SgcnApi.getAppIndexRecommend(
                    fid,
                    true,
                    1,
                    false,
                    null,
                    refreshing ? 1 : forumData.getNextpage(),
                    "1",
                    responseHandler);
        }

    }

    @Override
    public void loadMore() {
        // The footer state depends on whether the refresh layout still allows loading more.
        // refreshing stays false, so requestData asks for the next page.
        adapter.setState(refreshLayout.isCanLoadMore() ? 5 : 8, true);
        requestData();
    }

    @Override
    public void refresh() {
        // Set before requestData so that the page-1 choice and the list replacement in
        // onDataReceived apply.
        refreshing = true;
        adapter.setState(BaseListAdapter.STATE_HIDE, true);
        requestData();
    }

    protected void onDataReceived(ResultBean<ForumdisplayBean<ThreadBean>> resultBean) {


        forumData = resultBean.getResult();
        // For example, a tpp of 20 makes any page with fewer than 19 rows the last one in the
        // check below.
        pageSize = forumData.getTpp();
        forumData.setNextpage(resultBean.getResult().getNextpage());

        // The handler's onSuccess runs before onFinish clears this flag, so a refresh response
        // still sees it set here.
        if (refreshing) {
            AppConfig.getInstance(context).set("system_time",resultBean.getTime());
            forumData.setItems(resultBean.getResult().getItems());
            // Old ad views are destroyed before their rows are cleared.
            destroyAdViews();
            adapter.clear();
            adapter.addAll(forumData.getItems());
            // A fresh first page re-enables loading more after an earlier last page.
            refreshLayout.setCanLoadMore(true);
        } else {
            adapter.addAll(resultBean.getResult().getItems());
        }

        // Fewer than pageSize - 1 rows marks the end: with 20 per page, 18 rows ends paging, while
        // 19 or 20 still allow loading more.
        if (resultBean.getResult().getItems() == null
                || resultBean.getResult().getItems().size() < pageSize - 1) {
            // there is no more data
            adapter.setState(BaseListAdapter.STATE_NO_MORE, true);
        }

        if (adapter.getItems().size() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            // 显示列表广告：每隔N个帖子显示一次广告

            if(appConfig==null){
                appConfig = GadSettingManager.getInstance(context);
            }
            // Ads are scanned across the whole list, so on appended pages the existing ad rows are
            // skipped and the banner chain restarts from the first ad.
            if (appConfig.isIndexFlowOpen() && resultBean.getResult().getItems().size() > 0) {
                insertAdViews();
                loadNextAd();
            }

        } else {
            emptyLayout.setErrorType(isEmptyViewEnabled() ? 3 : 4);
        }

        // Only refreshed first pages are written to the cache.
        if (refreshing && isCacheEnabled()) {
            CacheUtils.saveObject(context, cacheKey + ".json", resultBean.getResult());
        }
    }


    /**
     * Hook called just before onDataReceived for each accepted response; it is empty here.
     */
    protected void onBeforeDataReceived() {
    }

    @Override
    protected void onComplete() {
        refreshLayout.onComplete();
        refreshing = false;
    }

    @Override
    public void initData() {
        // Starts empty so that the next-page lookup in requestData never meets null.
        forumData = new ForumdisplayBean<>();

        adapter = createAdapter();
        adapter.setState(BaseListAdapter.STATE_HIDE, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        emptyLayout.setOnLayoutClickListener(this);
        refreshLayout.setSuperRefreshLayoutListener(this);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        adapter.setState(BaseListAdapter.STATE_HIDE, false);

        recyclerView.setLayoutManager(createLayoutManager());

        // Replaces the base handler; every request from requestData is answered here.
        responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtils.logInfo("HttpResponseHandler:onStart");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, ending the refresh through onRequestFinished.
                onRequestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                onLoadFailed();
                LogUtils.logInfo("ThreadListFragment HttpResponseHandler:onFailure responseString:"+responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean temp = AppExecutors.createGson().fromJson(responseString, getPageType());
                    // Only successful results with a non-null item list reach onDataReceived. Any
                    // other result shows the server's message for code 204 and ends paging.
                    if (temp != null && temp.isSuccess()
                            && ((ForumdisplayBean<ThreadBean>) temp.getResult()).getItems() != null){
                        onBeforeDataReceived();
                        onDataReceived(temp);
                    } else {
                        //捕获后台返回的错误信息并提醒
                        if (temp.getCode() == 204) {
                            ToastUtils.showToast(ThreadListFragment2.this.getContext(), temp.getMessage());
                        }
                        if (adapter.getItems().size() == 0 && isEmptyViewEnabled()) {
                            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        }
                        adapter.setState(BaseListAdapter.STATE_NO_MORE, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and handling errors go through onLoadFailed, just as network failures
                    // do.
                    this.onFailure(statusCode, headers, responseString, e);
                }
            }
        };

        // The loading view shows and the list stays hidden until data or the cache fills it.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        refreshLayout.setVisibility(View.GONE);


        ForumdisplayBean<ThreadBean> forumBean = null;
        if (isCacheEnabled()) {
            forumBean = CacheUtils.readObject(context, cacheKey,
                    new TypeToken<ForumdisplayBean<ThreadBean>>() {
                    }.getType());
        }
        // Without a cached page, the list refreshes at once. A cached page is shown straight away
        // and then refreshed from a posted runnable on the UI thread's queue, with the spinner on.
        if (forumBean == null) {
            refresh();
        } else {
            forumData = forumBean;
            adapter.addAll(forumData.getItems());
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refreshLayout.setVisibility(View.VISIBLE);

            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                    refresh();
                }
            });

        }
        refreshLayout.setBottomCount(1);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // A missing type falls back to forum. The cache key depends only on fid: fid 12 gives
        // forumdisplay_thread_12.
        listType = bundle.getString("type","forum");
        fid = bundle.getInt("fid");
        cacheKey = "forumdisplay_thread_" + String.valueOf(fid);
    }

    /**
     * Same banner chain as the search list, using the index-flow interval. Each load or failure
     * starts the next ad interval rows further on until the index passes the list size, and a
     * non-ad row on the chain throws ClassCastException.
     */
    private void loadAdAt(final int index) {

        if( index >= adapter.getItems().size())
            return;

        ThreadBean item = adapter.getItem(index);

        if (!item.isAdView()) {
            throw new ClassCastException("Expected item at index " + index +
                    "不是一个admob广告");
        }

        if(!item.isAdView() || item.getAdViewList()==null || item.getAdViewList().size()==0){
            return;
        }

        final AdView str = (AdView) item.getAdViewList().get(0);

        str.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // This ad has loaded; load the next one in the items list.
                super.onAdLoaded();
                LogUtils.logDebug("ThreadListFragment", str.toString()+",广告已经加载成功");
                loadAdAt(index + appConfig.getIndexFlowInterval());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError errorCode) {
                // The previous ad failed to load. Attempt to load the ad
                // that belongs to the next position in the items list.
                super.onAdFailedToLoad(errorCode);
                LogUtils.logDebug("ThreadListFragment", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。"+errorCode.getMessage());
                loadAdAt(index + appConfig.getIndexFlowInterval());
            }

        });
        str.loadAd(new AdRequest.Builder()
                .build());
    }
    private void loadNextAd(){
        // Starts at the first position insertAdViews fills.
        loadAdAt(appConfig.getIndexFlowStartPosition()+1);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override / Interface Method
    ///////////////////////////////////////////////////////////////////////////
    private void destroyAdViews() {
        if (adapter != null) {
            // Every ad view in the list gets destroy(). Rows whose first element is not an
            // AdView are skipped.
            for(ThreadBean item : adapter.getItems()){
                if (item.isAdView()&&item.getAdViewList()!=null&&item.getAdViewList().size()>0) {
                    if (item.getAdViewList().get(0) instanceof AdView)
                        ((AdView) item.getAdViewList().get(0)).destroy();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed before the base teardown, while the adapter still holds their
        // rows.
        destroyAdViews();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            // Each ad view gets pause() before the base class pauses.
            for(ThreadBean item : adapter.getItems()){
                if (item.isAdView()&&item.getAdViewList().size()>0) {
                    if (item.getAdViewList().get(0) instanceof AdView)
                        ((AdView) item.getAdViewList().get(0)).pause();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adapter != null) {
            // Each ad view gets resume() before the base class resumes.
            for(ThreadBean item : adapter.getItems()){
                if (item.isAdView()&&item.getAdViewList().size()>0) {
                    if (item.getAdViewList().get(0) instanceof AdView)
                        ((AdView) item.getAdViewList().get(0)).resume();
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Loaded after the base views are built; onDataReceived fetches it too if data comes
        // first.
        appConfig = GadSettingManager.getInstance(context);
    }
}
