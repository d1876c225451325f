/*
 * Shows whether the signed-in account is linked to WeChat, and changes that link. On load it asks
 * the server for the link status and shows the unbound or the bound panel. The bind button runs
 * WeChat authorization through the social SDK and sends its data to the server. The operation
 * button asks the server to unlink the current user. Requests run asynchronously, and their
 * callbacks update the shared panels, empty layout and progress dialog.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.net.api.SgcnApi;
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

public class BindWeixinFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Covers the content while loading or after a failed status check. Clicking it retries through
     * onClick.
     */
    @BindView(R.id.lay_error)           EmptyLayout mEmptyLayout;
    @BindView(R.id.ll_unbind)           LinearLayout mLinerUnBind;          /*未绑定*/
    @BindView(R.id.ll_bind)             LinearLayout mLinerBind;            /*已绑定*/
    @BindView(R.id.bind_tip)            TextView mTvTip;                    /*已绑定 提示1*/
    @BindView(R.id.bind_tip2)           TextView mTvTip2;                   /*已绑定 提示2*/
    /**
     * Its text is set to the unlink label each time the bound panel is shown. Clicks on it reach
     * unbindWeixin.
     */
    @BindView(R.id.bt_op)               Button   mBtOp;                     /*解绑 按钮*/
    @BindView(R.id.bt_bind)             Button mBtBind;                 /*绑定 按钮*/

    /**
     * Obtained in initViews. It is used to test that WeChat is installed and to run authorization.
     */
    private UMShareAPI shareApi;    /*第三方登录授权*/

    @Override
    protected void initData() {
        super.initData();
        // Starts the first status request, which replaces the loading state shown by initViews.
        checkBindStatus();
    }

    @Override
    @OnClick({R.id.lay_error,R.id.bt_op,R.id.bt_bind})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_op:                    /*解绑微信*/
                unbindWeixin();
                break;
            case R.id.bt_bind:                  /*绑定微信*/
                bindWeixin();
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
        // Both panels stay hidden until a status reply chooses one.
        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }


    /**
     * 微信绑定
     */
    private void bindWeixin() {
        // When WeChat is missing, no dialog opens and only a toast appears.
        if (shareApi.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) { /*微信已安装*/
            // The error and cancel callbacks close this dialog, and so do the server reply handlers.
            showProgressDialog(context.getResources().getString(R.string.login_wechat_hint));
            shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    LogUtils.logDebug("wechatLogin","onStart");
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {

                    // On authorization success the returned data goes to the server, and the
                    // dialog stays open until one of this handler's callbacks runs.
                    SgcnApi.loginWechat(data,"1", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            LogUtils.logDebug("wechatLogin-responseString",responseString);
                            try {
                                Type type = new TypeToken<ResultBean<BindBean>>(){}.getType();
                                ResultBean<BindBean> resultBean = AppExecutors.createGson().fromJson(responseString,type);
                                // Closing happens only after parsing succeeds. A parse exception
                                // reaches onFailure through the catch block, and onFailure closes
                                // the dialog.
                                dismissProgressDialog();
                                if (resultBean.isSuccess()){
                                    // Only "memberbind" changes the screen, by showing the bound
                                    // panel directly; no status request follows. A null bind value
                                    // makes the switch throw, and the catch block routes that to
                                    // onFailure.
                                    switch (resultBean.getResult().getBind()){
                                        case "bind":
                                            break;
                                        case "memberbind":                                               /*绑定成功*/
                                            updateBindView(true);
                                            ToastUtils.showToast(context,"绑定成功");
                                            break;
                                        case "unbind":                                                   /*未绑定*/
                                            break;
                                    }

                                }else {
                                    // Uses the server's message when it is non-null and non-empty,
                                    // and otherwise a fixed error text.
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
                            // Closes the dialog and shows a generic error toast. It is also
                            // reached from the parse catch block above.
                            dismissProgressDialog();
                            ToastUtils.showToast(context,getResources().getString(R.string.request_error_hint));
                        }
                    });
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    LogUtils.logError("wechatLogin","onError，"+t.getMessage());
                    dismissProgressDialog();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    dismissProgressDialog();
                }
            });
        } else {
            ToastUtils.showToast(context, "您还没有安装该应用");
        }
    }

    /**
     * 检查微信绑定状态
     */
    private void checkBindStatus(){
        // Called on first load and when the error layout is tapped. Each call builds a new
        // handler, so its failure flag starts false.
        SgcnApi.checkBindInfo("1", new TextHttpResponseHandler() {
            // Records whether onFailure ran for this request, including parse errors sent to it,
            // so that onFinish does not hide the error layout.
            private boolean failed;
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logDebug("BindWeixinFragment-requestData-responseString", responseString);
                try {
                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>(){}.getType();
                    ResultBean<CheckBindInfoBean> resultBean = new Gson().fromJson(responseString,type);
                    if (resultBean.isSuccess()){
                        // Which panel is shown depends only on the WeChat flag.
                        updateBindView(resultBean.getResult().isWechat_bind());
                    }else {
                        // A server-side failure only shows a toast. failed stays false, so
                        // onFinish still hides the loading layout, and the panels keep their
                        // current visibility.
                        ToastUtils.showToast(context,resultBean.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(statusCode,headers,responseString,e);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failed = true;
                // Shows the clickable error layout, which onFinish leaves in place because failed
                // is now true.
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after onSuccess or onFailure; unless the request failed, this is the
                // last state set on the empty layout.
                if (!failed) mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        });
    }
    /**
     * 解绑微信
     */
    private void unbindWeixin(){
        showProgressDialog(context.getResources().getString(R.string.please_wait));
        // Unlinking is keyed on the stored user id, not on data from the status reply.
        SgcnApi.unbindWechat(AccountHelper.getUserId(), "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>(){}.getType();
                    ResultBean<MsgBean> resultBean = new Gson().fromJson(responseString,type);
                    if (resultBean.isSuccess()){
                        // Both the outer result status and the inner MsgBean flag must be true. If
                        // either is false, the same fixed toast appears.
                        if (resultBean.getResult().isSuccess()){                    /*接口请求成功*/
                            // On success the unbound panel is shown without another status
                            // request.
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
                    // Parse errors get the same generic toast as network errors.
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
                // Runs after success, failure or a parse error, so the dialog opened before the
                // request always closes.
                dismissProgressDialog();
            }
        });
    }
    /**
     * 根据绑定状态，更新绑定布局
     * @param isBind 该用户的微信是否绑定
     */
    private void updateBindView(boolean isBind){
        // Exactly one panel is visible after this call. The tip and button texts are set only when
        // bound.
        if (isBind){
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("微信已绑定");
            mTvTip2.setText("可以使用微信快捷登录");
            mBtOp.setText("解绑微信");
        }else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that BindWeixinFragment_ViewBinding looks up, or
        // binding fails.
        return R.layout.fragment_bindinfo_weixin;
    }
}
