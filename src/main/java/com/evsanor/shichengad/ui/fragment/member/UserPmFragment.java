/*
 * Shows the logged-in account's private messages, fetched a page at a time with
 * SgcnApi.getPrivateMessageList. When the host is UserMessageActivity, a refresh also calls
 * markTabUnread there, and a tap opens ChatActivity for the tapped item.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.content.Context;

import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.PmBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.member.ChatActivity;
import com.evsanor.shichengad.ui.activity.member.UserMessageActivity;
import com.evsanor.shichengad.ui.adapter.member.UserPmAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserPmFragment extends BaseListFragment2<PmBean> {
    public long uid;
    private UserMessageActivity messageActivity;

    @Override
    protected BaseListAdapter<PmBean> createAdapter() {

        return new UserPmAdapter(this);
    }

    @Override
    protected Type getPageType() {
        return new TypeToken<ResultBean<PageBean<PmBean>>>() {}.getType();
    }

    @Override
    protected void onLoadFinished(int totalSize) {
        super.onLoadFinished(totalSize);
        // Only a refresh load reaches the activity, and only when onAttach found a
        // UserMessageActivity; this list passes index 0.
        if (messageActivity != null && isRefreshing)
            messageActivity.markTabUnread(0);
    }

    @Override
    protected void requestData() {
        super.requestData();
        int page = isRefreshing ? 1 : pageBean.getNextpage();
        SgcnApi.getPrivateMessageList(page, "1", responseHandler);
    }

    @Override
    public void initData() {
        super.initData();

        // Set from AccountHelper after the base initData, not from arguments.
        uid = AccountHelper.getUserId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // messageActivity stays null for other hosts, which turns off the tab update.
        if (context != null && context instanceof UserMessageActivity)
            messageActivity = (UserMessageActivity) context;
    }

    @Override
    public void onItemClick(int position, long itemId) {
        PmBean item = adapter.getItem(position);
        if (item == null)
            return;
        // The item's new flag is cleared and its row redrawn before ChatActivity starts, so the
        // adapter already holds the cleared flag when the chat screen opens.
        item.setIsnew(false);
        adapter.notifyItemChanged(position);
        ChatActivity.start2(getContext(), item);
    }
}
