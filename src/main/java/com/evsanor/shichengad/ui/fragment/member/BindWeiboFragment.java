/*
 * Shows whether the signed-in account is linked to Sina Weibo, and changes that link. On load it
 * asks the server for the link status. It then shows either the unbound panel, or the bound panel
 * with a list of linked Weibo accounts. The bind button runs the platform's authorization, sends
 * the returned data to the server and reloads the status. Each list row can unlink its own
 * account. All three server calls are asynchronous, and their callbacks update the shared panels,
 * empty layout, adapter and progress dialog, so the views and adapter prepared in initViews must
 * exist before any reply arrives.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.BindBean;
import com.evsanor.shichengad.bean.CheckBindInfoBean;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.adapter.member.BindInfoWeiboListAdapter;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Map;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;

/**
 * Implements OnClickListener so that one onClick method serves both clickable views that the view
 * binding class wires up.
 */
public class BindWeiboFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Covers the content while loading or after a failed status check. Clicking it reaches onClick
     * with lay_error, which retries the status request.
     */
    @BindView(R.id.lay_error)           EmptyLayout mEmptyLayout;
    @BindView(R.id.ll_unbind)           LinearLayout mLinerUnBind;          /*未绑定*/
    @BindView(R.id.ll_bind)             LinearLayout mLinerBind;            /*已绑定*/
    @BindView(R.id.bind_tip)            TextView mTvTip;                    /*已绑定 提示1*/
    @BindView(R.id.bind_tip2)           TextView mTvTip2;                   /*已绑定 提示2*/
    @BindView(R.id.bt_bind)             Button mBtBind;                 /*绑定 按钮*/
    @BindView(R.id.recyclerView)        RecyclerView mRecyclerView;

    /**
     * Obtained in initViews. bindWeibo uses it both to test that the Weibo app is installed and to
     * run authorization.
     */
    private UMShareAPI shareApi;                            /*第三方登录授权*/
    /**
     * Holds the linked Weibo accounts from the status check. Its unbind listener, set in
     * initViews, sends row actions to unbindWeibo.
     */
    private BindInfoWeiboListAdapter adapter;               /*绑定的微博列表适配器*/

    @Override
    protected void initData() {
        super.initData();
        // Starts the first status request. The loading state set in initViews stays until this
        // request answers.
        checkBindStatus();
    }

    @Override
    @OnClick({R.id.lay_error,R.id.bt_bind})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_bind:                  /*绑定微博*/
                bindWeibo();
                break;
            case R.id.lay_error:                /*加载失败，重新加载*/
                checkBindStatus();
                break;
        }
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        shareApi = UMShareAPI.get(context);
        // Both panels start hidden and the empty layout shows loading, so no bind state is shown
        // until checkBindStatus gets a reply.
        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mBtBind.setText("绑定微博");
        adapter = new BindInfoWeiboListAdapter(context,0);
        adapter.setState(BaseListAdapter.STATE_HIDE,false);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row's unbind action passes its bean and its adapter position. unbindWeibo later
        // uses that position to remove the same row.
        adapter.setUnbindListener(new BindInfoWeiboListAdapter.UnbindListener() {
            @Override
            public void onUnbind(CheckBindInfoBean.WeiboBean weiboBean, int position) {
                unbindWeibo(weiboBean,position);
            }
        });
    }

    /**
     * 微博绑定
     */
    private void bindWeibo() {
        // When the Weibo app is missing, no dialog opens and only a toast appears.
        if (shareApi.isInstall(getActivity(), SHARE_MEDIA.SINA)) { /*微博已安装*/
            showProgressDialog(context.getResources().getString(R.string.login_weibo_hint));
            // The listener's callbacks arrive later. Every path except onStart ends by closing the
            // progress dialog opened above.
            shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    LogUtils.logDebug("weiboLogin","onStart");
                }
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // The authorization data map goes straight to the server, and the server's
                    // reply decides whether the link was made.
                    SgcnApi.loginWeibo(data,"1", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            LogUtils.logDebug("weiboLogin-responseString",responseString);
                            try {
                                Type type = new TypeToken<ResultBean<BindBean>>(){}.getType();
                                ResultBean<BindBean> resultBean = AppExecutors.createGson().fromJson(responseString,type);
                                // The dialog is closed only after parsing succeeds. If parsing
                                // throws, the catch block calls onFailure, which closes it
                                // instead.
                                dismissProgressDialog();
                                if (resultBean.isSuccess()){
                                    // Only "memberbind" changes the screen; "bind", "unbind" and
                                    // any other value leave it as it was. A null bind value makes
                                    // the String switch throw, and the catch block turns that into
                                    // onFailure.
                                    switch (resultBean.getResult().getBind()){
                                        case "bind":
                                            break;
                                        case "memberbind":                                               /*绑定成功*/
                                            updateBindView(true);
                                            // Runs the status request again so the panels and the
                                            // account list follow the server's state after
                                            // linking.
                                            checkBindStatus();
                                            ToastUtils.showToast(context,"绑定成功");
                                            break;
                                        case "unbind":                                                   /*未绑定*/
                                            break;
                                    }

                                }else {
                                    // A server-side failure shows the server's message, or a fixed
                                    // error text when that message is null or empty.
                                    if (!TextUtils.isEmpty(resultBean.getMessage())){
                                        ToastUtils.showToast(context,resultBean.getMessage());
                                    }else {
                                        ToastUtils.showToast(context,"绑定过程中发生错误");
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                onFailure(statusCode,headers,responseString,e);
                            }
                        }
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // Closes the dialog without a toast, so a failed bind request leaves
                            // the screen unchanged.
                            dismissProgressDialog();
                        }
                    });
                }
                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    LogUtils.logError("weiboLogin","onError，"+t.getMessage());
                    dismissProgressDialog();
                }
                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    dismissProgressDialog();
                }
            });
        }else {
            ToastUtils.showToast(context,"您还没有安装该应用");
        }
    }
    /**
     * 检查微博绑定状态
     */
    private void checkBindStatus(){
        // Called on first load, after a successful bind and when the error layout is tapped. Each
        // reply sets the empty layout and the panels.
        SgcnApi.checkBindInfo("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logDebug("BindWeiboFragment-requestData-responseString", responseString);
                // The loading layout is hidden as soon as any reply arrives, before parsing. If
                // parsing fails below, the clickable error layout is shown again.
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                try {
                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>(){}.getType();
                    ResultBean<CheckBindInfoBean> resultBean = new Gson().fromJson(responseString,type);
                    if (resultBean.isSuccess()){
                        // The panels follow the Weibo flag, while the list is filled only when the
                        // mobile flag is set. When that flag is clear, the list view is hidden
                        // instead.
                        updateBindView(resultBean.getResult().isWeibo_bind());
                        if (resultBean.getResult().isMobile_bind()){
                            adapter.addAll(resultBean.getResult().getList_weibo());
                        }else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }else {
                        // A server-side failure only shows a toast, and the panels keep their
                        // current visibility.
                        ToastUtils.showToast(context,resultBean.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure shows the clickable error layout, so the user can retry
                // through onClick.
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // The empty layout state is set in onSuccess or onFailure.
            }
        });
    }
    /**
     * 解绑微博
     */
    private void unbindWeibo(CheckBindInfoBean.WeiboBean weiboBean, final int position){
        showProgressDialog(context.getResources().getString(R.string.please_wait));
        // The server identifies the account to unlink by the row's Sina uid.
        SgcnApi.unbindWeibo(weiboBean.getSina_uid(), "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>(){}.getType();
                    ResultBean<MsgBean> resultBean = new Gson().fromJson(responseString,type);
                    if (resultBean.isSuccess()){
                        // Two checks must pass: the outer result status, and the success flag
                        // inside the MsgBean. If either fails, the same fixed toast appears.
                        if (resultBean.getResult().isSuccess()){                    /*接口请求成功*/
                            // The row is removed at the position captured when it was tapped.
                            // notifyItemRemoved then tells the RecyclerView which row went away.
                            adapter.removeItem(position);
                            adapter.notifyItemRemoved(position);
                            // After a row is removed, the unbound panel is shown.
                            updateBindView(false);
                            ToastUtils.showToast(context,resultBean.getResult().getMsg());
                        }else {
                            ToastUtils.showToast(context,"解绑失败");
                        }
                    }else {
                        ToastUtils.showToast(context,"解绑失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parse errors are reported the same way as network errors, with the generic
                    // request-error toast.
                    onFailure(statusCode,headers,responseString,e);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(context,getResources().getString(R.string.request_error_hint));
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Closing the dialog here covers success, failure and parse errors alike, because
                // the HTTP library calls onFinish after either callback.
                dismissProgressDialog();
            }
        });
    }
    /**
     * 根据绑定状态，更新绑定布局
     * @param isBind 该用户的微博是否绑定
     */
    private void updateBindView(boolean isBind){
        // After this call exactly one of the two panels is visible. The tip texts are set only on
        // the bound path.
        if (isBind){
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("微博已绑定");
            mTvTip2.setText("可以使用微博快捷登录");
        }else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that BindWeiboFragment_ViewBinding looks up, or
        // binding fails.
        return R.layout.fragment_bindinfo_weibo;
    }
}
