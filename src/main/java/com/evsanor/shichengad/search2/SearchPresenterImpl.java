/*
 * Runs a two-step keyword search through SgcnApi and reports each outcome to the view. search
 * first asks the server for a search id bean and stores it in searchIdBean, then loadFirstPage
 * uses that bean to fetch page 1 of results. loadMore fetches the page after the page field, using
 * an id bean supplied by the caller. The page field is shared state: each accepted search resets
 * it to 1, and each successful results response overwrites it with the page the server reports.
 * Every path, including an empty keyword, an HTTP failure or a parse exception, ends with
 * view.onComplete.
 */
package com.evsanor.shichengad.search2;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.bean.PageSearchBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

class SearchPresenterImpl implements SearchContract.Presenter {
    private final SearchContract.View2 view;
    /**
     * Set from each keyword accepted by search or searchByCategory.
     */
    String keyword;
    /**
     * The constructor overwrites this default, and each accepted search or searchByCategory call
     * replaces it again.
     */
    String type = "forum";
    /**
     * Sent as the search id argument of searchForum; only the constructor assigns it.
     */
    String searchId;
    /**
     * Page most recently reported by the server. loadMore requests page + 1, so after the server
     * reports page 3 the next loadMore asks for page 4. The error callbacks in search read it when
     * they fire, not when the request starts.
     */
    int page = 1;
    /**
     * Id bean from the last successful searchForum or searchUsers response; it is replaced on
     * success and kept as it was on failure.
     */
    public PageSearchBean.SearchIdBean searchIdBean;
    SearchPresenterImpl(SearchContract.View2 view, String type) {
        this.view = view;
        this.type = type;
        // Registers this presenter with the view during construction, so the view can call back as
        // soon as the presenter exists.
        view.setPresenter(this);
        searchId = "";
    }

