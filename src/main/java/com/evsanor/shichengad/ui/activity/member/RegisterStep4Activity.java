/*
 * Final registration screen: it collects a username and submits it together with data passed in
 * through the launching Intent. That data is either phone sign-up fields (mobile prefix, mobile,
 * code, passwords, email) or third-party login data (response map, login type and ids). initWidget
 * reads those extras and attaches listeners to the username field. Losing focus on that field
 * starts a server check that updates usernameInvalid. The submit button checks the username length
 * locally, then calls SgcnApi.register; on success it logs the user in through AccountHelper,
 * sends the finish-all broadcast and closes. The static start helpers write the extra keys that
 * initWidget reads, so the key strings must stay identical on both sides.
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

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ToastUtils;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.net.api.SgcnApi;

public class RegisterStep4Activity extends MemberBaseActivity implements View.OnClickListener, CleanableEditText.OnCleanableFocusChangeListener, View.OnFocusChangeListener {

    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";

    @BindView(R.id.rootView)
    LinearLayout mRoot;

    @BindView(R.id.warning_view)
    WarningView warningView;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;

    @BindView(R.id.ll_username)
    LinearLayout mLlUsername;

    @BindView(R.id.tv_username)
    TextView mTvUsername;

    @BindView(R.id.et_username)
    CleanableEditText mEtUsername;

    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;

    /**
     * Set to true in initWidget only when at least one of the sina_uid, openid or unionid extras
     * is non-empty; it switches the submit button to the third-party label.
     */
    private boolean thirdPartyLogin = false;
    /**
     * Filled only in the third-party case and null otherwise; loginResponseMap and loginType are
     * the values passed on to register.
     */
    private String openId, unionId, sinaUid, loginType;
    Map<String, String> loginResponseMap;

    private CountDownTimer countDownTimer;
    /**
     * Filled only when the "mobile" extra is non-empty; otherwise every one of these stays null
     * and is sent to register as null.
     */
    private String mobilePre, mobile, code, password, password2, email;

    private int pendingCount = 0;
    private int pendingIndex = 0;


    /**
     * Set to true when the field is cleared, when the server check rejects the name or fails, or
     * when it returns no result; only a successful server check sets it back to false.
     */
    private boolean usernameInvalid = false;
    private boolean usernameChecked = false;
    private boolean passwordChecked = false;
    private boolean agreementChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.register_step4;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The submit button's taps reach onClick through the click listener set by
        // RegisterStep4Activity_ViewBinding.
        mBtRegisterSubmit.setClickable(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setBackEnabled(true);
        setToolbarEnabled(true);

        initToolbar();

        // 设置第三方登录传过来的参数
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) || !TextUtils.isEmpty(getIntent().getStringExtra("openid")) || !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))) {
            // One non-empty id is enough. For example, openid set with unionid and sina_uid absent
            // still counts as a third-party launch.
            thirdPartyLogin = true;
            // The unchecked cast depends on startWithThirdParty having stored a Map under this
            // key; any other Serializable here would fail later, when its entries are read as Map
            // entries.
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openId = getIntent().getStringExtra("openid");
            unionId = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");
        }

        // This block is independent of the one above, so a launch carrying both kinds of extras
        // fills both sets of fields.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mobile"))) {
            mobilePre = getIntent().getStringExtra("mobilepre");
            mobile = getIntent().getStringExtra("mobile");
            code = getIntent().getStringExtra("code");
            password = getIntent().getStringExtra("password");
            password2 = getIntent().getStringExtra("password2");
            email = getIntent().getStringExtra("email");
        }

        // Losing focus on the username field calls onCleanableFocusChange, which runs the
        // server-side availability check.
        mEtUsername.setOnCleanbleEditTextFocusChangeListener(this);
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The field's style follows whether it is non-empty. Clearing it also marks the
                // username invalid, but typing again does not reset the flag; only a server check
                // can do that.
                if (charSequence.length() > 0) {
                    mLlUsername.setBackgroundResource(R.drawable.bg_common_input_focus);
                    mTvUsername.setTextColor(getResources().getColor(R.color.black));
                } else {
                    mLlUsername.setBackgroundResource(R.drawable.bg_common_input_normal);
                    mTvUsername.setTextColor(getResources().getColor(R.color.black70));
                    usernameInvalid = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        if (thirdPartyLogin) {
            mBtRegisterSubmit.setText(getResources().getString(R.string.third_register_complete));
        }
    }

    private void initEvents() {

    }

    @OnClick({R.id.bt_register_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_submit:
                submitRegister();
                break;
        }
    }

    /**
     * Hides the keyboard, validates the trimmed username locally, then sends the whole
     * registration in a single request; the progress dialog runs from onStart to onFinish of that
     * request.
     */
    private void submitRegister() {
        //隐藏弹出键盘
        View view = getCurrentFocus();
        if (view != null) {
            hideSoftKeyboard(view.getWindowToken());
        }

        //验证登录信息
        String username = mEtUsername.getText().toString().trim();

        // An empty trimmed username stops here with a toast and the field reset to its normal
        // style; no request is sent.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.makeText(this, getResources().getString(R.string.username_empty)).show();
            mLlUsername.setBackgroundResource(R.drawable.bg_common_input_normal);
            mTvUsername.setTextColor(getResources().getColor(R.color.black70));
            return;
        }
        // The allowed range is 3 to 15 characters inclusive after trimming. For example, "ab" (2)
        // is rejected, "abc" (3) is accepted and a 16-character name is rejected; both failures
        // show the same message.
        if (username.length() < 3 || username.length() > 15) {
            ToastUtils.makeText(this, getResources().getString(R.string.username_empty)).show();
            mLlUsername.setBackgroundResource(R.drawable.bg_common_input_normal);
            mTvUsername.setTextColor(getResources().getColor(R.color.black70));
            return;
        }

        // Without a network connection no request is made and only a toast is shown.
        if (AppUtils.isNetworkAvailable()) {
            // Which values are null depends on how the screen was launched: phone fields for a
            // third-party launch, map and type for a phone launch, or all of them after start or
            // startForResult.
            SgcnApi.register(username, password, password2, email, mobilePre, mobile, code, loginResponseMap, loginType, "1", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // An anonymous TypeToken subclass is needed to keep the generic
                    // ResultBean<UserBean> type for Gson, because erasure would otherwise lose
                    // UserBean.
                    Type type = new TypeToken<ResultBean<UserBean>>() {
                    }.getType();
                    ResultBean<UserBean> resultBean = AppExecutors.getGson().fromJson(responseString, type);
                    // finish() runs only when the server reports success and
                    // AccountHelper.login also accepts the user and headers. Otherwise the
                    // screen stays open with a toast.
                    if (resultBean.isSuccess()) {
                        UserBean userBean = resultBean.getResult();
                        // AccountHelper.login receives the response headers along with the user
                        // and reports success as a boolean; a false result keeps the screen open.
                        if (AccountHelper.login(userBean, headers)) {
                            showToast(getResources().getString(R.string.user_register_sucess));
                            // The broadcast goes out before finish() so that other screens
                            // listening for it close along with this one.
                            sendFinishAllBroadcast();
                            finish();
                        } else {
                            ToastUtils.makeText(RegisterStep4Activity.this, "注册异常").show();
                        }
                    } else {
                        ToastUtils.makeText(RegisterStep4Activity.this, resultBean.getMessage()).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A transport failure both reports the throwable through showRequestError and
                    // shows the generic register-failed toast.
                    showRequestError(throwable);
                    ToastUtils.makeText(RegisterStep4Activity.this, getResources().getString(R.string.register_failed)).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgress(R.string.user_register_ongoing);
                }

                @Override
                public void onFinish() {
                    // onFinish runs after both success and failure, so the progress dialog from
                    // onStart is always dismissed.
                    super.onFinish();
                    dismissProgress();
                }
            });
        } else {
            ToastUtils.makeText(this, getResources().getString(R.string.net_work_suggest)).show();
        }
    }

    /**
     * Puts no extras, so the screen opens with neither the phone nor the third-party fields
     * filled.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterStep4Activity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterStep4Activity.class);
        context.startActivity(intent);
    }

    /**
     * The parameter passord is stored under the "password" key that initWidget reads.
     */
    public static void startWithMobile(Context context, String mobilepre, String mobile, String code, String passord, String password2, String email) {
        Intent intent = new Intent(context, RegisterStep4Activity.class);
        intent.putExtra("mobilepre", mobilepre);
        intent.putExtra("mobile", mobile);
        intent.putExtra("code", code);
        intent.putExtra("password", passord);
        intent.putExtra("password2", password2);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    /**
     * 第三方登录跳转到本页面
     */
    public static void startWithThirdParty(Context context, Map<String, String> loginResponseMap, String loginType, String openId, String unionId, String sinaUid) {
        Intent intent = new Intent(context, RegisterStep4Activity.class);
        // The cast throws ClassCastException if the runtime Map class does not implement
        // Serializable.
        intent.putExtra("login_response_map", (Serializable) loginResponseMap);
        intent.putExtra("login_type", loginType);
        intent.putExtra("openid", openId);
        intent.putExtra("unionid", unionId);
        intent.putExtra("sina_uid", sinaUid);
        context.startActivity(intent);
    }


    public static void startForResultFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), RegisterStep4Activity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.logInfo("onFocusChange", "" + v.getId());
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_username://验证用户名
                    // An empty trimmed name is marked invalid without any request being sent.
                    if (mEtUsername.getText().toString().trim().length() == 0) {
                        usernameInvalid = true;
                        return;
                    }
                    // The check is asynchronous, so usernameInvalid keeps its previous value until
                    // the response arrives.
                    SgcnApi.checkUsername(mEtUsername.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> resultBean = AppExecutors.getGson().fromJson(responseString, type);
                            // A response without a result body is treated as a rejected name.
                            if (resultBean.getResult() == null) {
                                usernameInvalid = true;
                                return;
                            }
                            // A rejection restyles the field and shows the server's message.
                            if (!resultBean.getResult().isSuccess()) {
                                mLlUsername.setBackgroundResource(R.drawable.bg_common_input_normal);
                                mTvUsername.setTextColor(getResources().getColor(R.color.black70));
                                ToastUtils.makeText(RegisterStep4Activity.this, resultBean.getResult().getMsg()).show();
                                usernameInvalid = true;
                            } else {
                                usernameInvalid = false;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // A network or HTTP failure also marks the name invalid.
                            usernameInvalid = true;
                        }
                    });
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.et_username:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getCurrentFocus can return null while the activity is being destroyed; the catch absorbs
        // the resulting exception so onDestroy still completes.
        try {
            View view = getCurrentFocus();
            hideSoftKeyboard(view.getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCleanableFocusChange(View v, boolean hasFocus) {
        // Runs the same empty check and server check as onFocusChange, with the same effect on
        // usernameInvalid.
        LogUtils.logInfo("onCleanbleEditTextFocusChange", "" + v.getId());
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.et_username://验证用户名
                    if (mEtUsername.getText().toString().trim().length() == 0) {
                        usernameInvalid = true;
                        return;
                    }
                    SgcnApi.checkUsername(mEtUsername.getText().toString().trim(), "1", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Type type = new TypeToken<ResultBean<MsgBean>>() {
                            }.getType();
                            ResultBean<MsgBean> resultBean = AppExecutors.getGson().fromJson(responseString, type);
                            if (resultBean.getResult() == null) {
                                usernameInvalid = true;
                                return;
                            }
                            if (!resultBean.getResult().isSuccess()) {
                                mLlUsername.setBackgroundResource(R.drawable.bg_common_input_normal);
                                mTvUsername.setTextColor(getResources().getColor(R.color.black70));
                                ToastUtils.makeText(RegisterStep4Activity.this, resultBean.getResult().getMsg()).show();
                                usernameInvalid = true;
                            } else {
                                usernameInvalid = false;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            usernameInvalid = true;
                        }
                    });
                    break;
            }
        }

    }
}
