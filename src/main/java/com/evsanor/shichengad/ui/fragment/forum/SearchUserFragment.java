/*
 * Shows users matching a keyword in a paged list and opens a user's space when a row is tapped.
 * The hosting search screen calls search(), which clears the list and refreshes. requestData then
 * sends the keyword and the current page through the base class's response handler. Only one
 * request runs at a time: the loading flag blocks new requests, and a search made meanwhile is
 * queued by searchPending and replayed from onRequestFinished with the latest keyword.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.ui.adapter.SearchUserAdapter;
import com.evsanor.shichengad.utils.LogUtils;

import java.lang.reflect.Type;

public class SearchUserFragment extends BaseListFragment2<UserBean> implements SearchActivity.SearchListener {

    /**
     * Null until search() runs; requestData sends nothing while it is null or empty.
     */
    private String keyword;

    /**
     * One-based page; refresh() resets it to 1 and loadMore() moves it to the reported next page.
     */
    private int page=1;
    /**
     * True from the moment a request is sent until the base handler reports it finished.
     */
    private boolean loading=false;
    /**
     * Set when search() arrives mid-request. Each call overwrites keyword, so only the newest
     * keyword is replayed: typing a, then ab, during one request runs a single search for ab
     * afterwards.
     */
    private boolean searchPending=false;

    ///////////////////////////////////////////////////////////////////////////
    // Override / Interface Method
    ///////////////////////////////////////////////////////////////////////////
    public static Fragment newInstance(Context context) {
        // The context argument is not used.
        return new SearchUserFragment();
    }

    @Override
    protected BaseListAdapter<UserBean> createAdapter() {
        return new SearchUserAdapter(getContext());
    }

    @Override
    protected Type getPageType() {
        return new TypeToken<ResultBean<PageBean<UserBean>>>() {
        }.getType();
    }

    @Override
    protected void onRequestFinished() {
        super.onRequestFinished();
        loading = false;
        // The queued search is replayed after loading is cleared, so its refresh is not dropped by
        // the guard in requestData.
        if (searchPending) {
            searchPending = false;
            search(keyword);
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        Log.i("requestData","Search User Fragment Request Data, keyword: " + keyword);
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.setRefreshing(false);
            return;
        }

        // Drops requests while one is in flight; onRequestFinished clears the flag.
        if (loading) {
            return;
        }

        loading = true;

        SgcnApi.searchUsers(keyword, page, "1",
                responseHandler);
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
        LogUtils.logInfo("Search User Fragment Do Search, keyword: " + keyword);
        this.keyword = keyword;
        // Before the views exist, the keyword is only stored; nothing is cleared or requested.
        if (recyclerView==null){
            return;
        }
        adapter.clear();
        refreshLayout.setRefreshing(true);
        // A search made while a request runs is sent once that request finishes.
        if (loading) {
            searchPending = true;
            return;
        }
        refresh();
    }

    @Override
    public void refresh() {
        // Every refresh asks for page 1.
        page = 1;
        super.refresh();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Override / Interface Method
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onItemClick(int position, long id) {
        super.onItemClick(position, id);
        UserBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        UserSpaceActivity.startByUid(context, item.getUid());
    }

    @Override
    protected boolean isCacheEnabled() {
        // Turns off the base class's caching for user search results.
        return false;
    }

    @Override
    protected boolean isEmptyViewEnabled() {
        // No empty view is shown when a search finds no users.
        return false;
    }
}