    @Override
    public void search(final String type, final String keyword) {

        // TextUtils.isEmpty treats both null and "" as empty, so either one ends the search here
        // without a network call, after showing the hint for the current page.
        if (TextUtils.isEmpty(keyword)) {
            view.showErrorHint(page, R.string.search_keyword_empty_error);
            view.setLoadingVisibility(View.VISIBLE);
            view.onComplete();
            return;
        }
        view.setLoadingVisibility(View.GONE);

        view.showKeyword(keyword);
        this.keyword = keyword;
        // Reset before the request so that a new keyword starts from the first page even if an
        // earlier search had paged further.
        page = 1;
        this.type = type;
        SgcnApi.searchForum(type, searchId, keyword, "1" , new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, final Throwable throwable) {
                view.showErrorHint(page,R.string.network_timeout_hint);
                view.onComplete();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                LogUtils.logDebug("getSearchId->responseString",responseString);

                try {
                    // The TypeToken keeps the generic ResultBean<SearchIdBean> type at runtime.
                    // Gson returns null for an empty body, which falls through to the search_error
                    // hint below; malformed JSON throws into the catch.
                    ResultBean<PageSearchBean.SearchIdBean> result = new Gson().fromJson(responseString,new TypeToken<ResultBean<PageSearchBean.SearchIdBean>>(){}.getType());

                    if(result!=null) {

                        if(result.isSuccess()&&result.getResult()!=null){
                            searchIdBean = result.getResult();
                            // The first-page request is chained here, so results are only
                            // requested once an id bean exists; onComplete is left to the
                            // callbacks of loadFirstPage.
                            loadFirstPage(result.getResult(),type);
                        }else{
                            view.showErrorMessage(page,result.getMessage());
                            view.onComplete();
                        }
                    }else{
                        view.showErrorHint(page,R.string.search_error);
                        view.onComplete();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    view.showErrorHint(page,R.string.search_error);
                    view.onComplete();

                }


            }
        });

    }
    /**
     * 加载第一页
     */
    private void loadFirstPage(PageSearchBean.SearchIdBean searchIdBean, String type) {

        // Always requests page 1 and reports its errors against page 1, whatever the page field
        // holds.
        SgcnApi.getSearchResults(searchIdBean, 1, type, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view.showErrorHint(1,R.string.network_timeout_hint);
                view.onComplete();

            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                LogUtils.logDebug("goSearch->responseString",responseString);
                try {
                    ResultBean<PageSearchBean> result = new Gson().fromJson(responseString,new TypeToken<ResultBean<PageSearchBean>>(){}.getType());
                    if(result!=null) {

                        if(result.isSuccess()&&result.getResult()!=null){

                            PageSearchBean searchResult = result.getResult();
                            view.showSearchResult(searchResult);
                            // The page field follows the page number the server reports rather
                            // than the one requested, and loadMore adds one to it.
                            page = searchResult.getPage();

                            // A null or empty list is still passed to showSearchResult first, and
                            // then also triggers the empty state for page 1.
                            if(searchResult.getList()==null || searchResult.getList().size()==0){
                                view.showEmptyResult(1);
                            }
                        }else{
                            view.showErrorMessage(1,result.getMessage());
                        }
                    }else{
                        view.showErrorHint(1,R.string.search_error);
                    }
                    view.onComplete();
                }catch (Exception e){
                    // A parse exception here ends with onComplete only, without an error hint.
                    e.printStackTrace();
                    view.onComplete();

                }
            }
        });
    }

    /**
     * Unlike search, takes the id bean and type as arguments instead of reading the fields, and
     * performs no keyword check.
     */
    public void loadMore(PageSearchBean.SearchIdBean searchIdBean, String type) {
        // the requested page is fixed when the request starts
        final int nextPage = page + 1;

        SgcnApi.getSearchResults(searchIdBean, nextPage,type, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view.showErrorHint(nextPage,R.string.network_timeout_hint);
                view.onComplete();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                LogUtils.logDebug("searchMore->responseString",responseString);
                try {
                    ResultBean<PageSearchBean> result = new Gson().fromJson(responseString,new TypeToken<ResultBean<PageSearchBean>>(){}.getType());

                    if(result!=null) {

                        if(result.isSuccess()&&result.getResult()!=null){

                            PageSearchBean searchResult = result.getResult();
                            // Appends rather than replaces, then advances page from the response.
                            // A page reported with an empty list still updates page and also shows
                            // the empty state for nextPage.
                            view.appendSearchResult(searchResult);
                            page = searchResult.getPage();
                            if(searchResult.getList()==null || searchResult.getList().size()==0){
                                view.showEmptyResult(nextPage);
                            }
                        }else{
                            view.showErrorMessage(nextPage,result.getMessage());
                        }
                    }else{
                        view.showErrorHint(nextPage,R.string.search_error);
                    }
                    view.onComplete();
                }catch (Exception e){
                    e.printStackTrace();
                    view.onComplete();

                }
            }
        });
    }

    /**
     * Uses the same keyword check and state resets as search, but calls searchUsers with the
     * category. On success it only stores the returned id bean and loads no results; onComplete is
     * called in every branch.
     */
    public void searchByCategory(final String type, final String keyword, int category) {

        if (TextUtils.isEmpty(keyword)) {
            view.showErrorHint(page, R.string.search_keyword_empty_error);
            view.setLoadingVisibility(View.VISIBLE);
            view.onComplete();
            return;
        }
        view.setLoadingVisibility(View.GONE);

        view.showKeyword(keyword);
        this.keyword = keyword;
        page = 1;
        this.type = type;
        SgcnApi.searchUsers( keyword,category, "1" , new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, final Throwable throwable) {
                view.showErrorHint(page,R.string.network_timeout_hint);
                view.onComplete();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                LogUtils.logDebug("getSearchId->responseString",responseString);

                try {
                    ResultBean<PageSearchBean.SearchIdBean> result = new Gson().fromJson(responseString,new TypeToken<ResultBean<PageSearchBean.SearchIdBean>>(){}.getType());

                    if(result!=null) {

                        if(result.isSuccess()&&result.getResult()!=null){
                            searchIdBean = result.getResult();
                        }else{
                            view.showErrorMessage(page,result.getMessage());
                        }
                    }else{
                        view.showErrorHint(page,R.string.search_error);
                    }
                    view.onComplete();
                }catch (Exception e){
                    e.printStackTrace();
                    view.showErrorHint(page,R.string.search_error);
                    view.onComplete();

                }


            }
        });

    }

}
