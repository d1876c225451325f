/*
 * Runs a sign-up screen that collects a username, two passwords, an email, an area code with a
 * mobile number, and an SMS code, then posts them to a register endpoint. Text watchers and
 * focus-loss handlers paint empty or rejected rows red and set four invalid flags. The username,
 * password and email flags are also driven by asynchronous server checks. updateSendSmsState reads
 * those flags and the mobile length to enable the SMS button, and sendSmsCode runs a 60-second
 * resend cooldown. Submitting needs the protocol box, re-validates every field locally in a fixed
 * order, and on a successful response logs in and finishes. When startForBind supplies third-party
 * ids, the same form registers and binds by passing the stored login map and type along.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.SmsCodeBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.EyeEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * The activity is its own click, focus and global-layout listener, so one instance handles button
 * taps, field focus changes and keyboard visibility.
 */
public class RegisterActivity extends MemberBaseActivity implements
        View.OnClickListener, CleanableEditText.OnCleanableFocusChangeListener,
        View.OnFocusChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    @BindView(R.id.et_register_username)
    CleanableEditText mEtUsername;
    @BindView(R.id.et_register_pwd)
    EyeEditText mEtPassword;
    @BindView(R.id.et_register_code)
    CleanableEditText mEtCode;
    @BindView(R.id.et_register_pwd2)
    EyeEditText mEtPassword2;
    @BindView(R.id.et_register_email)
    CleanableEditText mEtEmail;
    @BindView(R.id.et_register_mobile)
    CleanableEditText mEtMobile;
    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.ll_register_username)
    LinearLayout mLlUsername;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.ll_register_pwd)
    LinearLayout mLlPassword;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.ll_register_code)
    LinearLayout mLlCode;
    @BindView(R.id.tv_password2)
    TextView mTvPassword2;
    @BindView(R.id.ll_register_pwd2)
    LinearLayout mLlPassword2;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.ll_register_email)
    LinearLayout mLlEmail;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.ll_register_mobile)
    LinearLayout mLlMobile;
    /**
     * Holds the area code sent with the mobile number. It starts as the configured default from
     * initData and can be replaced by the value returned in onActivityResult.
     */
    @BindView(R.id.tv_quhao)
    TextView mTvQuhao;
    /**
     * Its view tree observer carries this activity's global-layout listener, which is added in
     * onResume and removed in onDestroy.
     */
    @BindView(R.id.rl_finish)
    RelativeLayout mRlFinish;
    @BindView(R.id.cb_protocol)
    CheckBox mCheckProtocol;
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.bt_register_sms_call)
    Button mBtSendSms;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    /**
     * Set in initWidget when any third-party id arrives in the intent. On a plain sign-up,
     * loginResponseMap and loginType stay null and are passed to the register call as they are.
     */
    private boolean isThirdPartyLogin = false;
    private String loginType;
    Map<String, String> loginResponseMap;
    private String openId;
    private String unionId;
    private String sinaUid;
    /**
     * These four flags disable the SMS button while true. They start false and become true when a
     * field is emptied or fails a check. Only the focus-loss handlers set them back to false;
     * typing never clears them.
     */
    private boolean usernameInvalid = false;
    private boolean passwordInvalid = false;
    private boolean password2Invalid = false;
    private boolean emailInvalid = false;

    public static final String KEY_HOLD_USERNAME = "holdUsernameKey";

    /**
     * The three plain launchers differ only in which component starts the screen and would receive
     * a result. None adds extras, so the screen always opens in plain sign-up mode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void startForResultFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen in bind mode. The map is cast to Serializable, so the caller must pass a
     * serializable Map implementation such as HashMap, or the cast throws. initWidget reads all
     * five extras back under these same keys.
     */
    public static void startForBind(Context context, Map<String, String> loginResponseMap, String loginType, String openId, String unionId, String sinaUid) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("login_response_map", (Serializable) loginResponseMap);
        intent.putExtra("login_type", loginType);
        intent.putExtra("openid", openId);
        intent.putExtra("unionid", unionId);
        intent.putExtra("sina_uid", sinaUid);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setImmersiveStatusBar(true);
        setLightStatusBar(true);
        setupBackNavigation();
        // Bind mode turns on if any one of the three ids is non-empty. For example, a caller with
        // only an openid and a null sina_uid still gets bind mode, and all five fields are then
        // read, some of them possibly null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("openid")) ||
                !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))) {
            isThirdPartyLogin = true;
            // This is an unchecked cast; the extra comes back as whatever serializable map
            // startForBind stored.
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openId = getIntent().getStringExtra("openid");
            unionId = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");
        }

        // The username and email fields report focus through the cleanable callback, and the two
        // password fields use the standard listener. So the username and email server checks run
        // from onCleanableFocusChange, and the password checks run from onFocusChange.
        mEtUsername.setOnCleanbleEditTextFocusChangeListener(this);
        mEtPassword.setOnFocusChangeListener(this);
        mEtPassword2.setOnFocusChangeListener(this);
        mEtEmail.setOnCleanbleEditTextFocusChangeListener(this);
        // Each field's watcher repaints its row: non-empty text restores the normal box and label
        // color, and empty text switches to the error box and notice color. Emptying also sets
        // that field's invalid flag and refreshes the SMS button, but typing again leaves the flag
        // set until the next focus-loss check.
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = s.length();
                if (textlength > 0) {
                    mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvUsername.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    usernameInvalid = true;
                    updateSendSmsState();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = s.length();
                // The eye toggle shows only while the field has text, so clearing the password
                // hides it.
                mEtPassword.setEyeVisible(textlength > 0);
                if (textlength > 0) {
                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvPassword.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    passwordInvalid = true;
                    updateSendSmsState();

                }
                // Forwards the edit to the custom field's own handler after the row has been
                // repainted.
                mEtPassword.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        mEtPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = s.length();
                // Works like the first password watcher, except that it does not forward the edit
                // to the field.
                mEtPassword2.setEyeVisible(textlength > 0);
                if (textlength > 0) {
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    password2Invalid = true;
                    updateSendSmsState();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = s.length();
                if (textlength > 0) {
                    mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvEmail.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    emailInvalid = true;
                    updateSendSmsState();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // The mobile watcher is the only one that refreshes the SMS button on every change,
        // because the button also depends on the trimmed mobile length reaching 7.
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = s.length();
                if (textlength > 0) {
                    mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvMobile.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                }
                updateSendSmsState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // The code watcher only repaints its row. The code's content is checked in submit and
        // plays no part in the SMS button state.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = s.length();
                if (textlength > 0) {
                    mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box);
                    mTvCode.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvCode.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Toggling the protocol box switches whether the submit button accepts clicks. onClick
        // still checks isChecked before submitting.
        mCheckProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateProtocolState();
            }
        });
        // In bind mode only the button label changes; submit sends the same register call, now
        // with the map and type set.
        if (isThirdPartyLogin) {
            mBtRegisterSubmit.setText(getResources().getString(R.string.register_and_bind_user));
        }
        // Sets the initial button state. With all flags false and an empty mobile field, the
        // length 0 is below 7, so the button starts disabled.
        updateSendSmsState();
    }

    /**
     * Enables the SMS button only when no invalid flag is set and the trimmed mobile has at least
     * 7 characters. For example, " 123456 " trims to 6 and keeps the button disabled, while
     * "1234567" enables it if all flags are false. The username, password and email strings are
     * read, but the decision uses only the flags and the mobile length.
     */
    private void updateSendSmsState() {
        String strUsername = mEtUsername.getText().toString().trim();
        String strPassword = mEtPassword.getText().toString().trim();
        String strPassword2 = mEtPassword2.getText().toString().trim();
        String strEmail = mEtEmail.getText().toString().trim();
        int strMobileLength = mEtMobile.getText().toString().trim().length();
        if (usernameInvalid || passwordInvalid || password2Invalid || emailInvalid || strMobileLength < 7) {
            mBtSendSms.setEnabled(false);
            mBtSendSms.setTextColor(getResources().getColor(R.color.gray));
        } else {
            mBtSendSms.setEnabled(true);
            mBtSendSms.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Submit starts out unclickable until the protocol box is checked, which runs
        // updateProtocolState.
        mBtRegisterSubmit.setClickable(false);
        // The configured default area code replaces the layout's text only when that config value
        // is non-empty.
        if (!TextUtils.isEmpty(AppConfig.getInstance(this).get("default_areacode"))) {
            mTvQuhao.setText(AppConfig.getInstance(this).get("default_areacode"));
        }
    }

    /**
     * Mirrors the checkbox state into the submit button's clickability.
     */
    private void updateProtocolState() {
        if (mCheckProtocol.isChecked()) {
            mBtRegisterSubmit.setClickable(true);
        } else {
            mBtRegisterSubmit.setClickable(false);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing that field's hint
     * dialog and painting its row red. The register request is sent only after every check passes
     * and the network is available.
     */
    private void submit() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }
        // 验证
        final String username = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String password2 = mEtPassword2.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String quhao = mTvQuhao.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.register_input_username_hint)).show();
            mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        } else if (username.length() < 3 || username.length() > 15) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.register_input_username_hint)).show();
            mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        } else if (password.length() < 6) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.register_input_password_hint)).show();
            mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        } else if (password2.length() < 6) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.register_input_password2_hint)).show();
            mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        } else if (!TextUtils.isEmpty(password) && !password.equals(password2)) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.register_input_password_repeat_hint)).show();
            mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        } else if (TextUtils.isEmpty(email)) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.register_input_email_hint)).show();
            mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        } else if (TextUtils.isEmpty(mobile)) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.login_input_mobile_hint_error)).show();
            mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        // The code is checked last, after all the profile fields, so its hint appears only once
        // everything above is filled in.
        if (TextUtils.isEmpty(code)) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.register_input_code_hint)).show();
            mLlCode.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvCode.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.tip_network_error)).show();
            return;
        }
        // 提交注册
        SgcnApi.register(username, password, password2, email, quhao, mobile, code, loginResponseMap, loginType, "1", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress(R.string.progress_submit);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Parses the body into a result that wraps the user record. The user and the
                // response headers are handed to AccountHelper.login, whose boolean decides
                // between closing with a success toast and showing a dialog.
                Type type = new TypeToken<ResultBean<UserBean>>() {
                }.getType();
                ResultBean<UserBean> result =
                        AppExecutors.createGson().fromJson(responseString, type);
                if (result.isSuccess()) {
                    // 注册成功
                    if (AccountHelper.login(result.getResult(), headers)) {
                        // 已登陆
                        showMessage(getResources().getString(R.string.register_success_hint));
                        // Sends the base class's finish-all broadcast before finishing this
                        // screen.
                        sendFinishAllBroadcast();
                        finish();
                    } else {
                        DialogUtils.getMessageDialog(RegisterActivity.this, "").show();
                    }
                } else {
                    // When the server rejects the registration, its message is shown as it is.
                    DialogUtils.getMessageDialog(RegisterActivity.this, result.getMessage()).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString,
                                  Throwable throwable) {
                // On a transport or HTTP failure, showRequestError receives the throwable and a
                // generic request-error dialog is also shown.
                showRequestError(throwable);
                DialogUtils.getMessageDialog(RegisterActivity.this, getResources().getString(R.string.request_error_hint)).show();
            }
        });
    }

    /**
     * Holds the running resend countdown so that the SMS response handlers and onDestroy can stop
     * it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Asks the server to text a registration code to the area code plus mobile number. The
     * button's tag marks the cooldown: null means ready and true means a countdown is running. A
     * tap while the tag is set only shows the wait hint and sends nothing.
     */
    private void sendSmsCode() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }
        // 验证
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.login_input_mobile_hint_error)).show();
            mLlMobile.setBackgroundResource(R.drawable.bg_post_liner_box_error);
            mTvMobile.setTextColor(getResources().getColor(R.color.user_info_message_notice));
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            DialogUtils.getMessageDialog(this,
                    getResources().getString(R.string.tip_network_error)).show();
            return;
        }
        if (mBtSendSms.getTag() == null) {
            // Dimming the button and setting the tag come before the request, so repeated taps are
            // blocked even while the request is still in flight.
            mBtSendSms.setAlpha(0.4f);
            mBtSendSms.setTag(true);
            // Counts down 60,000 ms in 1,000 ms ticks. In onTick, l / 1000 turns the remaining
            // milliseconds into whole seconds; for example, 42,500 ms becomes 42.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long l) {
                    mBtSendSms.setText(String.format("",
                            getResources().getString(R.string.register_sms_hint), "(", l / 1000, ")"));
                }

                @Override
                public void onFinish() {
                    // Clearing the tag re-arms the button, and the label and full opacity are
                    // restored.
                    mBtSendSms.setTag(null);
                    mBtSendSms.setText(getResources().getString(R.string.register_sms_hint));
                    mBtSendSms.setAlpha(1.0f);
                }
            }.start();

            // Reads the area code and mobile again at request time; the "regist" and "1" arguments
            // are passed as given.
            SgcnApi.sendSmsCode(mTvQuhao.getText().toString().trim(), mEtMobile.getText().toString().trim(), "regist", "1", new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgress(R.string.progress_submit);
                }

                // Both cancel and finish close the progress dialog opened in onStart.
                @Override
                public void onCancel() {
                    super.onCancel();
                    dismissProgress();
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
                    SmsCodeBean result =
                            AppExecutors.createGson().fromJson(responseString, type);
                    // Every idx value shows the server's message. Values 3, 4 and 6 also end the
                    // cooldown early so the button can be tapped again, while 1, 2, 5 and any
                    // other value leave the countdown running.
                    switch (result.getIdx()) {
                        case 1:
                            showMessage(result.getMsg());
                            break;
                        case 2:
                            showMessage(result.getMsg());
                            break;
                        case 3:
                            if (countDownTimer != null) {
                                // Calling onFinish directly resets the tag, label and opacity at
                                // once. The cancel that follows stops later ticks from overwriting
                                // the restored label.
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                            showMessage(result.getMsg());
                            break;
                        case 4:
                            if (countDownTimer != null) {
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                            showMessage(result.getMsg());
                            break;
                        case 5:
                            showMessage(result.getMsg());
                            break;
                        case 6:
                            if (countDownTimer != null) {
                                countDownTimer.onFinish();
                                countDownTimer.cancel();
                            }
                            showMessage(result.getMsg());
                            break;
                        default:
                            showMessage(result.getMsg());
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String
                        responseString,
                                      Throwable throwable) {
                    // A failed request ends the cooldown in the same way, so the user can retry
                    // immediately.
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                    }
                    showRequestError(throwable);
                }
            });
        } else {
            showMessage(getResources().getString(R.string.register_sms_wait_hint));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts an area code only from a result with request code 2 and non-null data. An empty
        // returned value keeps the current area code.
        if (requestCode == 2 && data != null) {
            String quhao = data.getStringExtra(AreaCodeActivity.EXTRA_AREA_CODE);
            if (!TextUtils.isEmpty(quhao)) {
                mTvQuhao.setText(quhao);
            }
        }
    }

    /**
     * ButterKnife routes clicks on these seven views here.
     */
    @OnClick({R.id.bt_register_submit, R.id.tv_protocol, R.id.tv_login, R.id.tv_quhao, R.id.iv_close, R.id.tv_login_contact, R.id.bt_register_sms_call})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_register_submit:
                // Submit checks the protocol box again and shows a hint instead of submitting when
                // the box is unchecked.
                if (mCheckProtocol.isChecked()) {
                    submit();
                } else {
                    DialogUtils.getMessageDialog(this, getResources()
                            .getString(R.string.register_protocol_hint_null)).show();
                }
                break;
            case R.id.tv_protocol:
                // Shows the member_bbrules text from the app config. The positive button checks
                // the protocol box and the negative button unchecks it, and the checkbox listener
                // then updates the submit button's clickability.
                DialogUtils.getDialog(this).setTitle("")
                        .setMessage(AppConfig.getInstance(this).get("member_bbrules"))
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCheckProtocol.setChecked(true);
                            }
                        })
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCheckProtocol.setChecked(false);
                            }
                        }).show();
                break;
            case R.id.tv_login:
                LoginActivity.start(this);
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_login_contact:
                ContactActivity.start(this);
                break;
            case R.id.tv_quhao:
                AreaCodeActivity.start(this);
                break;
            case R.id.bt_register_sms_call:
                sendSmsCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching this screen's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // getCurrentFocus can return null here; the resulting exception is caught and printed so
        // teardown continues.
        try {
            hideKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the global-layout listener that onResume registered.
        mRlFinish.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    /**
     * On focus loss, runs the checks for the password fields and refreshes the SMS button. On
     * focus gain, shows a password field's eye toggle only if the field already has text.
     */
    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        LogUtils.logDebug("onFocusChange", v.getId() + "");
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_username:
                    // An empty username is flagged at once, without a request.
                    if (mEtUsername.getText().toString().trim().length() == 0) {
                        usernameInvalid = true;
                        updateSendSmsState();
                        return;
                    }
                    // The server check answers asynchronously. The refresh at the end of this
                    // method runs before the answer arrives, and onSuccess only sets the flag, so
                    // the button reflects the answer only at the next refresh. onFailure refreshes
                    // it right away.
                    SgcnApi.checkUsername(mEtUsername.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> result =
                                    AppExecutors.createGson().fromJson(responseString, type);
                            // A response without an inner result is treated as invalid, and no
                            // dialog is shown.
                            if (result.getResult() == null) {
                                usernameInvalid = true;
                                return;
                            }
                            if (result.getResult().isSuccess() == false) {
                                mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                                DialogUtils.getMessageDialog(RegisterActivity.this, result.getResult().getMsg()).show();
                                usernameInvalid = true;
                                return;
                            }
                            usernameInvalid = false;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            usernameInvalid = true;
                            updateSendSmsState();
                            return;
                        }
                    });
                    break;
                case R.id.et_register_pwd:
                    // Passwords of 3 or fewer trimmed characters are flagged without a request.
                    // For example, "abc" is flagged, while "abcd" goes to the server check.
                    if (mEtPassword.getText().toString().trim().length() <= 3) {
                        passwordInvalid = true;
                        updateSendSmsState();
                        return;
                    }
                    SgcnApi.checkPassword(mEtPassword.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> result =
                                    AppExecutors.createGson().fromJson(responseString, type);
                            if (result.getResult().isSuccess() == false) {
                                mLlPassword.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                mTvPassword.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                                DialogUtils.getMessageDialog(RegisterActivity.this, result.getResult().getMsg()).show();
                                passwordInvalid = true;
                                return;
                            }
                            passwordInvalid = false;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            passwordInvalid = true;
                            updateSendSmsState();
                            return;
                        }
                    });
                    break;
                case R.id.et_register_pwd2:
                    // The confirmation is checked locally. Equal trimmed strings clear the flag;
                    // anything else paints the row red and shows the repeat hint. Two empty
                    // strings compare equal, so leaving both fields empty also clears the flag.
                    if (mEtPassword.getText().toString().trim().equals(mEtPassword2.getText().toString().trim())) {
                        password2Invalid = false;
                        updateSendSmsState();
                        return;
                    }
                    mLlPassword2.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                    mTvPassword2.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                    DialogUtils.getMessageDialog(this,
                            getResources().getString(R.string.register_input_password_repeat_hint)).show();
                    password2Invalid = true;
                    break;
            }
            // Reached after the username and password requests have been started, so it shows the
            // flags as they stood before the server answered.
            updateSendSmsState();
        } else {
            switch (v.getId()) {
                case R.id.et_register_pwd:
                    // The eye toggle is shown on focus gain so a prefilled password can be
                    // revealed without typing.
                    mEtPassword.setEyeVisible(mEtPassword.getText().length() > 0);
                    break;
                case R.id.et_register_pwd2:
                    mEtPassword2.setEyeVisible(mEtPassword2.getText().length() > 0);
            }
        }

    }

    /**
     * Centers the layout while the soft keyboard takes space. For example, a screen height of 2000
     * with a visible frame bottom of 1200 gives 800, which is above 0, so the layout is centered.
     * A gap of 0 restores the normal layout.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //获取当前界面可视部分
        this.mRlFinish.getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = MediaUtils.getScreenHeight(this);
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom;
        if (heightDifference > 0) {
            setCentered(true);
        } else {
            setCentered(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the layout listener each time the screen resumes; onDestroy removes it.
        mRlFinish.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Handles focus loss for the username and email fields, which use the cleanable callback. The
     * username branch repeats the logic in onFocusChange, and focus gain is ignored.
     */
    @Override
    public void onCleanableFocusChange(View v, boolean hasFocus) {
        LogUtils.logDebug("onCleanbleEditTextFocusChange", v.getId() + "");
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_register_username:
                    if (mEtUsername.getText().toString().trim().length() == 0) {
                        usernameInvalid = true;
                        updateSendSmsState();
                        return;
                    }
                    SgcnApi.checkUsername(mEtUsername.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> result =
                                    AppExecutors.createGson().fromJson(responseString, type);
                            if (result.getResult() == null) {
                                usernameInvalid = true;
                                return;
                            }
                            if (result.getResult().isSuccess() == false) {
                                mLlUsername.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                mTvUsername.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                                DialogUtils.getMessageDialog(RegisterActivity.this, result.getResult().getMsg()).show();
                                usernameInvalid = true;
                                return;
                            }
                            usernameInvalid = false;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            usernameInvalid = true;
                            updateSendSmsState();
                            return;
                        }
                    });
                    break;
                case R.id.et_register_email:
                    // Emails of 3 or fewer trimmed characters are flagged without a request.
                    // Longer ones go to the server check, with an empty string as the second
                    // argument.
                    if (mEtEmail.getText().toString().trim().length() <= 3) {
                        emailInvalid = true;
                        updateSendSmsState();
                        return;
                    }
                    SgcnApi.checkEmail(mEtEmail.getText().toString().trim(), "", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> result =
                                    AppExecutors.createGson().fromJson(responseString, type);
                            // As with the other server checks, success only changes the flag, and
                            // the SMS button catches up at the next refresh.
                            if (result.getResult().isSuccess() == false) {
                                mLlEmail.setBackgroundResource(R.drawable.bg_post_liner_box_error);
                                mTvEmail.setTextColor(getResources().getColor(R.color.user_info_message_notice));
                                DialogUtils.getMessageDialog(RegisterActivity.this, result.getResult().getMsg()).show();
                                emailInvalid = true;
                                return;
                            }
                            emailInvalid = false;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            emailInvalid = true;
                            updateSendSmsState();
                            return;
                        }
                    });
                    break;
            }
            // Runs right after any request has been started, so the button reflects the flags from
            // before the server answers.
            updateSendSmsState();
        }
    }
}
