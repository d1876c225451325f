/*
 * Shows whether the account's mobile number is bound. initViews hides both the bound and unbound
 * panels and shows a loading state. initData then calls loadBindInfo, and its response picks the
 * panel to show through showBindState. A failed or unreadable response leaves the error layout
 * showing, and tapping that layout calls loadBindInfo again.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.CheckBindInfoBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class BindMobileFragment extends BaseFragment implements View.OnClickListener{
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

    /**
     * Both overloads of onFailure are overridden. The error layout is hidden on success and shown
     * again if the response cannot be read.
     */
    private void loadBindInfo() {
        // The response is read as a ResultBean wrapping CheckBindInfoBean, and only its
        // mobile_bind flag and mobile number are used.
        SgcnApi.checkBindInfo("1",new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // NODATA_ENABLE_CLICK keeps the error layout tappable, and onClick turns that tap
                // into another load.
                mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logDebug("BindMobileFragment-requestData-responseString",responseString);
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // A parse error shows the error layout so the state can be reloaded.
                try {
                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>(){}.getType();
                    ResultBean<CheckBindInfoBean> resultBean = new Gson().<ResultBean<CheckBindInfoBean>>fromJson(responseString, type);
                    // When the server reports failure, the message is only toasted. The error
                    // layout is already hidden and initViews hid both panels, so the toast is all
                    // that appears.
                    if(resultBean.isSuccess()) {
                        // A null result makes this line throw, which is handled the same way as a
                        // parse error.
                        showBindState(resultBean.getResult().isMobile_bind(),resultBean.getResult().getMobile());
                    } else {
                        ToastUtils.showToast(context,resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // TextHttpResponseHandler's byte-array overload turns the body into text and calls
                // the string overload above, so calling super keeps the error layout update. The
                // error is logged after that.
                super.onFailure(statusCode, headers, responseBody, error);
                LogUtils.logError("onerror",error.getMessage());
            }
        });
    }

    private void showBindState(boolean isBind,String bindMobile) {
        if(isBind) {
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("手机号码已绑定");
            if(!TextUtils.isEmpty(bindMobile)){
                mTvTip2.setText("绑定号码："+bindMobile);
            } else {
                // With no number to show, the second tip is made INVISIBLE and keeps its space.
                mTvTip2.setVisibility(View.INVISIBLE);
            }
        } else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        loadBindInfo();
    }

    /**
     * Only the error layout is wired to this handler, and a tap on it reloads the state.
     */
    @OnClick({R.id.lay_error})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_error:
                loadBindInfo();
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Neither panel appears until a response says which one applies.
        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bindinfo_mobile;
    }
}
