/*
 * Runs the password-and-email step of member registration, reached either after a mobile number
 * and code were entered or after a third-party login. The static starters put extras on the
 * Intent, and initWidget copies them into fields on one of two paths: mobile data or third-party
 * data. Text watchers and focus listeners colour each field as normal or error and record
 * per-field invalid flags, with password and email also checked by the server when they lose
 * focus. submitRegister runs its own local checks, sends everything through SgcnApi.registerStep3
 * and, on a successful result, hands the same values to RegisterStep4Activity.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.RegisterStepResponseBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ToastUtils;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.EyeEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class RegisterStep3Activity extends MemberBaseActivity implements View.OnClickListener, CleanableEditText.OnCleanableFocusChangeListener, View.OnFocusChangeListener {
    public static final String L = "holdUsernameKey";
    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.warningView)
    WarningView warningView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_loginType)
    TextView mTvLoginType;
    @BindView(R.id.ll_password)
    LinearLayout mLlPassword;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.et_password)
    EyeEditText mEtPassword;
    @BindView(R.id.ll_password2)
    LinearLayout mLlPassword2;
    @BindView(R.id.tv_password2)
    TextView mTvPassword2;
    @BindView(R.id.et_password2)
    EyeEditText mEtPassword2;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.et_email)
    CleanableEditText mEtEmail;
    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;
    private CountDownTimer countDownTimer;
    private int retryCount;
    private int attemptCount;
    /**
     * Set to true in initWidget when any of the three third-party id extras is non-empty, and in
     * that mode the submit button gets a different label.
     */
    private boolean thirdPartyLogin = false;
    /**
     * Raw third-party login response from the "login_response_map" extra, passed unchanged to
     * registerStep3.
     */
    Map<String,String> loginResponseMap;
    private String openId;
    private String unionId;
    private String sinaUid;
    /**
     * Invalid flags go to true when a watcher sees empty text or a server check rejects or fails.
     * They go back to false only on an accepting server check, a matching confirmation on focus
     * loss, or, for email alone, when its watcher sees text.
     */
    private boolean mobileInvalid = false;
    private boolean passwordInvalid = false;
    private boolean password2Invalid = false;
    private boolean emailInvalid = false;
    private String mobilePre;
    /**
     * Filled only when the "mobile" extra is non-empty, and passed on to both registerStep3 and
     * RegisterStep4Activity.
     */
    private String mobile;
    private String verifyCode;
    private String loginType;

    /**
     * Sends no extras, so neither branch in initWidget fills the mobile or third-party fields and
     * all of them stay null.
     */
    public static void startForResult(Activity mContext, int requestCode) {
        Intent intent = new Intent(mContext, RegisterStep3Activity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, RegisterStep3Activity.class);
        mContext.startActivity(intent);
    }

    /**
     * The extra keys "mobilepre", "mobile" and "code" must match the keys initWidget reads back.
     */
    public static void startWithMobile(Context mContext, String mobilepre, String mobile, String code) {
        Intent intent = new Intent(mContext, RegisterStep3Activity.class);
        intent.putExtra("mobilepre", mobilepre);
        intent.putExtra("mobile", mobile);
        intent.putExtra("code",code);
        mContext.startActivity(intent);
    }

    /**
     * The cast only satisfies putExtra's Serializable overload. The map object passed in must
     * really be serializable at runtime, or the cast throws ClassCastException.
     */
    public static void startWithThirdParty(Context mContext, Map<String, String> map, String logintype, String openId, String unionId, String sinaUid) {
        Intent intent = new Intent(mContext, RegisterStep3Activity.class);
        intent.putExtra("login_response_map",(Serializable)map);
        intent.putExtra("login_type", logintype);
        intent.putExtra("openid", openId);
        intent.putExtra("unionid", unionId);
        intent.putExtra("sina_uid", sinaUid);
        mContext.startActivity(intent);
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult rather
     * than the host activity's.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), RegisterStep3Activity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource id given as a raw integer; the layout must contain every id bound in
        // RegisterStep3Activity_ViewBinding, or binding throws.
        return 2131558463;
    }

    private void initEmptyHook() {
    }

    @Override
    protected void initData() {
        super.initData();
        getIntent();
        mBtRegisterSubmit.setClickable(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setToolbarEnabled(true);
        setImmersiveStatusBar(true);
        initToolbar();

        // Any one non-empty third-party id switches the screen into third-party mode. The map and
        // login type are read only then, so with mobile extras alone loginResponseMap and
        // loginType stay null when passed to SgcnApi.registerStep3.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) || !TextUtils.isEmpty(getIntent().getStringExtra("openid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))) {
            thirdPartyLogin = true;

            // Unchecked cast: the generic types are not checked at runtime, so a map holding
            // non-String values would fail only when those values are read.
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openId = getIntent().getStringExtra("openid");
            unionId = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");
        }

        // Checked on its own, not as an else of the third-party test, so one Intent could fill
        // both sets of fields; the shown starters never set both.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mobile"))) {
            mobilePre = getIntent().getStringExtra("mobilepre");
            mobile = getIntent().getStringExtra("mobile");
            verifyCode = getIntent().getStringExtra("code");
        }

        // The two password fields report focus through this activity's onFocusChange, while the
        // email field uses CleanableEditText's own listener, handled in onCleanableFocusChange.
        mEtPassword.setOnFocusChangeListener(this);
        mEtPassword2.setOnFocusChangeListener(this);

        mEtEmail.setOnCleanbleEditTextFocusChangeListener(this);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length after the edit. Any text shows the eye toggle and the normal background
                // and label colour; deleting down to zero switches to the error resources and
                // marks the password invalid.
                int len = s.length();
                mEtPassword.setEyeVisible(len > 0);

                if (len > 0) {
                    mLlPassword.setBackgroundResource(2131230841);
                    mTvPassword.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100390));
                } else {
                    mLlPassword.setBackgroundResource(2131230842);
                    mTvPassword.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
                    passwordInvalid = true;
                }

                // Passes the same change on to the EyeEditText's own onTextChanged after the
                // styling above.
                mEtPassword.onTextChanged(s, start, before, count);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same styling rules as the first password field, but the change is not passed on
                // to the field's onTextChanged.
                int len = s.length();
                mEtPassword2.setEyeVisible(len > 0);
                if (len > 0) {
                    mLlPassword2.setBackgroundResource(2131230841);
                    mTvPassword2.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100390));
                } else {
                    mLlPassword2.setBackgroundResource(2131230842);
                    mTvPassword2.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
                    password2Invalid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the password watchers, this one also clears emailInvalid as soon as the
                // field holds any text.
                int len = s.length();
                if (len > 0) {
                    mLlEmail.setBackgroundResource(2131230841);
                    mTvEmail.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100390));
                    emailInvalid = false;
                } else {
                    mLlEmail.setBackgroundResource(2131230842);
                    mTvEmail.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
                    emailInvalid = true;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applied after the extras are read, since thirdPartyLogin is only known at that point.
        if (thirdPartyLogin) {
            mBtRegisterSubmit.setText(getResources().getString(2131886503));
        }

    }

    @Override
    @OnClick({R.id.bt_register_submit})
    public void onClick(View view) {
        // The only handled id is the submit button, which reaches here through the debounced
        // listener set up in the binding class.
        switch (view.getId()) {
            case R.id.bt_register_submit:
                submitRegister();
                break;
            default:

        }

    }
    /**
     * 提交注册
     */
    private void submitRegister() {
        // The keyboard is hidden before validation so the toasts below are not covered by it.
        View focusView = RegisterStep3Activity.this.getCurrentFocus();
        if (focusView != null) {
            hideSoftInput(focusView.getWindowToken());
        }
        // All three values are trimmed first, so "  abc12 " counts as five characters and fails
        // the length check below.
        final String password = mEtPassword.getText().toString().trim();
        final String password2 = mEtPassword2.getText().toString().trim();
        final String email = mEtEmail.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure: password length, confirmation
        // length, match, email non-empty, then network. Each failure shows a toast and, apart from
        // the network check, marks only the field at fault.
        if (password.length() < 6) {
            ToastUtils.makeText(RegisterStep3Activity.this, getResources().getString(2131886507)).show();
            mLlPassword.setBackgroundResource(2131230842);
            mTvPassword.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
            return;
        }

        if (password2.length() < 6) {
            ToastUtils.makeText(RegisterStep3Activity.this, getResources().getString(2131886506)).show();
            mLlPassword2.setBackgroundResource(2131230842);
            mTvPassword2.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
            return;
        }

        // Compared after trimming, so "abc123" and "abc123 " match, while "abc123" and "abc124"
        // fail and mark the confirmation field.
        if (!TextUtils.isEmpty(password) && !password.equals(password2)) {
            ToastUtils.makeText(RegisterStep3Activity.this, getResources().getString(2131886508)).show();
            mLlPassword2.setBackgroundResource(2131230842);
            mTvPassword2.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
            return;
        }

        // Only emptiness is checked here; the server email check runs in onCleanableFocusChange.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.makeText(RegisterStep3Activity.this, getResources().getString(2131886505)).show();
            mLlEmail.setBackgroundResource(2131230842);
            mTvEmail.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
            return;
        }

        // Stops before any request when there is no network, so no progress dialog is shown.
        if (!AppUtils.isNetworkAvailable()) {
            ToastUtils.makeText(RegisterStep3Activity.this, getResources().getString(2131886667)).show();
            return;
        }


        // In third-party mode the mobile fields stay null unless mobile extras were also sent. The
        // progress dialog is opened in onStart and closed in onFinish, which the library calls
        // after success and after failure alike.
        SgcnApi.registerStep3(mobilePre, mobile, verifyCode,password, password2, email,loginResponseMap,loginType, "1",new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgress(2131886475);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // TypeToken keeps the generic type ResultBean<RegisterStepResponseBean>, which
                // Gson needs to fill the nested bean.
                Type type = new TypeToken<ResultBean<RegisterStepResponseBean>>() {
                }.getType();
                ResultBean<RegisterStepResponseBean> registerStepResponseBeanResultBean = AppExecutors.getGson().fromJson(responseString, type);
                // On success only the mobile-path values and the entered password, confirmation
                // and email are passed on; the third-party fields are not forwarded.
                if (registerStepResponseBeanResultBean.isSuccess()) {
                    RegisterStep4Activity.startWithMobile(RegisterStep3Activity.this, mobilePre, mobile, verifyCode,password,password2,email);
                } else {
                    ToastUtils.makeText(RegisterStep3Activity.this, registerStepResponseBeanResultBean.getMessage()).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Transport or HTTP failure: the error goes to showRequestError, then a generic
                // toast is shown.
                showRequestError(throwable);
                ToastUtils.makeText(RegisterStep3Activity.this, getResources().getString(2131886520)).show();
            }
        });


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // getCurrentFocus() can return null while the activity is being destroyed; the
            // NullPointerException that follows is caught and only printed.
            hideSoftInput(RegisterStep3Activity.this.getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus loss the fields are checked; on focus gain only the eye toggle is refreshed.
        LogUtils.logDebug("onFocusChange", v.getId() + "");
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_password2:
                    // Trimmed texts are compared, so two empty fields count as equal and clear
                    // password2Invalid.
                    if (mEtPassword.getText().toString().trim().equals(mEtPassword2.getText().toString().trim())) {
                        password2Invalid = false;
                    }else{
                        mLlPassword2.setBackgroundResource(2131230842);
                        mTvPassword2.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
                        ToastUtils.makeText(RegisterStep3Activity.this, getResources().getString(2131886508)).show();
                        password2Invalid = true;
                    }
                    break;
                case R.id.et_password:
                    // A trimmed password of two characters or fewer, such as "ab", is marked
                    // invalid at once without a server call.
                    if (mEtPassword.getText().toString().trim().length() <= 2) {
                        passwordInvalid = true;
                        break;
                    }
                    // The request is asynchronous, so the flag keeps whichever response arrives
                    // last, even if focus has moved on by then.
                    SgcnApi.checkPassword(mEtPassword.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            passwordInvalid = true;
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> bean = AppExecutors.getGson().fromJson(responseString, type);
                            // The outcome comes from the inner MsgBean's isSuccess, not from the
                            // outer ResultBean; on rejection the server's message is shown.
                            if (!bean.getResult().isSuccess()) {
                                mLlPassword.setBackgroundResource(2131230842);
                                mTvPassword.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
                                ToastUtils.makeText(RegisterStep3Activity.this, bean.getResult().getMsg()).show();
                                passwordInvalid = true;

                            } else {
                                passwordInvalid = false;
                            }
                        }
                    });
                    break;


                default:

            }
        } else {
            switch (v.getId()) {
                case R.id.et_password:
                    // The eye toggle appears on focus only when the field already holds text.
                    mEtPassword.setEyeVisible(mEtPassword.getText().length() > 0);
                    break;
                case R.id.et_password2:
                    mEtPassword2.setEyeVisible(mEtPassword2.getText().length() > 0);
                    break;
                default:


            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCleanableFocusChange(View v, boolean hasFocus) {
        // Only focus loss on the email field is handled; gaining focus does nothing.
        LogUtils.logDebug("onCleanbleEditTextFocusChange", v.getId() + "");
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_email:
                    // A trimmed email of three characters or fewer, such as "a@b", is marked
                    // invalid without asking the server.
                    if (mEtEmail.getText().toString().trim().length() <= 3) {
                        emailInvalid = true;
                        break;
                    }
                    SgcnApi.checkEmail(mEtEmail.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            emailInvalid = true;
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> bean = AppExecutors.getGson().fromJson(responseString, type);
                            // Same pattern as the password check: the inner MsgBean decides, and a
                            // rejection shows the server's message and marks the field.
                            if (!bean.getResult().isSuccess()) {
                                mLlEmail.setBackgroundResource(2131230842);
                                mTvEmail.setTextColor(RegisterStep3Activity.this.getResources().getColor(2131100434));
                                ToastUtils.makeText(RegisterStep3Activity.this, bean.getResult().getMsg()).show();
                                emailInvalid = true;

                            } else {
                                emailInvalid = false;
                            }
                        }
                    });
                    break;


                default:

            }
        }
    }


}
