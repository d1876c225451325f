/*
 * Lets the user bind a mobile number by entering a password, an area code, a phone number and an
 * SMS code. initWidget attaches text watchers that restyle each input row. For the password and
 * phone fields, the watchers also call updateSendSmsButton, which reads the shared passwordCleared
 * flag to decide whether the send-code button is enabled. onClick routes the three bound views to
 * sendSmsCode, submitBinding or the area-code picker, and a picked code can come back through
 * onActivityResult. sendSmsCode starts a 60-second timer held in smsCountDownTimer before its
 * request goes out, and the button's tag marks that a countdown is running; the response handlers
 * and onDestroy stop that timer.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.evsanor.shichengad.net.api.SgcnApi;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.BrandBbsBean;
import com.evsanor.shichengad.bean.SmsCodeBean;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ToastUtils;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.EyeEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import com.evsanor.shichengad.thread.AppExecutors;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the focus listener interfaces: onCleanableFocusChange does nothing, and onFocusChange
 * handles the eye toggle and the send-code button state.
 */
public class BindMobileActivity extends MemberBaseActivity implements View.OnClickListener, CleanableEditText.OnCleanableFocusChangeListener, View.OnFocusChangeListener {
    /**
     * Every launch path in start2 uses this code, so the launching host matches it in its own
     * onActivityResult; a successful binding sends back RESULT_OK with it.
     */
    public static final int REQUEST_CODE = 0x1;

    @BindView(R.id.warningView)
    WarningView warningView;

    @BindView(R.id.ll_password)
    LinearLayout mLlPassword;

    @BindView(R.id.tv_password)
    TextView mTvPassword;

    @BindView(R.id.et_password)
    EyeEditText mEtPassword;

    @BindView(R.id.tv_quhao)
    TextView mTvQuhao;

    @BindView(R.id.ll_mobile)
    LinearLayout mLlMobile;

    @BindView(R.id.tv_mobile)
    TextView mTvMobile;

    @BindView(R.id.et_mobile)
    CleanableEditText mEtMobile;

    @BindView(R.id.ll_code)
    LinearLayout mLlCode;

    @BindView(R.id.tv_code)
    TextView mTvCode;

    @BindView(R.id.et_code)
    CleanableEditText mEtCode;

    @BindView(R.id.bt_send_sms)
    Button mBtSendSms;

    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;

    /**
     * Becomes true only after an edit leaves the password field empty. It starts false, so until a
     * password has been typed and then deleted, the send-code button depends on the mobile length
     * alone.
     */
    private boolean passwordCleared = false;

    /**
     * Kept in a field so the response handlers and onDestroy can stop the countdown; each accepted
     * send replaces it with a new timer.
     */
    private CountDownTimer smsCountDownTimer;

    /**
     * Forwarded as-is to SgcnApi.bindMobile together with the form values.
     */
    Map<String,String> extraParams;

