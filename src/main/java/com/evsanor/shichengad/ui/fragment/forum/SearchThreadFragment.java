/*
 * Shows forum thread search results in a paged list with inline banner ads. A search first asks
 * the server for a search id for the keyword and stores it. It then refreshes, so the second pass
 * of requestData fetches result pages for that id through the base class's response handler. When
 * results arrive, ad rows are inserted at a configured start position and interval, and their
 * banners are loaded one after another through listener callbacks. Ad views are paused and resumed
 * with the fragment, and destroyed before the list is replaced.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;
import com.evsanor.shichengad.bean.PageSearchBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.evsanor.shichengad.ui.adapter.ThreadListAdapter2;
import com.evsanor.shichengad.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives keywords from the hosting search screen through search(), and reuses the base list's
 * adapter, refresh layout and response handler for result pages.
 */
public class SearchThreadFragment extends BaseListFragment2<ThreadBean> implements SearchActivity.SearchListener {

    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    private GadSettingManager appConfig;

    /**
     * Sent unchanged as the filter argument when a search id is requested.
     */
    private String searchFilter = "";
    /**
     * Passed both when a search id is requested and when the pages for that id are fetched.
     */
    private String searchType = "forum";
    /**
     * Null until search() runs; requestData sends nothing while it is null or empty.
     */
    private String keyword;
    /**
     * 是否正在加载
     */
    private boolean loading;
    /**
     * One-based result page; refresh() resets it to 1 and loadMore() sets it to the next page the
     * last response reported.
     */
    private int page = 1;

    /**
     * Search id returned for a keyword; it is reused for further pages only while its kw still
     * equals keyword, so a new keyword leads to a fresh id request.
     */
    private PageSearchBean.SearchIdBean searchIdBean;


