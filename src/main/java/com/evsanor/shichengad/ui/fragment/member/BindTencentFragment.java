/*
 * Shows and changes whether a QQ account is linked to the signed-in member. The panels start
 * hidden with a loading state, and loadBindStatus asks the server. updateBindView then shows the
 * bound or unbound panel based on the tencnet_bind flag. The bind button runs authorizeQQ, which
 * gets the QQ profile through the Umeng share SDK and posts it to the server; the view is marked
 * bound only on a "memberbind" reply. The operation button runs unbindQQ, which sends the user id
 * and switches the view to unbound when the server confirms.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.BindBean;
import com.evsanor.shichengad.bean.CheckBindInfoBean;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Map;

public class BindTencentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in initViews. authorizeQQ uses it for the install check and for the profile request.
     */
    private UMShareAPI shareApi;
    @BindView(R.id.lay_error)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.ll_unbind)
    LinearLayout mLinerUnBind;
    @BindView(R.id.ll_bind)
    LinearLayout mLinerBind;
    @BindView(R.id.bind_tip)
    TextView mTvTip;
    @BindView(R.id.bind_tip2)
    TextView mTvTip2;
    @BindView(R.id.bt_op)
    Button mBtOp;
    @BindView(R.id.bt_bind)
    Button mBtBind;

    private void authorizeQQ() {
        // If QQ is not installed, the method only shows a toast and returns, before any dialog
        // opens.
        boolean bln = shareApi.isInstall(getActivity(), SHARE_MEDIA.QQ);
        if (!bln) {
            ToastUtils.showToast(context, "您还没有安装该应用");
            return;
        }

        // The dialog opened here is dismissed on every way out: onError, onCancel, and each path
        // of the server response handler below. onStart leaves it open.
        showProgressDialog(context.getResources().getString(R.string.login_tencent_hint));
        shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.logDebug("weiboLogin", "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The profile map from the SDK is forwarded to the server unchanged.
                SgcnApi.loginTencent(data,"1", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        dismissProgressDialog();
                        ToastUtils.showToast(context, getResources().getString(R.string.request_error_hint));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtils.logDebug("TencentLogin-responseString", responseString);
                        Type type;
                        try {
                            type = new TypeToken<ResultBean<BindBean>>() {
                            }.getType();
                            ResultBean<BindBean> resultBean = AppExecutors.createGson().<ResultBean<BindBean>>fromJson(responseString, type);
                            // The dialog is dismissed once parsing succeeds. If parsing throws
                            // first, the catch below reaches onFailure, which dismisses it.
                            dismissProgressDialog();
                            if (resultBean.isSuccess()) {
                                String bindStatus = resultBean.getResult().getBind();
                                // Only "memberbind" changes the view; "bind", "unbind" and any
                                // other value leave it as it is. A null value makes the switch
                                // throw, and the catch turns that into the request-error toast.
                                switch (bindStatus) {
                                    case "bind":
                                        break;
                                    case "unbind":
                                        break;
                                    case "memberbind":
                                        updateBindView(true);
                                        ToastUtils.showToast(context,"绑定成功");
                                        break;
                                }
                            } else {
                                // Falls back to a fixed message when the server does not give one.
                                if(!TextUtils.isEmpty(resultBean.getMessage())) {
                                    ToastUtils.showToast(context, resultBean.getMessage());
                                } else {
                                    ToastUtils.showToast(context, "绑定过程中发生错误");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Here this is the response handler, so parse errors take the same
                            // dismiss-and-toast path as a network failure.
                            this.onFailure(statusCode,headers,responseString,e);
                        }
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                LogUtils.logError("TencentLogin", "onError，" + t.getMessage());
                dismissProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissProgressDialog();
            }
        });
    }

    private void loadBindStatus() {
        SgcnApi.checkBindInfo("1",new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logDebug("BindTencentFragment-requestData-responseString",responseString);
                // Hidden before parsing; the catch shows it again if the body cannot be read.
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                try {
                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>(){}.getType();
                    ResultBean<CheckBindInfoBean> resultBean = new Gson().<ResultBean<CheckBindInfoBean>>fromJson(responseString, type);
                    if(resultBean.isSuccess()) {
                        // The same check as on the mobile screen, but based on the tencnet_bind
                        // flag. A null result throws and lands in the catch, which shows the
                        // tappable error layout.
                        updateBindView(resultBean.getResult().isTencnet_bind());
                    } else {
                        ToastUtils.showToast(context,resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
                }
            }
        });
    }

    private void unbindQQ() {
        showProgressDialog(context.getResources().getString(R.string.please_wait));
        // The user id comes from AccountHelper. The dialog is closed in onFinish instead of in
        // each callback.
        SgcnApi.unbindTencent(AccountHelper.getUserId(),"1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(context, getResources().getString(R.string.request_error_hint));
            }

            @Override
            public void onFinish() {
                // onFinish runs after either onSuccess or onFailure, so the dialog closes on every
                // outcome, including parse errors routed to onFailure.
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> resultBean = new Gson().<ResultBean<MsgBean>>fromJson(responseString, type);
                    if (resultBean.isSuccess()) {
                        // Both the outer envelope and the inner MsgBean must report success before
                        // the view switches to unbound. If either fails, the same fixed toast is
                        // shown.
                        if(resultBean.getResult().isSuccess()) {
                            updateBindView(false);
                            ToastUtils.showToast(context,resultBean.getResult().getMsg());
                        } else {
                            ToastUtils.showToast(context,"解绑失败");
                        }
                    } else {
                        ToastUtils.showToast(context,"解绑失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode,headers,responseString,e);
                }
            }
        });
    }

    /**
     * Bound shows the bind panel with fixed QQ texts and relabels the operation button for
     * unbinding. Unbound shows only the unbind panel and leaves the bound texts as they were.
     */
    private void updateBindView(boolean isBind) {
        if(isBind) {
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("QQ已绑定");
            mTvTip2.setText("可以使用QQ快捷登录");
            mBtOp.setText("解绑QQ");
        } else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        loadBindStatus();
    }

    /**
     * Clicks on all three ids arrive through the view binding's debouncing listeners.
     */
    @OnClick({R.id.lay_error,R.id.bt_op,R.id.bt_bind})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_error:
                loadBindStatus();
                break;
            case R.id.bt_op:
                unbindQQ();
                break;
            case R.id.bt_bind:
                authorizeQQ();
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // authorizeQQ dereferences this, so it must be set before the bind button can be pressed.
        shareApi = UMShareAPI.get(context);

        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        // The bind button's label is set here, replacing any text the layout gives it.
        mBtBind.setText("绑定QQ");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bindinfo_weixin;
    }
}