    /**
     * Starts this screen for a result from a host Activity, an AndroidX Fragment or a platform
     * Fragment, so the result comes back to that same host. A fragment whose getContext or
     * getActivity is null gets no launch, and any other source type is ignored without feedback.
     */
    public static void start2(Object source) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            Intent intent = new Intent(activity, BindMobileActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            Context context = fragment.getContext();
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, BindMobileActivity.class);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else if (source instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) source;
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, BindMobileActivity.class);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    /**
     * Configures the toolbar and attaches one watcher per input field; the watchers fire only on
     * edits, so the initial button state is set explicitly at the end.
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        setBackEnabled(true);

        setLightStatusBar(true);


        initToolbar();

        // The password watcher shows the eye toggle only when there is text and records emptiness
        // in passwordCleared. It then re-checks the send-code button, so deleting the whole
        // password disables the button right away.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();

                mEtPassword.setEyeVisible(length > 0);

                if (length > 0){
                    mLlPassword.setBackgroundResource(R.drawable.home_share_shap);
                    mTvPassword.setTextColor(getResources().getColor(R.color.kx_black_30));
                    passwordCleared = false;
                    updateSendSmsButton();
                }else{
                    mLlPassword.setBackgroundResource(R.drawable.home_msg_confirm);
                    mTvPassword.setTextColor(getResources().getColor(R.color.mainText_darkGray_TextColor));
                    passwordCleared = true;
                    updateSendSmsButton();
                }

                // Hands the same change arguments on to the EyeEditText itself after this watcher
                // has updated the row and the flag.
                mEtPassword.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The mobile watcher restyles the row for empty versus non-empty text and re-checks the
        // send-code button on every change, because the 7-character minimum depends on this field.
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0){
                    mLlMobile.setBackgroundResource(R.drawable.home_share_shap);
                    mTvMobile.setTextColor(getResources().getColor(R.color.kx_black_30));
                }else{
                    mLlMobile.setBackgroundResource(R.drawable.home_msg_confirm);
                    mTvMobile.setTextColor(getResources().getColor(R.color.mainText_darkGray_TextColor));
                }
                updateSendSmsButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The code field only affects styling; it does not touch the send-code button, and
        // submitBinding checks it for emptiness on its own.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0){
                    mLlCode.setBackgroundResource(R.drawable.home_share_shap);
                    mTvCode.setTextColor(getResources().getColor(R.color.kx_black_30));
                }else{
                    mLlCode.setBackgroundResource(R.drawable.home_msg_confirm);
                    mTvCode.setTextColor(getResources().getColor(R.color.mainText_darkGray_TextColor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With passwordCleared still false, the initial state depends only on the mobile length,
        // so an empty form starts with the send-code button disabled.
        updateSendSmsButton();
    }


    @Override
    protected void initData() {
        super.initData();

        getIntent();

        // region 默认国家区号
        String defaultAreaCode = AppPreferences.getInstance(this).getString("default_areacode");
        // A missing or empty stored area code leaves whatever text the layout gave mTvQuhao.
        if (!TextUtils.isEmpty(defaultAreaCode)){
            mTvQuhao.setText(defaultAreaCode);
        }
        // endregion 默认国家区号


    }

    /**
     * Enables the button and paints it in the theme colour only when the password was not cleared
     * and the trimmed mobile has at least 7 characters. For example, "123456" (6 characters)
     * disables it, while "1234567" enables it.
     */
    private void updateSendSmsButton() {
        mEtPassword.getText().toString().trim();

        if (passwordCleared || mEtMobile.getText().toString().trim().length()<7){
            mBtSendSms.setEnabled(false);
            mBtSendSms.setTextColor(getResources().getColor(R.color.fontColorDisabled));
        }else{
            mBtSendSms.setEnabled(true);
            mBtSendSms.setTextColor(getResources().getColor(R.color.theme_yellow));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request code 2 that carries a non-empty "quhao" extra replaces the
        // area code; the result code itself is not checked.
        if (requestCode==2 && data!=null){
            String areaCode = data.getStringExtra("quhao");
            if (!TextUtils.isEmpty(areaCode)){
                mTvQuhao.setText(areaCode);
            }
        }
    }

    /**
     * Receives clicks from the area-code label and both buttons through the view binding; any
     * other id falls through to the empty default.
     */
    @OnClick({R.id.bt_send_sms, R.id.bt_register_submit, R.id.tv_quhao})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_sms:
                sendSmsCode();
                break;
            case R.id.bt_register_submit:
                submitBinding();
                break;
            case R.id.tv_quhao:
                AreaCodeActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCleanableFocusChange(View v, boolean hasFocus) {

    }

    /**
     * When the password field gains focus, its eye toggle is shown only if it holds text. When any
     * view loses focus, the send-code button state is re-evaluated.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.logDebug("onFocusChange",v.getId()+"");

        if (hasFocus){
            if (v.getId()==R.id.et_password){
                mEtPassword.setEyeVisible(mEtPassword.getText().length()>0);
            }
        }else{
            switch (v.getId()) {
                default:
                    updateSendSmsButton();
                    break;
            }
        }

    }

    /**
     * 按钮事件
     */
    private void sendSmsCode() {
        // Hides the soft keyboard of whichever view holds focus; this step is skipped when no view
        // has focus.
        View currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            hideSoftInput(currentFocusView.getWindowToken());
        }

        String mobile = mEtMobile.getText().toString().trim();
        // An empty number only shows a toast and restyles the row: no timer starts and no request
        // is sent.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.makeText(this, getResources().getString(R.string.tips_mobile_empty_retry)).show();
            mLlMobile.setBackgroundResource(R.drawable.home_msg_confirm);
            mTvMobile.setTextColor(getResources().getColor(R.color.mainText_darkGray_TextColor));
            return;
        }


        if (!AppUtils.isNetworkAvailable()) {
            ToastUtils.makeText(this, getResources().getString(R.string.tips_network_unavailable)).show();
            return;
        }


        // A null tag means no countdown is running. The tag is set to true here and cleared in
        // onFinish, so taps during the 60 seconds go to the else branch and only show a wait
        // toast.
        if (mBtSendSms.getTag() == null) {

            mBtSendSms.setAlpha(0.4f);
            mBtSendSms.setTag(true);
            // Ticks every 1000 ms over 60000 ms and appends the whole seconds left in brackets to
            // the button label; for example, 45300 ms left shows "(45)".
            smsCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    mBtSendSms.setText(String.format("%s%s%d%s",getResources().getString(R.string.btn_post_code), "(", millisUntilFinished / 1000, ")"));
                }

                @Override
                public void onFinish() {
                    mBtSendSms.setTag(null);
                    mBtSendSms.setText(getResources().getString(R.string.btn_post_code));
                    mBtSendSms.setAlpha(1);
                }
            };
            // The timer starts before the request is sent, so the failure path and the resetting
            // idx branches must stop it explicitly.
            smsCountDownTimer.start();

            String quhao = mTvQuhao.getText().toString().trim();
            String number = mEtMobile.getText().toString().trim();

            Map<String,String> params = new HashMap<>();
            params.put("mobilepre",quhao);
            params.put("phone",number);

            // These JSON fields repeat the area code and number, which sendSmsCode sends as
            // separate parameters; the JSON is only logged.
            String formDataJson = new Gson().toJson(params);
            LogUtils.logDebug("formDataJson",formDataJson);

            // Asks for an SMS code for this area code and number, with the literal arguments
            // "bind" and "1". A progress indicator covers the request from onStart until onFinish
            // or onCancel.
            SgcnApi.sendSmsCode(quhao, number,"bind",
                    "1",new TextHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgress(R.string.progressbar_loading);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissProgress();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<SmsCodeBean>() {
                            }.getType();

                            // Every idx branch shows the server message; the branches differ only
                            // in whether the countdown is reset.
                            SmsCodeBean respBody = AppExecutors.getGson().fromJson(responseString, type);

                            // 3、4、6 时重置倒计时
                            switch (respBody.getIdx()) {
                                case 1:
                                case 2:
                                    showToast(respBody.getMsg());
                                    break;
                                case 3:
                                case 4:
                                    if (smsCountDownTimer != null) {
                                        // Calls onFinish directly to restore the tag, label and
                                        // alpha at once, because CountDownTimer.cancel does not
                                        // invoke onFinish; the cancel then stops later ticks from
                                        // overwriting the label.
                                        smsCountDownTimer.onFinish();
                                        smsCountDownTimer.cancel();
                                    }
                                    showToast(respBody.getMsg());
                                    break;
                                case 6:
                                    if (smsCountDownTimer != null) {
                                        smsCountDownTimer.onFinish();
                                        smsCountDownTimer.cancel();
                                    }

                                    showToast(respBody.getMsg());
                                    break;
                                default:
                                    showToast(respBody.getMsg());
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // A failed request resets the countdown the same way, so the user can
                            // ask for a new code at once.
                            if (smsCountDownTimer != null) {
                                smsCountDownTimer.onFinish();
                                smsCountDownTimer.cancel();
                            }
                            showRequestError(throwable);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            // Also dismisses the progress indicator when the request is cancelled.
                            dismissProgress();
                        }
                    });
        } else {
            showToast(getResources().getString(R.string.tips_wait_sms_timer));
        }
    }

    /**
     * 提交绑定
     */
    private void submitBinding() {

        // Hides the keyboard as sendSmsCode does, then checks the password, the mobile, the code
        // and the network in that order. It stops at the first failure with a toast, and restyles
        // the row for the field checks. Only when all checks pass does it send the binding
        // request.
        View currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            hideSoftInput(currentFocusView.getWindowToken());
        }

        String password = mEtPassword.getText().toString().trim();

        String quhao = mTvQuhao.getText().toString().trim();

        String mobile = mEtMobile.getText().toString().trim();

        String code = mEtCode.getText().toString().trim();

        // The trimmed password must have at least 6 characters; for example, " abc12 " trims to 5
        // and is rejected.
        if (password.length() < 6) {
            ToastUtils.makeText(this, getResources().getString(R.string.tips_password_too_short)).show();
            mLlPassword.setBackgroundResource(R.drawable.home_msg_confirm);
            mTvPassword.setTextColor(getResources().getColor(R.color.mainText_darkGray_TextColor));
            return;
        }



        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.makeText(this, getResources().getString(R.string.tips_mobile_empty_retry)).show();
            mLlMobile.setBackgroundResource(R.drawable.home_msg_confirm);
            mTvMobile.setTextColor(getResources().getColor(R.color.mainText_darkGray_TextColor));
            return;
        }


        if (TextUtils.isEmpty(code)) {
            ToastUtils.makeText(this, getResources().getString(R.string.tips_code_empty_retry)).show();
            mLlCode.setBackgroundResource(R.drawable.home_msg_confirm);
            mTvCode.setTextColor(getResources().getColor(R.color.mainText_darkGray_TextColor));
            return;
        }


        // 检测网络
        if (!AppUtils.isNetworkAvailable()) {
            ToastUtils.makeText(this, getResources().getString(R.string.tips_network_unavailable)).show();
            return;
        }

        // region 请求绑定接口......
        SgcnApi.bindMobile(password,quhao,mobile,code,
                extraParams,"1",
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress(R.string.progressbar_loading);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtils.logDebug("SgcnApi.bindMobile", responseString);
                        Type type = new TypeToken<BrandBbsBean>() {
                        }.getType();
                        // The response is parsed as BrandBbsBean; only its code and message are
                        // read.
                        BrandBbsBean respBody = AppExecutors.getGson().fromJson(responseString, type);

                        // Code 3 is the only value treated as success: it shows the success toast,
                        // hands RESULT_OK back to the host that used start2, and closes the
                        // screen. Any other code shows the server message and keeps the form open.
                        if (respBody.getCode() == 3) {
                            showToast(getResources().getString(R.string.tips_bind_success));
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }

                        ToastUtils.makeText(BindMobileActivity.this, respBody.getMessage()).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A failure shows both the error from showRequestError and a generic
                        // network toast; the form stays open for another attempt.
                        showRequestError(throwable);
                        ToastUtils.makeText(BindMobileActivity.this, getResources().getString(R.string.tips_error_network)).show();
                    }


                });
// endregion 请求绑定接口......
    }

    /**
     * Cancels the countdown so it stops updating the button once the screen is being destroyed.
     * getCurrentFocus can return null at this point, and the catch absorbs the resulting
     * exception.
     */
    @Override
    protected void onDestroy() {
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
        try{
             hideSoftInput(getCurrentFocus().getWindowToken());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