    ///////////////////////////////////////////////////////////////////////////
    // Private Method
    ///////////////////////////////////////////////////////////////////////////
    /** 插入列表广告到adapter。 */
    private void insertAdViews(){


        // Positions count rows after earlier insertions, so ads stay interval rows apart. With
        // start 2, interval 5 and ten threads, ads go in at 3 (size 11) and 8 (size 12), and the
        // loop stops at 13. On later pages the earlier ad positions are revisited and skipped by
        // the check below, so only new ads are added further down.
        for(int i=appConfig.getSearchlistFlowStartPosition()+1;i<= adapter.getItems().size();i+=appConfig.getSearchlistFlowInterval()) {
            ThreadBean item = adapter.getItem(i);

            // Check if item is an existing ad.
            if (item == null || item.isAdView()) {
                continue;
            }

            // Create a new ad view.
            AdView adView = new AdView(context);
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, GadSettingManager.getInstance(context).getSearchlistFlowHeight()));
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // Wrap the banner in a list item.
            List<Object> adLists = new ArrayList<Object>();
            adLists.add(adView);
            item = new ThreadBean();
            item.setAdView(true);
            item.setAdViewList(adLists);
            // Inserting grows the list, and the loop bound reads the new size on every pass.
            adapter.addItem(i, item);
        }
    }

    /**
     * Fetches the page held in page for an existing search id; the base response handler receives
     * the result.
     */
    private void requestSearchResults(PageSearchBean.SearchIdBean searchIdBean, String searchType){
        loading = false;
        SgcnApi.getSearchResults(searchIdBean, page, searchType, "1", responseHandler);
    }

    /**
     * The context is not used and the argument bundle is empty; the keyword arrives later via
     * search().
     */
    public static Fragment newInstance(Context context) {
        Fragment fragment = new SearchThreadFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads banners one at a time: each ad's load or failure callback starts the load of the row
     * interval positions further on, so the chain ends once the index passes the list size. Every
     * index on the chain must hold an ad row or a ClassCastException is thrown, and insertAdViews
     * spaces them that way.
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
                LogUtils.logDebug("SearchThreadFragment", str.toString()+",广告已经加载成功");
                loadAdAt(index + appConfig.getSearchlistFlowInterval());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError errorCode) {
                // The previous ad failed to load. Attempt to load the ad
                // that belongs to the next position in the items list.
                super.onAdFailedToLoad(errorCode);
                LogUtils.logDebug("SearchThreadFragment", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。"+errorCode.getMessage());
                // Failure advances the chain just as success does, so one failed banner does not
                // stop the ones after it.
                loadAdAt(index + appConfig.getSearchlistFlowInterval());
            }

        });
        str.loadAd(new AdRequest.Builder()
                .build());
    }
    private void loadNextAd(){
        // Starts the chain at the first position insertAdViews fills; every ad row in the list is
        // loaded again, including ones loaded for earlier pages.
        loadAdAt(appConfig.getSearchlistFlowStartPosition()+1);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override Method
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected BaseListAdapter<ThreadBean> createAdapter() {
        return new ThreadListAdapter2(context);
    }

    @Override
    protected Type getPageType() {
        // Tells the base class how to parse the result pages fetched for a search id.
        return new TypeToken<ResultBean<PageBean<ThreadBean>>>() {
        }.getType();
    }

    @Override
    protected void onRequestFinished() {
        super.onRequestFinished();
        // Clears the flag set by requestData once the base handler finishes the request.
        loading = false;
    }

    @Override
    protected void requestData() {
        super.requestData();

        // Without a keyword nothing is requested, and the spinner started by search or
        // pull-to-refresh is stopped.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.setRefreshing(false);
            return;
        }

        loading = true;
        if (searchIdBean != null) {
            LogUtils.logDebug("mSearchIdBean", searchIdBean.toString());
            LogUtils.logDebug("mSearchIdBean.getKw()", searchIdBean.getKw());
            LogUtils.logDebug("keyword.equals(mSearchIdBean.getKw())", keyword.equals(searchIdBean.getKw()) + "");
        }
        LogUtils.logDebug("keyword", keyword);
        // True only when a search id exists and its kw equals the current keyword. In that case
        // results are fetched directly; otherwise a new id is requested first.
        if (searchIdBean != null && (searchIdBean == null || (searchIdBean != null && keyword.equals(searchIdBean.getKw())))) {
            requestSearchResults(searchIdBean, searchType);
        } else {
            // This request returns only a search id. On success the id is stored and refresh()
            // re-enters requestData, which then takes the branch above to fetch page 1.
            SgcnApi.searchForum(searchType, searchFilter, keyword, "1", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    onLoadFailed();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogUtils.logDebug("getSearchId->responseString", responseString);
                    try {
                        ResultBean<PageSearchBean.SearchIdBean> resultBean = (ResultBean<PageSearchBean.SearchIdBean>) new Gson().fromJson(responseString, new TypeToken<ResultBean<PageSearchBean.SearchIdBean>>() {
                        }.getType());
                        // A null result, an unsuccessful result and a missing id all end in
                        // onLoadFailed, as does any parse exception via onFailure below.
                        if (resultBean == null) {
                            onLoadFailed();
                            return;
                        } else if (resultBean.isSuccess()) {
                            if (resultBean.getResult() == null) {
                                onLoadFailed();
                                return;
                            }
                            searchIdBean = resultBean.getResult();
                            // The page resets before refresh so that the first result page is
                            // asked for with the new id.
                            page = 1;
                            refresh();
                        } else {
                            onLoadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors are routed through the same failure path as network errors.
                        this.onFailure(statusCode, headers, responseString, e);
                    }
                }
            });
        }

    }

    @Override
    protected void onDataLoaded(ResultBean<PageBean<ThreadBean>> resultBean) {
        // A refresh replaces the list in the base call, so the old ad views are destroyed first.
        if (isRefreshing) {
            destroyAdViews();
        }
        super.onDataLoaded(resultBean);

        // 显示列表广告：每隔N个帖子显示一次广告
        if(resultBean != null) {
            // Data can arrive before initViews has set appConfig, so it is fetched here when
            // still null.
            if(appConfig==null){
                appConfig = GadSettingManager.getInstance(context);
            }
            // Ads are added only when the feature is on and this page carried at least one thread.
            if (appConfig.isSearchlistFlowOpen() && resultBean.getResult().getItems().size() > 0) {
                insertAdViews();
                loadNextAd();
            }
        }

    }

    @Override
    public void loadMore() {
        // The page moves on before the base call, so a request made during that call asks for the
        // next page the last response reported.
        page = pageBean.getNextpage();
        super.loadMore();
    }

    @Override
    public void search(String keyword) {
        LogUtils.logInfo("Search Thread Fragment Do Search, keyword: " + keyword);
        // The keyword is stored before any view work so that the next requestData uses it.
        this.keyword = keyword;

        if (this.adapter == null) {
            this.adapter = createAdapter();
        } else {
            // Ad views are destroyed before the rows that hold them are cleared.
            destroyAdViews();
            this.adapter.clear();
        }
        ((ThreadListAdapter2) this.adapter).keyword = keyword;

        // The spinner is shown before refresh so it stays visible while the search id is fetched.
        this.refreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    public void refresh() {
        // Every refresh starts from page 1, whether it comes from search, pull-down or a new
        // search id.
        page = 1;
        super.refresh();
    }

    private void destroyAdViews() {
        if (adapter != null) {
            // Every ad view in the list gets destroy(). The instanceof check skips rows whose
            // first element is not an AdView.
            for(ThreadBean item : adapter.getItems()){
                if (item.isAdView()&&item.getAdViewList().size()>0) {
                    if (item.getAdViewList().get(0) instanceof AdView)
                        ((AdView) item.getAdViewList().get(0)).destroy();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ads are destroyed before the base teardown, while the adapter still holds their rows.
        destroyAdViews();
        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Callback Method
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(int position, long id) {
        super.onItemClick(position, id);
        // Rows are looked up by adapter position, and those positions include the inserted ad
        // rows.
        ThreadBean post = adapter.getItem(position);
        if (post == null) {
            return;
        }

        Viewthread2Activity.startByTid(getContext(), post.getTid());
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

        // The spinner starts off; search() turns it on.
        refreshLayout.setRefreshing(false);

        // Loaded here so that ad settings are ready before data arrives; onDataLoaded also fills
        // it if it is still null.
        appConfig = GadSettingManager.getInstance(context);
    }

    @Override
    protected boolean isEmptyViewEnabled() {
        // Lets the base class show its empty view when a search returns no threads.
        return true;
    }
}
