/*
 * Drives the home index list. loadMore fetches the index page, replaces the list, caches the
 * parsed result and resets paging to 1. refresh increments page, fetches that page of the new list
 * and appends it. loadCache and loadHotKeywords fill the view from CacheUtils without the network.
 * Each network path, success or failure, ends with view.onComplete.
 */
package com.evsanor.shichengad.home.index;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.MainApplication;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.HotKeywordBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageInfoIndexBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

public class IndexPresenterImpl implements IndexContract.Presenter {
    private final IndexContract.View2 view;
    private PageInfoIndexBean pageInfo;
    /**
     * Static, but set again by every constructor, so all instances share the value "infoIndex".
     */
    private static String CACHE_KEY;
    /**
     * Starts at 1 and goes back to 1 after each successful loadMore.
     */
    private int page = 1;

    public IndexPresenterImpl(IndexContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
        CACHE_KEY = "infoIndex";
    }


    @Override
    public void refresh() {
        // Incremented before the request and decremented on failure, so from page 1 a failed call
        // requests 2 and then returns to 1, ready to try 2 again.
        page++;
        SgcnApi.getInfoNewList(page, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                view.onTabSelected(R.string.error_view_load_error_click_to_refresh);
                page--;
                view.onComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                try {
                    Type type = new TypeToken<ResultBean<PageBean<ThreadBean>>>() {
                    }.getType();
                    ResultBean<PageBean<ThreadBean>> bean = new Gson().fromJson(responseBody, type);
                    if (bean != null && bean.isSuccess()) {
                        // Taken from the server's reply, so local paging follows whatever page the
                        // server reports.
                        page = bean.getResult().getPage();
                        List<ThreadBean> items = bean.getResult().getItems();

                        // Appends only a non-empty list within range. For example, page 6 with
                        // maxpage 5 goes to showLoading instead.
                        if (items != null
                                && items.size() != 0
                                && page <= bean.getResult().getMaxpage()) {

                            view.appendItems(items);
                        } else {
                            view.showLoading();
                        }
                    } else {
                        view.showLoading();
                    }
                    view.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showLoading();
                    view.onComplete();
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Always requests the same index page, and the result replaces the whole list instead of
        // adding to it.
        SgcnApi.getInfoIndex("1", new TextHttpResponseHandler() {

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                view.onTabSelected(R.string.error_view_load_error_click_to_refresh);
                view.onComplete();
                LogUtils.logInfo("HttpResponseHandler:onFailure responseString:" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtils.logInfo("HttpResponseHandler:onFinish");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logInfo("responseString:" + responseString);
                try {
                    Gson gson = AppExecutors.getGson();
                    ResultBean<PageInfoIndexBean> bean = gson.fromJson(responseString, getPageInfoType());
                    if (bean != null && bean.isSuccess()) {
                        pageInfo = bean.getResult();
                        view.showUpdateTime(bean.getTime());
                        // Stores the whole parsed response, time included, under CACHE_KEY plus
                        // ".json".
                        CacheUtils.saveObject(MainApplication.getInstance2(), CACHE_KEY + ".json", bean);
                        List<ThreadBean> lastpost = bean.getResult().getLastpost();
                        view.setItems(lastpost);
                        page = 1;
                        if (lastpost.size() == 0) {
                            view.showLoading();
                        }
                    } else {
                        view.showLoading();
                    }
                    view.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or processing errors show the search error hint, while network
                    // failures show the load-error hint.
                    view.onTabSelected(R.string.search_error_hint);
                    view.onComplete();
                }
            }

        });
    }

    protected Type getPageInfoType() {
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds
        // ResultBean<PageInfoIndexBean> rather than raw maps.
        return new TypeToken<ResultBean<PageInfoIndexBean>>() {
        }.getType();
    }


    @Override
    public void loadCache() {
        ResultBean<PageInfoIndexBean> result = CacheUtils.readObject(MainApplication.getInstance2(), CACHE_KEY, getPageInfoType());
        // Only a cached entry that has a non-null inner result updates pageInfo and calls
        // onComplete. Otherwise the view is left untouched.
        if (result != null && result.getResult() != null) {
            pageInfo = result.getResult();
            if (pageInfo.getLastpost() != null)
                view.setItems(pageInfo.getLastpost());
            view.onComplete();
        }
    }


    @Override
    public void loadHotKeywords() {
        PageBean<HotKeywordBean> hotKeywordBean = CacheUtils.readObject(MainApplication.getInstance2(),
                "hotKeyword",
                new TypeToken<PageBean<HotKeywordBean>>() {
                }.getType());
        if (hotKeywordBean != null) {
            // Hot keywords come only from the "hotKeyword" cache entry, and the view is called
            // only when it has at least one item.
            if (hotKeywordBean.getItems().size() > 0) {
                view.showHotKeywords(hotKeywordBean.getItems());
            }
        }
    }

    @Override
    public PageInfoIndexBean getPageInfo() {
        // Null until a loadMore succeeds or loadCache finds a cached entry.
        return pageInfo;
    }

}
