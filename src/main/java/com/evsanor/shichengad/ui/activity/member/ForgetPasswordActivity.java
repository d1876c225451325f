/*
 * Runs a password reset screen: the user enters an email and optionally a username, and submitting
 * sends both to SgcnApi.retrievePassword. validateAndSubmit stops with a dialog when the email is
 * blank or the network is unavailable; otherwise requestPasswordReset issues the call with a
 * handler that shows progress from onStart until onFinish or onCancel. The response body is parsed
 * as ResultBean<MsgBean>. Only when both the outer and inner success flags hold does a
 * confirmation dialog appear, whose button closes the activity; other outcomes end in a message. A
 * text watcher on the email field toggles the submit button's clickability.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class ForgetPasswordActivity extends MemberBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Filled by the ButterKnife binding after the layout is set; unbind sets these fields back to
     * null.
     */
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.ll_login_email)
    LinearLayout mLlLoginEmail;
    @BindView(R.id.et_login_email)
    CleanableEditText mEtLoginEmail;
    @BindView(R.id.ll_login_username)
    LinearLayout mLlLoginUsername;
    @BindView(R.id.et_login_username)
    CleanableEditText mEtLoginUsername;
    @BindView(R.id.bt_login_submit)
    VariableStateButton mBtLoginSubmit;

    /**
     * Tapping either edit text moves focus to it and clears focus from the other, so one field
     * holds focus at a time; the other ids submit, open the contact screen or go back.
     */
    @OnClick({R.id.iv_close, R.id.tv_login_contact, R.id.bt_login_submit,
            R.id.et_login_email, R.id.et_login_username})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_login_email:
                mEtLoginUsername.clearFocus();
                // Made focusable in touch mode before requesting focus, since in touch mode
                // requestFocus has no effect on a view that is not.
                mEtLoginEmail.setFocusableInTouchMode(true);
                mEtLoginEmail.requestFocus();
                break;
            case R.id.et_login_username:
                mEtLoginEmail.clearFocus();
                mEtLoginUsername.setFocusableInTouchMode(true);
                mEtLoginUsername.requestFocus();
                break;
            case R.id.bt_login_submit:
                validateAndSubmit();
                break;
            case R.id.tv_login_contact:
                ContactActivity.start(this);
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
        }
    }


    private void validateAndSubmit() {
        // Both inputs are trimmed, so an email of only spaces counts as empty; the username may be
        // empty and is then sent as an empty string.
        final String email = mEtLoginEmail.getText().toString().trim();
        final String username = mEtLoginUsername.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            DialogUtils.getMessageDialog(this, getResources().getString(R.string.message_email_null)).show();
            return;
        }
        if (!TextUtils.isEmpty(email)) {
            // Network availability is checked first, so an offline tap shows a dialog instead of
            // starting a request.
            if (AppUtils.isNetworkAvailable()) {
                requestPasswordReset(email, username);
            } else {
                DialogUtils.getMessageDialog(this, getResources().getString(R.string.footer_type_net_error)).show();
            }
        }
    }

    private void requestPasswordReset(String email, String username) {
        // The handler's callbacks run as onStart, then onSuccess or onFailure, then onFinish, with
        // onCancel for a cancelled request; both ending callbacks dismiss the progress.
        SgcnApi.retrievePassword(email, username, "1", new TextHttpResponseHandler() {

            @Override
            public void onCancel() {
                super.onCancel();
                dismissProgress();
            }

            // Handles HTTP errors and every rejected result passed on from onSuccess. It parses
            // the body for a server message, and if that throws (for example on a null or non-JSON
            // body) it falls back to showRequestError with the given throwable, which is null when
            // onSuccess made the call.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.logDebug("onFailure responseString", responseString);
                try {
                    // The anonymous TypeToken subclass keeps the generic type ResultBean<MsgBean>,
                    // which Gson needs to build the nested result object.
                    final Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    final ResultBean<MsgBean> bean = AppExecutors.createGson().fromJson(responseString, type);
                    showMessage(bean.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    showRequestError(throwable);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                showSubmitProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logDebug("responseString", responseString);
                try {
                    final Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    final ResultBean<MsgBean> bean = AppExecutors.createGson().fromJson(responseString, type);
                    // Success has two levels, the envelope's flag and then the MsgBean's flag;
                    // only both true leads to the confirmation dialog.
                    if (bean.isSuccess()) {
                        MsgBean msgBean = bean.getResult();
                        if (msgBean.isSuccess()) {
                            // The dialog shows the server's message, and confirming it finishes
                            // the activity, returning to the screen that started it.
                            DialogUtils.getConfirmDialog(ForgetPasswordActivity.this, msgBean.getMsg(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                        } else {
                            // A rejected reset shows the inner message and then goes through
                            // onFailure, which parses the same body again and shows the envelope's
                            // message.
                            showMessage(msgBean.getMsg());
                            onFailure(statusCode, headers, responseString, null);
                        }
                    } else {
                        showMessage(bean.getMessage());
                        onFailure(statusCode, headers, responseString, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }


    /**
     * Launches with no extras; all input comes from the user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initData() {
        super.initData();
        // Puts the cursor in the email field when the screen opens.
        mEtLoginEmail.requestFocus();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Draws behind the status bar and switches it to dark icons for a light background.
        setImmersiveStatusBar(true);
        setLightStatusBar(true);
        setupBackNavigation();
        mEtLoginEmail.setOnFocusChangeListener(this);
        mEtLoginEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once any text is typed the email row switches to its "ok" background; nothing
                // switches it back when the text is cleared.
                if (s.length() > 0) {
                    mLlLoginEmail.setBackgroundResource(R.drawable.bg_login_input_ok);
                }
                // Clickability follows the trimmed text, so whitespace alone leaves the button
                // unclickable; validateAndSubmit checks the email again at submit time.
                String strName = mEtLoginEmail.getText().toString().trim();
                if (!TextUtils.isEmpty(strName)) {
                    mBtLoginSubmit.setClickable(true);
                } else {
                    mBtLoginSubmit.setClickable(false);
                }
            }
        });

        mEtLoginUsername.setOnFocusChangeListener(this);
        mEtLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().trim();
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
