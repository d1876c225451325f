/*
 * Lists the friends of the uid from the arguments and lets the logged-in owner of that uid end a
 * friendship. readArguments stores uid and an optional username, and requestData fetches a page
 * through SgcnApi.getFriendList into the base class's responseHandler. A confirmed long-click
 * calls removeFriend with the row's fuid, and its handler removes the first row with that fuid
 * when the reply has code 1. Taps open the friend's space by the same fuid.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.FriendBean;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.ui.adapter.member.UserFriendAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserFriendFragment extends BaseListFragment2<FriendBean> {
    public static final String UID_KEY = "BUNDLE_KEY_UID";
    public static final String USERNAME_KEY = "BUNDLE_KEY_USERNAME";
    private long uid;
    /**
     * Stays null when the fragment comes from newInstance, as getString returns null for the
     * absent key.
     */
    private String username;
    private int page = 1;

    @Override
    protected BaseListAdapter<FriendBean> createAdapter() {
        return new UserFriendAdapter(context, 2);
    }


    /**
     * The anonymous TypeToken subclass preserves ResultBean<PageBean<FriendBean>> at runtime.
     */
    @Override
    protected Type getPageType() {
        return new TypeToken<ResultBean<PageBean<FriendBean>>>() {}.getType();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Refresh uses page 1; otherwise the page comes from getNextpage of the last loaded
        // pageBean.
        page = isRefreshing ? 1 : pageBean.getNextpage();
        SgcnApi.getFriendList(uid,page, "1", responseHandler);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Only the owner, logged in with an id equal to uid, gets the long-click removal; for anyone
     * else the adapter gets no long-click listener.
     */
    @Override
    public void initData() {
        super.initData();

        // 判断是否是登陆用户
        if (AccountHelper.isLogin() && AccountHelper.getUserId() == uid) {
            //设置删除操作
            adapter.setItemLongClickListener(new BaseListAdapter.ItemLongClickListener() {
                @Override
                public void onItemLongClick(final int position, long l) {
                    final FriendBean friend = adapter.getItem(position);
                    if (friend == null) {
                        return;
                    }
                    DialogUtils.getConfirmDialog(context,
                            "温馨提示",
                            "确定删除好友关系？", "删除", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // fuid is read when the dialog opens and is the id both
                                    // deleteFriend and the success handler use.
                                    removeFriend(friend.getFuid(), position);
                                }
                            }).show();
                }
            });
        }

    }

    public static Fragment newInstance(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong(UID_KEY, uid);
        Fragment fragment = new UserFriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores username under USERNAME_KEY, which readArguments copies into username.
     */
    public static Fragment newInstanceWithName(long uid, String username) {
        Bundle bundle = new Bundle();
        bundle.putLong(UID_KEY, uid);
        bundle.putString(USERNAME_KEY, username);
        Fragment fragment = new UserFriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        uid = bundle.getLong(UID_KEY);
        username = bundle.getString(USERNAME_KEY);
    }

    private void removeFriend(long otheruid, final int position) {
        SgcnApi.deleteFriend(otheruid, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // No toast is shown if context is null by the time the failure arrives.
                if(context == null)
                    return;
                ToastUtils.showToast(context, "网络错误");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {}.getType();
                    // Any parse error, including the null Gson returns for an empty body, is
                    // caught and printed, so both the removal and the toast are skipped.
                    ResultBean<MsgBean> resultBean = new Gson().fromJson(responseString, type);
                    if (resultBean.getCode()==1) {
                        // Bounded by getCount, the scan checks the current rows by fuid instead of
                        // trusting the long-clicked position, and stops after removing the first
                        // match.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (adapter.getItem(i).getFuid() == otheruid) {
                                adapter.removeItem(i);
                                break;
                            }
                        }
                        ToastUtils.showToast(context, "操作成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onItemClick(int position, long falg) {
        FriendBean bean = adapter.getItem(position);
        if (bean == null)
            return;
        // Opens the user space for the tapped row's fuid.
        UserSpaceActivity.startByUid(getActivity(), bean.getFuid());
    }

}
