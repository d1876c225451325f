/*
 * Runs the second registration step, where the user enters a verification code that is sent to the
 * server with the mobile number and any third-party login data; on success the flow moves to step
 * three. The static launchers put extras on the Intent, and initWidget reads them back into
 * fields. submitRegister is reached from either the submit button or the code field completing. It
 * checks the code and the network first, then SgcnApi.registerStep2 shows a progress dialog from
 * onStart to onFinish and parses the reply in onSuccess.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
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

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.RegisterStepResponseBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ToastUtils;
import com.evsanor.shichengad.widget.VerifyEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class RegisterStep2Activity extends MemberBaseActivity implements View.OnClickListener {
    public static final String HOLD_USERNAME_KEY = "holdUsernameKey";
    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.warningView)
    WarningView warningView;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.vet)
    VerifyEditText mVet;
    @BindView(R.id.bt_register_submit)
    VariableStateButton mBtRegisterSubmit;
    /**
     * Filled in initWidget from the mobilepre and mobile extras and passed unchanged to the
     * request and to step three; both stay null when the screen is launched without a mobile.
     */
    private String mobilePrefix;
    private String mobile;
    /**
     * Set only when at least one of the sina_uid, openid or unionid extras is non-empty; only then
     * are the login map and type read and the button text changed.
     */
    private boolean isThirdPartyLogin = false;
    private String loginType;
    private String openId;
    private String unionId;
    private String sinaUid;
    private CountDownTimer countDownTimer;
    private int countdownTotal;
    private int countdownRemaining;
    Map<String, String> loginResponseMap;
    private boolean isMobilePrefixChecked = false;
    private boolean isMobileChecked = false;
    private boolean isPasswordChecked = false;
    private boolean isPasswordConfirmChecked = false;

    /**
     * Like start and startForResultFromFragment, this puts no extras, so the screen opens with no
     * mobile and no third-party data and those fields stay null.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterStep2Activity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        context.startActivity(intent);

    }

    /**
     * 携带第三方登录信息启动
     *
     * @param context
     * @param loginResponseMap
     * @param loginType
     * @param openId
     * @param unionId
     * @param sinaUid
     */

    public static void startWithLoginInfo(Context context, Map<String, String> loginResponseMap, String loginType, String openId, String unionId, String sinaUid) {
        // The map is cast to Serializable so it can go in the extras, and a Map implementation
        // that is not Serializable fails here with ClassCastException. initWidget reads these keys
        // back only if one of the three ids is non-empty.
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        intent.putExtra("login_response_map", (Serializable) loginResponseMap);
        intent.putExtra("login_type", loginType);
        intent.putExtra("openid", openId);
        intent.putExtra("unionid", unionId);
        intent.putExtra("sina_uid", sinaUid);
        context.startActivity(intent);
    }

    public static void startWithMobile(Context context, String mobilePrefix, String mobile) {
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        intent.putExtra("mobilepre", mobilePrefix);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    public static void startForResultFromFragment(Fragment mine, int requestCode) {
        Intent intent = new Intent(mine.getActivity(), RegisterStep2Activity.class);
        mine.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step2;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mBtRegisterSubmit.setClickable(true);
        // Finishing the code entry submits directly, so the code field and the button lead to the
        // same request path.
        mVet.setOnCompleteListener(new VerifyEditText.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                submitRegister();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackEnabled(true);
        setImmersive(true);
        initToolbar();

        // Example: with only unionid non-empty this is true, and all five third-party fields are
        // read; openId and sinaUid then take whatever empty or null values the intent holds.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sina_uid")) || !TextUtils.isEmpty(getIntent().getStringExtra("openid")) || !TextUtils.isEmpty(getIntent().getStringExtra("unionid"))) {
            isThirdPartyLogin = true;
            loginResponseMap = (Map<String, String>) getIntent().getSerializableExtra("login_response_map");
            loginType = getIntent().getStringExtra("login_type");
            openId = getIntent().getStringExtra("openid");
            unionId = getIntent().getStringExtra("unionid");
            sinaUid = getIntent().getStringExtra("sina_uid");
        }
        // mobilePrefix is read only together with a non-empty mobile, and its own value is not
        // checked.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mobile"))) {
            mobilePrefix = getIntent().getStringExtra("mobilepre");
            mobile = getIntent().getStringExtra("mobile");
        }
        if (isThirdPartyLogin) {
            mBtRegisterSubmit.setText(getResources().getString(R.string.register_submit));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.bt_register_submit)
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_register_submit) {
            submitRegister();
        }

    }

    private void submitRegister() {
        // Hides the keyboard from whichever view has focus; when nothing is focused this step is
        // skipped.
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }
        // An empty code stops here with a toast and no request; only emptiness is checked, not
        // length or characters.
        if (mVet.getContent().isEmpty()) {
            ToastUtils.makeText(RegisterStep2Activity.this, getResources().getString(R.string.check_code_empty)).show();
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            ToastUtils.makeText(RegisterStep2Activity.this, getResources().getString(R.string.msg_network_error)).show();
            return;
        }

        // mobilePrefix, mobile, loginResponseMap and loginType are sent as stored, so any that
        // initWidget did not set go as null.
        SgcnApi.registerStep2(mobilePrefix, mobile, mVet.getContent(), loginResponseMap, this.loginType, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any failure status or thrown error gives the same step toast, after
                // showRequestError has the throwable.
                RegisterStep2Activity.this.showRequestError(throwable);
                ToastUtils.makeText(RegisterStep2Activity.this, getResources().getString(R.string.register_step1_failed)).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The handler calls onFinish after success and failure alike, so the dialog opened
                // in onStart is always closed here.
                dismissProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgress(R.string.tips);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logDebug("Step2_responseString:", responseString);
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // ResultBean of RegisterStepResponseBean instead of a raw map.
                Type type = new TypeToken<ResultBean<RegisterStepResponseBean>>() {
                }.getType();
                ResultBean<RegisterStepResponseBean> resultBean = AppExecutors.getGson().fromJson(responseString, type);
                // On success, step three gets the same prefix and mobile plus the code as it reads
                // in the field now. Otherwise the server's message is toasted and the user stays
                // on this screen to retry.
                if (resultBean.isSuccess()) {
                    RegisterStep3Activity.startWithMobile(RegisterStep2Activity.this, mobilePrefix, mobile, mVet.getContent());
                } else {
                    ToastUtils.makeText(RegisterStep2Activity.this, resultBean.getMessage()).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // getCurrentFocus can be null during destruction; the resulting exception is caught
            // and printed, so onDestroy finishes either way.
            hideKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void placeholder() {

    }
}
