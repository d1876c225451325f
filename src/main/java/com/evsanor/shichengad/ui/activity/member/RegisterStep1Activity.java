/*
 * Runs the first registration screen, where the user enters a phone number with an area code,
 * accepts the protocol and passes a Geetest captcha before a registration SMS code is requested. A
 * submit tap goes from onClick to the captcha, then through the success listener to
 * onCaptchaVerified, validateMobile and requestSmsCode, and the server's idx value decides whether
 * RegisterStep2Activity opens. The submit button holds shared state: the phone length sets whether
 * it is enabled, the protocol checkbox sets whether it is clickable, and its tag marks a running
 * 60-second resend countdown kept in countDownTimer. When the screen is opened through
 * startWithLoginInfo, the third-party login data from the intent is sent along with the SMS
 * request.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.RegisterStepResponseBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ToastUtils;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.net.api.SgcnApi;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The screen is also the click listener for the bound views and a focus listener for the phone
 * field, which is why it implements these interfaces.
 */
public class RegisterStep1Activity extends MemberBaseActivity implements
        View.OnClickListener,CleanableEditText.OnCleanableFocusChangeListener,View.OnFocusChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener{


    @BindView(R.id.rootView)
    LinearLayout mRoot;
    @BindView(R.id.warning_view)
    WarningView warningView;


    @BindView(R.id.sv_content)
    ScrollView mScrollView;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.tv_quhao)
    TextView mTvQuhao;
    @BindView(R.id.ll_mobile)
    LinearLayout mLlMobile;
    @BindView(R.id.tv_login_mobile)
    TextView mTvMobile;
    @BindView(R.id.et_login_mobile)
    CleanableEditText mEtMobile;
    @BindView(R.id.checkbox_protocol)
    CheckBox mCheckProtocol;
    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;

    private String sinaUid;
    private String openid;
    private String unionid;
    /**
     * Set in initWidget when the intent carries a non-empty sina_uid, openid or unionid. When set,
     * the submit button shows the next-step label instead of its layout text.
     */
    private boolean fromThirdParty = false;
    /**
     * This is the third-party login response read from the intent and forwarded to
     * sendRegisterSmsCode. It is assigned only on the third-party path, so it stays null after
     * start, startForResult or startFromFragment.
     */
    Map<String, String> loginResponseMap;
    private String loginType;
    /**
     * A new timer is created for each request that is actually sent from requestSmsCode, and it is
     * cancelled in onDestroy so no tick runs after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    private boolean flagE = false;
    private boolean flagF = false;
    private boolean flagG = false;
    private boolean flagH = false;
    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";




    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step1;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();

        // The button starts unclickable. Only the checkbox listener, through
        // updateSubmitClickable, makes it clickable once the protocol is checked.
        mBtRegisterSubmit.setClickable(false);
        // A saved default area code replaces the layout's area-code text only when it is
        // non-empty. Otherwise the layout value stays.
        if(!TextUtils.isEmpty(AppPreferences.getInstance(this).getString("default_areacode"))){
            mTvQuhao.setText(AppPreferences.getInstance(this).getString("default_areacode"));
        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackEnabled(true);
        setLightStatusBar(true);
        initToolbar();
        // Any one non-empty identifier is enough to treat the launch as third-party. All three
        // ids, the login type and the raw response map are then copied out of the intent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) || !TextUtils.isEmpty(getIntent().getStringExtra("openid")) || !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))) {
            fromThirdParty = true;
            //获取原始数据
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openid = getIntent().getStringExtra("openid");
            unionid = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");

        }
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field highlights the input row and label, and clearing the field
                // restores the grey style. Each keystroke also re-runs the length check that
                // enables the button.
                if(s.length()>0){
                    mLlMobile.setBackgroundResource(R.drawable.ll_input_bg_bright);
                    mTvMobile.setTextColor(getResources().getColor(R.color.orange));
                }else{
                    mLlMobile.setBackgroundResource(R.drawable.ll_input_bg);
                    mTvMobile.setTextColor(getResources().getColor(R.color.grayx2));
                }
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checking or unchecking the box, by hand or from the protocol dialog's buttons, re-syncs
        // the button's clickability.
        mCheckProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitClickable();
            }
        });

        if(fromThirdParty)
            mBtRegisterSubmit.setText(getResources().getString(R.string.register_msm_next));
        // This sets the first enabled state. An empty field has fewer than 7 characters, so the
        // button starts disabled.
        updateNextButtonState();


        // The captcha uses a 10000 ms timeout, and tapping outside the pop-up cancels it. A cancel
        // reaches the failure listener below.
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setDebug(false) // 关闭DEBUG日志
                .setLanguage("zh")// 配置语言
                .setTimeOut(10000)// 配置超时
                .setCanceledOnTouchOutside(true)// 加载弹出型验证时，配置点击空白处是否可以取消验证
                .build();

        captchaClient = GTCaptcha4Client.getClient(this)
                .init("YOUR_GEETEST_CAPTCHA_ID", config);


        // Only a result of true continues to onCaptchaVerified and then to the SMS request. A
        // false result does nothing.
        captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean result, String msg) {
                if (result){
                    onCaptchaVerified(RegisterStep1Activity.this, msg);
                }
            }
        });

        // A failed or cancelled captcha only shows a toast. No request is sent and the button
        // state is left as it was.
        captchaClient.addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String msg) {
                Toast.makeText(RegisterStep1Activity.this, "验证已取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private int maxRetryCount;
    private GTCaptcha4Client captchaClient;
    private int retryCount;

    /**
     * This runs only after a successful captcha. The jsonString argument is not read, and the
     * method goes straight on to validateMobile.
     */
    private void onCaptchaVerified(Context context, String jsonString) {
            validateMobile();
    }

    /**
     * Clickability follows the checkbox alone, separate from the enabled state that
     * updateNextButtonState sets from the phone length.
     */
    private void updateSubmitClickable(){
        if(mCheckProtocol.isChecked()){
            mBtRegisterSubmit.setClickable(true);
        }else{
            mBtRegisterSubmit.setClickable(false);
        }
    }
    /**
     * This hides the keyboard, rejects an empty phone and checks the network, then calls
     * requestSmsCode, which repeats these checks and adds the protocol check.
     */
    private void validateMobile() {
        View view = getCurrentFocus();
        if (view != null) {
            hideSoftKeyboard(view.getWindowToken());
        }

        String quhao = mTvQuhao.getText().toString().trim();
        String password = mEtMobile.getText().toString().trim();

        //检查输入是否合法
        if (TextUtils.isEmpty(password)) {
            ToastUtils.makeText(this,getResources().getString(R.string.ok_phone_error)).show();
            // An empty field returns the row to its unfocused grey style, the same style the text
            // watcher uses for an empty field.
            mLlMobile.setBackgroundResource(R.drawable.ll_input_bg);
            mTvMobile.setTextColor(getResources().getColor(R.color.grayx2));
            return;
        }

        //检查网络
        if (!AppUtils.isNetworkAvailable()) {
            ToastUtils.makeText(this,getResources().getString(R.string.ok_no_network)).show();
            return;
        }
        requestSmsCode();
    }



    /**
     * 按钮被点击了的时候回调
     *
     * @param v
     */
    @OnClick({R.id.tv_xieyi,R.id.bt_register_submit,R.id.tv_quhao,R.id.tv_login_service,R.id.tv_login_now})
    @Override
    public void onClick(View v) {
        // All five bound views route here through the binding's debouncing listeners, and each
        // case is chosen by the view id.
        switch (v.getId()) {
            case R.id.tv_quhao:
                AreaCodeActivity.start(RegisterStep1Activity.this);

                break;

            case R.id.bt_register_submit:
                // The protocol must be checked before the captcha starts. The flow then continues
                // asynchronously in the captcha success listener, not after this call.
                if(mCheckProtocol.isChecked()){
                    captchaClient.verifyWithCaptcha();
                }else{
                    ToastUtils.makeText(RegisterStep1Activity.this,getResources().getString(R.string.ok_reg_protocol_error)).show();
                    return;
                }

                break;
            case R.id.tv_xieyi:
                // The dialog text comes from the saved "member_bbrules" preference. Agree checks
                // the box and disagree unchecks it, and both fire the checkbox listener.
                DialogUtils.getDialog(RegisterStep1Activity.this).setTitle("注册协议").setMessage(AppPreferences.getInstance(this).getString("member_bbrules")).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckProtocol.setChecked(true);
                    }
                })
                        .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckProtocol.setChecked(false);
                    }
                })
                        .show();
                break;
            case R.id.tv_login_service:
                ContactActivity.start(this);
                break;
            case R.id.tv_login_now:// 跳到登录
                LoginActivity.start(this);
                break;
            default:
                break;

        }
    }

    private void requestSmsCode() {

        View view = getCurrentFocus();
        if (view != null) {
            hideSoftKeyboard(view.getWindowToken());
        }

        String password = mEtMobile.getText().toString().trim();

        //检查输入是否合法
        if (TextUtils.isEmpty(password)) {
            ToastUtils.makeText(this,getResources().getString(R.string.ok_phone_error)).show();
            mLlMobile.setBackgroundResource(R.drawable.ll_input_bg);
            mTvMobile.setTextColor(getResources().getColor(R.color.grayx2));
            return;
        }

        // The protocol is checked again here because the box can change while the captcha is open.
        if (!mCheckProtocol.isChecked()) {
            ToastUtils.makeText(this,getResources().getString(R.string.ok_reg_protocol_error)).show();
            return;
        }

        //检查网络
        if (!AppUtils.isNetworkAvailable()) {
            ToastUtils.makeText(this,getResources().getString(R.string.ok_no_network)).show();
            return;
        }
        // A null tag means no countdown is running. The tag is set here and cleared only in the
        // timer's onFinish, and that is what blocks repeat sends within the 60 seconds.
        if (mBtRegisterSubmit.getTag() == null) {
            // The button is dimmed to 0.4 alpha for the countdown, and onFinish restores it to
            // 1.0.
            mBtRegisterSubmit.setAlpha((float) 0.4);
            mBtRegisterSubmit.setTag(true);
            countDownTimer = new CountDownTimer(60000, 1000) {
                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives whole seconds, so 42500 ms left shows the get-code
                    // label followed by "(42)".
                    mBtRegisterSubmit.setText(String.format("%s%s%d%s", getResources().getString(R.string.ok_get_code), "(", millisUntilFinished / 1000, ")"));
                }

                @Override
                public void onFinish() {
                    mBtRegisterSubmit.setTag(null);
                    mBtRegisterSubmit.setText(getResources().getString(R.string.ok_get_code));
                    mBtRegisterSubmit.setAlpha((float) 1.0);
                }
            }.start();

            String quhao = mTvQuhao.getText().toString().trim();
            String phone = mEtMobile.getText().toString().trim();
            // This map holds the same area code, phone and protocol flag only for the debug log.
            // The request below takes quhao and phone directly.
            final Map<String, String> formDataMap = new HashMap<>();
            formDataMap.put("mobilepre", quhao);
            formDataMap.put("phone", phone);
            String checkProtocol = "0";
            if (mCheckProtocol.isChecked())
                checkProtocol = "1";
            formDataMap.put("check_protocol", checkProtocol);
            LogUtils.logDebug("formDataJson", new Gson().toJson(formDataMap));

            // loginResponseMap and loginType are null unless the screen was opened through
            // startWithLoginInfo.
            SgcnApi.sendRegisterSmsCode(quhao, phone, loginResponseMap, loginType, "1", new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();

                    // The progress dialog shown here is dismissed in onFinish or onCancel, so it
                    // closes on success, on failure and on cancel.
                    showProgress(2131886475);
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {

                    LogUtils.logDebug("Step1_responseString:", s);
                    // A TypeToken is needed to keep the generic
                    // ResultBean<RegisterStepResponseBean> type for Gson, because a plain class
                    // literal would lose the type argument.
                    Type type = new TypeToken<ResultBean<RegisterStepResponseBean>>() {
                    }.getType();
                    ResultBean<RegisterStepResponseBean> m_result = AppExecutors.getGson().fromJson(s, type);
                    // When the outer result is not a success, only its message is toasted and the
                    // countdown keeps running.
                    if (m_result.isSuccess()) {
                        final int idx = m_result.getResult().getResponse_data().getIdx();
                        // idx selects the outcome. A value of 1 moves on to step 2. Values 3, 4
                        // and 6 end the countdown so the user can request again. A value of 2 and
                        // any other value only show the server message and leave the countdown
                        // running.
                        switch (idx) {
                            case 6:
                                // Calling onFinish directly clears the tag and restores the text
                                // and alpha at once, and cancel then stops the ticks. Without
                                // onFinish, the button would stay dimmed and tagged until the
                                // timer would have ended.
                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }
                                showMessage(m_result.getResult().getResponse_data().getMsg());
                                break;
                            case 1:
                                showMessage(m_result.getResult().getResponse_data().getMsg());
                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }
                                // Step 2 receives the area code and mobile echoed in the response
                                // extra, not the text currently in the fields.
                                RegisterStep2Activity.startWithMobile(RegisterStep1Activity.this, m_result.getResult().getExtra().getMobilepre(), m_result.getResult().getExtra().getMobile());
                                break;
                            // In this case the countdown keeps running, so another tap within 60
                            // seconds only shows the already-sent message.
                            case 2:
                                showMessage(m_result.getResult().getResponse_data().getMsg());
                                break;
                            case 3:
                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }
                                showMessage(m_result.getResult().getResponse_data().getMsg());
                                break;
                            case 4:
                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }
                                showMessage(m_result.getResult().getResponse_data().getMsg());
                                break;
                            default:
                                showMessage(m_result.getResult().getResponse_data().getMsg());
                                break;
                        }
                    } else {
                        ToastUtils.makeText(RegisterStep1Activity.this, m_result.getMessage()).show();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    // A network or HTTP failure ends the countdown immediately, the same way idx
                    // 3, 4 and 6 do, so the user can retry without waiting.
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                    }
                    showRequestError(throwable);
                }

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
            });

        } else {
            // A tap during the countdown leaves it running and only shows a message instead of
            // sending again.
            showMessage(getResources().getString(R.string.ok_send_code));
        }
    }

    /**
     * A result for request code 2 with a non-empty "quhao" extra replaces the area code. Other
     * codes, a null intent or an empty value leave it unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 读取返回的区号
        if (requestCode == 2 && data != null) {
            String quhao = data.getStringExtra("quhao");
            if (!TextUtils.isEmpty(quhao)) {
                mTvQuhao.setText(quhao);
            }
        }
    }

    /**
     * The configuration change is forwarded so that an open captcha window can adjust, for example
     * after a rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通知验证码窗口配置变化
        if (null != captchaClient) {
            captchaClient.configurationChanged(newConfig);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getCurrentFocus can return null during teardown, and the NullPointerException from
        // getWindowToken is caught here so the rest of the cleanup still runs.
        try{
            hideSoftKeyboard(getCurrentFocus().getWindowToken());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Cancelling the timer stops onTick from updating the button after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // 在页面销毁时，调用 destroy 释放资源
        if (captchaClient != null) {
            captchaClient.destroy();
        }
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both branches map every id to the same case. Losing focus re-runs the length check, and
     * gaining focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.logDebug("onFocusChange",v.getId()+"");
        if (!hasFocus) {

            switch (v.getId()) {
                case R.id.et_login_mobile:
                default:
                    updateNextButtonState();
                    break;
            }

        } else {
            switch (v.getId()) {
                case R.id.et_login_mobile:
                default:
                    break;
            }
        }
    }

    // 手机号至少7位时才启用提交按钮
    private void updateNextButtonState() {
        String siteUser = mEtMobile.getText().toString().trim();
        // For example, "1234567" has 7 characters and enables the button, while " 123456 " trims
        // to 6 and disables it. The text colour changes along with the state.
        if (mEtMobile.getText().toString().trim().length() >= 7) {
            mBtRegisterSubmit.setEnabled(true);
            mBtRegisterSubmit.setTextColor(getResources().getColor(R.color.orange_light));
        } else {
            mBtRegisterSubmit.setEnabled(false);
            mBtRegisterSubmit.setTextColor(getResources().getColor(R.color.press_pink_ad));
        }
    }

    /**
     * 当焦点改变时的回调
     *
     * @param v        获得或失去焦点的View
     * @param hasFocus 当前View是否获得焦点
     */
    @Override
    public void onCleanableFocusChange(View v, boolean hasFocus) {
        LogUtils.logDebug("onCleanbleEditTextFocusChange",v.getId()+"");
        if (!hasFocus) {

            switch (v.getId()) {
                case R.id.et_login_mobile:
                default:
                    updateNextButtonState();
                    break;
            }

        }
    }

    /**
     * No extras are passed, so the screen opens on the plain, non-third-party path.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterStep1Activity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启当前类的入口函数
     *
     * @param context 上下文对象，用于启动Activity
     */
    public static void start(Context context) {
        //通过Intent显式启动当前Act
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        context.startActivity(intent);
    }

    /**
     * 开启当前类的入口函数
     *
     * @param context 上下文对象，用于启动Activity
     */
    public static void startWithLoginInfo(Context context, Map<String, String> loginResponseMap, String loginType, String openid, String unionid, String sinaUid) {
        //通过Intent显式启动当前Act
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        intent.putExtra("login_response_map", (Serializable) loginResponseMap);
        intent.putExtra("login_type", loginType);
        intent.putExtra("openid", openid);
        intent.putExtra("unionid", unionid);
        intent.putExtra("sina_uid", sinaUid);
        context.startActivity(intent);
    }



        /**
         * 开启当前类的入口函数
         *
         * @param fragment 用于启动Activity的Fragment
         */
        public static void startFromFragment(Fragment fragment, int requestCode) {
            //通过Intent显式启动当前Act
            Intent intent = new Intent(fragment.getActivity(), RegisterStep1Activity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
}
