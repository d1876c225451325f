/*
 * Lists the users who follow the uid given in the arguments and, for the logged-in owner of that
 * uid, lets them remove a follower through a confirm dialog. readArguments stores uid and an
 * optional username, and requestData fetches one page with SgcnApi.getFollowers into the base
 * class's responseHandler. A confirmed long-click calls cancelListening with the row's uid, and
 * its handler removes that row from the adapter when the reply has code 1. A tap opens the
 * follower's space.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.UserFollowBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.ui.adapter.member.UserFollowerAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserFollowerFragment extends BaseListFragment2<UserFollowBean> {
    public static final String UID_KEY = "BUNDLE_KEY_UID";
    public static final String USERNAME_KEY = "BUNDLE_KEY_USERNAME";
    private long uid;
    /**
     * Set only by newInstanceWithName; after newInstance, Bundle.getString finds no key and
     * username stays null.
     */
    private String username;
    private int page = 1;

    @Override
    protected BaseListAdapter<UserFollowBean> createAdapter() {
        return new UserFollowerAdapter(context, 2);
    }


    @Override
    protected Type getPageType() {
        return new TypeToken<ResultBean<PageBean<UserFollowBean>>>() {}.getType();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Page 1 on refresh, otherwise the next page reported by the previous pageBean.
        page = isRefreshing ? 1 : pageBean.getNextpage();
        SgcnApi.getFollowers(uid,page, "1", responseHandler);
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
     * The long-click listener is installed only when the logged-in id equals uid, so another
     * user's follower list cannot be edited from here.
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
                    final UserFollowBean follower = adapter.getItem(position);
                    if (follower == null) {
                        return;
                    }
                    DialogUtils.getConfirmDialog(context,
                            "温馨提示",
                            "确定取消收听该用户？", "取消收听", "取消",
                        new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row's uid is what deleteFollow receives and what the success
                            // handler later matches on.
                            cancelListening(follower.getUid(), position);
                        }
                    }).show();
                }
            });
        }

    }

    /**
     * The plain factory leaves USERNAME_KEY unset; newInstanceWithName adds it.
     */
    public static Fragment newInstance(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong(UID_KEY, uid);
        Fragment fragment = new UserFollowerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstanceWithName(long uid, String username) {
        Bundle bundle = new Bundle();
        bundle.putLong(UID_KEY, uid);
        bundle.putString(USERNAME_KEY, username);
        Fragment fragment = new UserFollowerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        uid = bundle.getLong(UID_KEY);
        username = bundle.getString(USERNAME_KEY);
    }

    private void cancelListening(long otheruid, final int position) {
        SgcnApi.deleteFollow(otheruid, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // With no context the failure is dropped without a toast.
                if(context == null)
                    return;
                ToastUtils.showToast(context, "网络错误");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {}.getType();
                    // A body that fails to parse, or an empty one that Gson turns into null,
                    // throws before getCode is checked; the catch only prints it, so nothing is
                    // removed.
                    ResultBean<MsgBean> resultBean = new Gson().fromJson(responseString, type);
                    if (resultBean.getCode()==1) {
                        // Rows may have shifted since the request; find the user again.
                        for (int i = 0; adapter.getItem(i) != null; i++) {
                            // The row is found again by uid rather than by the position captured
                            // at long-click; the scan ends at the first match or at the first null
                            // item.
                            if (adapter.getItem(i).getUid() == otheruid) {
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
        UserFollowBean bean = adapter.getItem(position);
        if (bean == null)
            return;
        // Opens the space of the same uid the row is keyed on for removal.
        UserSpaceActivity.startByUid(getActivity(), bean.getUid());
    }

}
