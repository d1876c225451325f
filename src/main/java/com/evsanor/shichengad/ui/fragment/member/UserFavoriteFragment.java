/*
 * Lists the favourites of the user whose uid arrives in the arguments, and lets that same user
 * delete them when logged in. readArguments stores uid, and requestData asks
 * SgcnApi.getSpaceFavorites for one page of it, passing the reply to the base class's
 * responseHandler while getPageType names the paged result type. initData attaches a long-click
 * confirm dialog only for the owner, and a confirmed choice calls deleteFavorite, whose own
 * handler edits the adapter. A tap opens a thread or a forum according to the row's idtype.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.FavoriteBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.adapter.member.UserFavoriteAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserFavoriteFragment extends BaseListFragment2<FavoriteBean> {

    private long uid;
    private int page = 1;
    public static final String UID_KEY = "BUNDLE_KEY_UID";

    @Override
    protected BaseListAdapter<FavoriteBean> createAdapter() {
        return new UserFavoriteAdapter(getContext(), 2);
    }


    @Override
    protected Type getPageType() {
        // The anonymous TypeToken subclass keeps the full generic type
        // ResultBean<PageBean<FavoriteBean>> at runtime, which a plain class literal would erase.
        return new TypeToken<ResultBean<PageBean<FavoriteBean>>>() {}.getType();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // A refresh always asks for page 1; otherwise the number comes from the last loaded
        // pageBean, so a reply whose next page is 3 makes this request fetch page 3.
        page = isRefreshing ? 1 : pageBean.getNextpage();
        SgcnApi.getSpaceFavorites(uid, page,"1", responseHandler);
    }

    @Override
    protected void onDataLoaded(ResultBean<PageBean<FavoriteBean>> resultBean) {
        super.onDataLoaded(resultBean);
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
     * Deletion is offered only when someone is logged in and their id equals the uid from the
     * arguments; for another user's favourites the long-click listener is never set.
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
                    final FavoriteBean favorite = adapter.getItem(position);
                    if (favorite == null) {
                        return;
                    }
                    DialogUtils.getConfirmDialog(context,
                            "温馨提示",
                            "确定删除该收藏？", "删除", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // id, idtype and favid are captured when the long-click fires,
                                    // so the request names that favourite even if the list changes
                                    // while the dialog is open.
                                    deleteFavorite(favorite.getId(), favorite.getIdtype(),favorite.getFavid(), position);
                                }
                            }).show();
                }
            });
        }

    }

    public static Fragment newInstance(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong(UID_KEY, uid);
        Fragment fragment = new UserFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        uid = bundle.getLong(UID_KEY);
    }

    /**
     * The row of favid leaves the list only when the reply has code 1; any other code leaves it
     * in place and shows nothing.
     */
    private void deleteFavorite(long id, String idType, long favid, final int position) {
        SgcnApi.updateFavorite(id,idType, favid, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if(context == null)
                    return;
                ToastUtils.showToast(context, "网络错误");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<FavoriteBean>>() {}.getType();
                    // Malformed JSON throws here, and an empty body makes Gson return null so
                    // getCode throws; the catch only prints the trace, leaving the list unchanged
                    // and showing no toast.
                    ResultBean<FavoriteBean> resultBean = new Gson().fromJson(responseString, type);
                    if (resultBean.getCode()==1) {
                        // Rows may have shifted since the request; find the deleted favourite again.
                        for (int i = 0; adapter.getItem(i) != null; i++) {
                            // Matching is by favid rather than by the clicked position, and only
                            // the first matching row is removed.
                            if (adapter.getItem(i).getFavid() == favid) {
                                adapter.removeItem(i);
                                break;
                            }
                        }
                        ToastUtils.showToast(context, "删除成功");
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
    public void onItemClick(int position, long l) {
        FavoriteBean bean = adapter.getItem(position);
        if (bean == null) {
            return;
        }
        // "tid" opens a thread and "fid" a forum by the same id; any other idtype makes the tap do
        // nothing.
        switch (bean.getIdtype().toString()){
            case "tid":
                BrowserUtils.openThread(context, bean.getId());
                break;
            case "fid":
                // The forum opener takes an int, so the long id goes through a string and
                // parseInt; it must fit in an int or NumberFormatException is thrown.
                BrowserUtils.openForum(context, Integer.parseInt(""+bean.getId()));
                break;
            default:
                break;
        }
    }

}
