/*
 * Shows the logged-in account's notices, fetched a page at a time with SgcnApi.getSpaceNotices,
 * which takes no uid. When the host is UserMessageActivity, a refresh load also reports to that
 * activity through markTabUnread.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.content.Context;

import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.NoticeBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.member.UserMessageActivity;
import com.evsanor.shichengad.ui.adapter.member.UserNoticeAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserNoticeFragment extends BaseListFragment2<NoticeBean> {
    public long uid;
    private UserMessageActivity messageActivity;

    @Override
    protected BaseListAdapter<NoticeBean> createAdapter() {
        return new UserNoticeAdapter(this);
    }

    @Override
    protected Type getPageType() {
        return new TypeToken<ResultBean<PageBean<NoticeBean>>>() {}.getType();
    }

    @Override
    protected void onLoadFinished(int totalSize) {
        super.onLoadFinished(totalSize);
        // Runs only after a refresh load, not after later pages, and only if onAttach found a
        // UserMessageActivity host; this list passes tab index 1.
        if (messageActivity != null && isRefreshing)
            messageActivity.markTabUnread(1);
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Page 1 on refresh, otherwise the next page from the previous pageBean.
        int page = isRefreshing ? 1 : pageBean.getNextpage();
        SgcnApi.getSpaceNotices(page, "1", responseHandler);
    }

    @Override
    public void initData() {
        super.initData();

        // uid comes from AccountHelper rather than from arguments, and is taken after the base
        // initData.
        uid = AccountHelper.getUserId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves messageActivity null, which skips the tab update in
        // onLoadFinished.
        if (context != null && context instanceof UserMessageActivity)
            messageActivity = (UserMessageActivity) context;
    }

    @Override
    public void onItemClick(int position, long itemId) {
        NoticeBean bean = adapter.getItem(position);
        if (bean == null)
            return;
    }
}
