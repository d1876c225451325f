/*
 * Runs the login screen: it checks a username or mobile number and a password, posts them with
 * SgcnApi.login, and on success stores the account through AccountHelper.login, sets RESULT_OK and
 * broadcasts a finish. wechatLogin, weiboLogin and qqLogin first fetch the user's profile through
 * UMShareAPI and send it to a platform login endpoint. When the reply is "unbind", a bottom sheet
 * lets the user register a new account or bind an existing one. Binding sets bindingMode, so the
 * next password login also sends the stored third-party fields. initWidget must assign shareApi
 * before any third-party login runs. onResume adds the keyboard layout listener and onDestroy
 * removes it.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.SharedPreferencesCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.AppPrefs;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.AreaCodeBean;
import com.evsanor.shichengad.bean.BindBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.AreaCodeLoader;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.EyeEditText;
import com.evsanor.shichengad.widget.ToastUtils;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends MemberBaseActivity implements View.OnClickListener, View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Label beside the account field. refreshLoginMode sets it to the mobile or the username
     * string to match loginMode.
     */
    @BindView(R.id.tv_username)
    TextView tvUsername;
    /**
     * Its tabs are built by refreshLoginMode and it is hidden in initWidget. Its selection
     * listener still updates the hint and input type when refreshLoginMode selects a tab.
     */
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    /**
     * Password field. Its eye toggle is shown only while it holds text, and a Done action on its
     * keyboard starts attemptLogin.
     */
    @BindView(R.id.et_login_pwd)
    EyeEditText mEtLoginPwd;

    /**
     * Area code text. It is preset from the default_areacode config value or replaced by the
     * "quhao" extra in onActivityResult. attemptLogin requires it only in mobile mode, but it is
     * sent with every password login.
     */
    @BindView(R.id.tv_quhao)
    TextView mTvQuhao;

    /**
     * Shows validation and network messages from attemptLogin. Its view tree observer also drives
     * onGlobalLayout.
     */
    @BindView(R.id.warningview)
    WarningView warningView;

    /**
     * Holds a username or a mobile number, depending on loginMode. initData fills it with the
     * saved username, and saveHoldUsername writes it back after a successful login.
     */
    @BindView(R.id.et_login_username)
    CleanableEditText mEtLoginUsername;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    /**
     * updateSubmitState makes it clickable only when both fields have trimmed text. In binding
     * mode its label is replaced with the platform's bind text.
     */
    @BindView(R.id.bt_login_submit)
    VariableStateButton mBtLoginSubmit;
    /**
     * Switches between the two login modes. Its text always names the mode you are not in.
     */
    @BindView(R.id.tv_mobile_login)
    TextView mTvMobileLogin;
    @BindView(R.id.image_dropdown)
    ImageView imageDropdown;
    @BindView(R.id.ib_login_wx)
    ImageView mIbLoginWx;
    @BindView(R.id.ib_login_weibo)
    ImageView mIbLoginWeiBo;
    @BindView(R.id.ib_login_qq)
    ImageView mImLoginQq;
    /**
     * Area code row. refreshLoginMode makes it visible only in mobile mode.
     */
    @BindView(R.id.linear_quhao)
    LinearLayout mLinerQuhao;
    /**
     * Divider under the username field, recolored by that field's focus listener.
     */
    @BindView(R.id.v_edit_username)
    View vEditUsername;
    /**
     * Divider under the password field, recolored by that field's focus listener.
     */
    @BindView(R.id.v_edit_password)
    View vEditPassword;
    /**
     * Divider for the area code row, shown and hidden together with mLinerQuhao.
     */
    @BindView(R.id.v_edit_quhao)
    View vEditQuhao;


    /**
     * Tab titles, paired by index with tabKeys. refreshLoginMode selects index 0 for username and
     * index 1 for mobile, so both arrays must keep this order.
     */
    private String[] tabTitles = {"用户名", "手机号码"};
    /**
     * Tab tags. The tab listener compares the tag with "mobile", and the same strings are the
     * values loginMode can take.
     */
    private String[] tabKeys = {"username", "mobile"};
    /**
     * Either "username" or "mobile". It is toggled by tv_mobile_login and sent to SgcnApi.login as
     * the login type.
     */
    private String loginMode = "username";
    /**
     * Key under which saveHoldUsername stores the last account in the "hold_account" preferences.
     * initData reads the same key.
     */
    public final static String KEY_HOLD_USERNAME = "holdUsernameKey";

    /**
     * Area code list read by AreaCodeLoader in initData.
     */
    private List<AreaCodeBean> areaCodes;
    private int unusedCounter;

    /**
     * Set only by qqLogin from the "openid" entry of the platform data. Each platform flow sets
     * only its own id, so ids from an earlier flow stay until onLoginSuccess clears them after a
     * bind.
     */
    private String openId;
    /**
     * Set only by wechatLogin from the "unionid" entry of the platform data.
     */
    private String unionId;
    /**
     * Set only by weiboLogin from the "id" entry of the platform data.
     */
    private String weiboId;
    /**
     * "tencent", "wechat" or "weibo", written by the flow that last completed. It is forwarded to
     * RegisterActivity.startForBind and, in binding mode, to SgcnApi.login.
     */
    private String thirdPartyType;
    /**
     * Full profile map from the last platform flow that completed. onLoginSuccess resets it to
     * null only after a successful bind.
     */
    private Map<String, String> thirdPartyInfo;

    /**
     * True after the user picks the bind-existing-account item. It makes loginWithAccount forward
     * the third-party fields and makes refreshLoginMode pick the "_and_bind" labels.
     * onLoginSuccess resets it to false.
     */
    private boolean bindingMode = false;

    /**
     * Assigned in initWidget. The three platform login methods call isInstall on it, so they need
     * initWidget to have run first.
     */
    private UMShareAPI shareApi;

    /**
     * Stores the trimmed account text so initData can prefill it on the next visit. An empty field
     * leaves the previously saved value in place rather than erasing it.
     */
    private void saveHoldUsername() {
        String username = mEtLoginUsername.getText().toString().trim();
        if (!TextUtils.isEmpty(username)) {
            SharedPreferences pre = getSharedPreferences("hold_account", MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            editor.putString(KEY_HOLD_USERNAME, username);
            // The compat helper applies the edit in the background, so the UI thread does not wait
            // for the disk write.
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }


    /**
     * Wires the focus, text, keyboard-action and tab listeners. initWidget calls it after
     * refreshLoginMode, so the tab selection made while the tabs are first built does not reach
     * the tab listener.
     */
    private void bindListeners() {
        /*输入框焦点切换*/
        mEtLoginUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The selected color marks the focused field, and the unselected color is
                    // restored when focus leaves.
                    vEditUsername.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    vEditUsername.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

                }
            }
        });
        // 点击输入框尾部按钮
        mEtLoginUsername.setOnClickClearListener(new CleanableEditText.ClearListener() {
            @Override
            public void onClear() {
                // Clearing both fields fires both text watchers, so updateSubmitState disables the
                // submit button again.
                mEtLoginUsername.setText("");
                mEtLoginPwd.setText("");
            }
        });
        // 监听用户名输入变化
        mEtLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so submit clickability tracks the field contents as the
                // user types.
                updateSubmitState();
            }
        });

        /*输入框焦点切换*/
        mEtLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vEditPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    vEditPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

                }
            }
        });
        // 监听密码框输入变化
        mEtLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eye icon appears only when there are characters to reveal. For example,
                // deleting the last character hides it.
                mEtLoginPwd.setEyeVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        mEtLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This listener replaces the divider-color focus listener set just above on the
                // same field, so it also updates the divider color.
                vEditPassword.setBackgroundColor(getResources().getColor(hasFocus ?
                        R.color.color_divider_selected : R.color.color_divider_unselected));
                // Re-evaluates the eye on each focus change, because the listener above that also
                // did this no longer applies.
                mEtLoginPwd.setEyeVisible(mEtLoginPwd.getText().length() > 0);
            }
        });
        // 处理软键盘动作事件
        mEtLoginPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key runs the same validation and request path as the submit
                // button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoginActivity.this.attemptLogin();
                    // Returning true consumes Done, so the keyboard does not also apply its
                    // default action.
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
        // 标签选择监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.logDebug("onTabSelected-loginMode", loginMode);
                // Tags come from tabKeys. This listener only changes the hint, the input type and
                // the toggle text; it never changes loginMode.
                if (tab.getTag().equals("mobile")) {
                    mEtLoginUsername.setHint(getResources().getString(R.string.login_input_mobile_hint));
                    mEtLoginUsername.setInputType(InputType.TYPE_CLASS_PHONE);
                    mTvMobileLogin.setText(R.string.login_username_check_msg);
                } else {
                    mEtLoginUsername.setHint(getResources().getString(R.string.login_input_username_hint));
                    mEtLoginUsername.setInputType(InputType.TYPE_CLASS_TEXT);
                    mTvMobileLogin.setText(R.string.login_mobile_check_msg);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /*更新提交按钮状态*/
    private void updateSubmitState() {
        // Both values are trimmed, so text made only of spaces counts as empty when the check
        // runs.
        String phone = mEtLoginUsername.getText().toString().trim();
        String password = mEtLoginPwd.getText().toString().trim();
        // 判断是否可以提交
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password)) {
            // Only clickability is changed here; the button's enabled state and label are not
            // touched.
            mBtLoginSubmit.setClickable(false);
        } else {
            mBtLoginSubmit.setClickable(true);
        }
    }

    /*登录成功*/
    private void onLoginSuccess() {
        // getCurrentFocus can return null when no view has focus, so the keyboard is hidden only
        // when there is a focused view.
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }
        if (bindingMode) { // 第三方登录绑定
            // A successful login in binding mode completes a bind, so it gets the bind message
            // instead of the login message.
            showToast(R.string.bind_success);
            // The ids and the profile are cleared so a later plain password login in this screen
            // does not send them again.
            openId = "";
            unionId = "";
            thirdPartyType = "";
            weiboId = "";
            thirdPartyInfo = null;
            bindingMode = false;
        } else {
            showToast(R.string.login_success_hint);
        }
        // Callers that used startForResult or startForResultFromFragment get RESULT_OK.
        setResult(RESULT_OK);
        sendFinishAllBroadcast();
        // The account field is read after the request, so the saved value is the text that is in
        // the field at this moment.
        saveHoldUsername();
    }

    /*账号登录*/
    private void attemptLogin() {
        String username = mEtLoginUsername.getText().toString().trim();
        String password = mEtLoginPwd.getText().toString().trim();
        // Read in both modes, because loginWithAccount always passes it to SgcnApi.login.
        String quhao = mTvQuhao.getText().toString().trim();
        // 判断数据合法性
        if (TextUtils.isEmpty(username)) {
            // The warning text follows loginMode, so an empty field in mobile mode asks for a
            // phone number.
            warningView.setWarnMsg(loginMode.equals("mobile") ?
                    R.string.login_input_mobile_hint_error : R.string.login_input_username_hint_error);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            warningView.setWarnMsg(R.string.register_pwd_hint);
            return;
        }
        if (TextUtils.isEmpty(quhao) && loginMode.equals("mobile")) {
            warningView.setWarnMsg(R.string.login_input_quhao_hint_error);
            return;
        }
        // 提交登录请求
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            // 查看网络连接
            if (AppUtils.isNetworkAvailable()) {
                loginWithAccount(loginMode, username, password, quhao);
            } else {
                warningView.setWarnMsg(R.string.footer_type_net_error);
            }
        }
    }

    /*账号密码登录*/
    private void loginWithAccount(String loginMode, String username, String password, String quhao) {
        // The keyboard is hidden first so the progress shown in onStart is not covered.
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }
        // Only a login in binding mode forwards thirdPartyInfo, thirdPartyType, openId, unionId
        // and weiboId. Other password logins send them as null. onLoginSuccess resets them all.
        SgcnApi.login(loginMode, username, password, quhao, bindingMode ? thirdPartyInfo : null,
                bindingMode ? thirdPartyType : null, bindingMode ? openId : null,
                bindingMode ? unionId : null, bindingMode ? weiboId : null, "1", new TextHttpResponseHandler() {

                    // The handler's callbacks drive the progress UI: onStart shows it, and
                    // onFinish or onCancel dismisses it. Failures only report the error and leave
                    // the dismissal to onFinish.
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        dismissProgress();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // Reports both transport errors and, through the catch below, parse
                        // errors.
                        showRequestError(throwable);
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
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtils.logDebug("login->responseString", s);
                        try {

                            // The anonymous TypeToken subclass keeps the generic type
                            // ResultBean<UserBean> at runtime, which type erasure would otherwise
                            // drop. Gson needs it to build the nested UserBean.
                            Type type = new TypeToken<ResultBean<UserBean>>() {
                            }.getType();
                            ResultBean<UserBean> resultBean = AppExecutors.createGson().fromJson(s, type);
                            // isSuccess reports what the server said. A failure reply leads to the
                            // else branch, which shows the server's message.
                            if (resultBean.isSuccess()) {
                                UserBean user = resultBean.getResult();
                                // AccountHelper.login gets the user and the response headers. A
                                // false return shows a generic error and leaves the screen open.
                                if (AccountHelper.login(user, headers)) {
                                    // A group message appears only when the reply has groupid 5
                                    // and a non-empty group_msg. Any other reply goes straight to
                                    // onLoginSuccess.
                                    if (resultBean.getGroupid() == 5 && resultBean.getGroup_msg() != null && !resultBean.getGroup_msg().equals("")) {
                                        // The preference flag limits this dialog to one showing.
                                        // When the flag is already set, the login completes
                                        // without a dialog.
                                        if (!AppPreferences.getInstance().isGroupid5MessageShow()) {
                                            DialogUtils.getMessageDialog(LoginActivity.this,
                                                    resultBean.getGroup_msg(), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // onLoginSuccess is delayed until the dialog button
                                                    // is pressed, so the screen stays open while the
                                                    // message is visible.
                                                    onLoginSuccess();
                                                }
                                            }, false).show();
                                            // Set right after the dialog is shown, not when it is
                                            // confirmed, so the message is not shown again even if
                                            // the login is never confirmed.
                                            AppPreferences.getInstance().setGroupid5MessageShow(true);
                                        } else {
                                            onLoginSuccess();
                                        }
                                    } else {
                                        onLoginSuccess();
                                    }
                                } else {
                                    showMessage("登录异常");
                                }
                            } else {
                                resultBean.getCode();
                                String message = resultBean.getMessage();
                                // The server's message is shown as it is.
                                showMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.onFailure(i, headers, s, e);
                        }
                    }
                });

    }

    /**
     * 刷新登录方式
     */
    private void refreshLoginMode() {
        // The tabs are built only on the first call, so later toggles do not add duplicate tabs.
        if (mTabLayout.getTabCount() == 0) {
            boolean hadSelected = false;
            for (int i = 0; i < tabTitles.length; i++) {
                // Each tab carries its tabKeys entry as its tag, for the selection listener to
                // read.
                TabLayout.Tab tab = mTabLayout.newTab()
                        .setText(tabTitles[i])
                        .setTag(tabKeys[i]);
                if (tabKeys[i].equals(loginMode)) {
                    hadSelected = true;
                }
                // The second argument tells addTab whether to select the tab as it is added.
                mTabLayout.addTab(tab, hadSelected);
            }
        }

        if (loginMode.equals("mobile")) {
            mLinerQuhao.setVisibility(View.VISIBLE);
            vEditQuhao.setVisibility(View.VISIBLE);

            mEtLoginUsername.setHint(getResources().getString(R.string.login_input_mobile_hint));
            // The phone input type makes the soft keyboard open on the phone keypad.
            mEtLoginUsername.setInputType(InputType.TYPE_CLASS_PHONE);
            tvUsername.setText(R.string.mobile);

            // In binding mode the header text stays on the bind variant even after switching
            // modes.
            mTvLoginType.setText(bindingMode ?
                    R.string.login_mobile_msg_and_bind : R.string.login_mobile_msg);
            mTvMobileLogin.setText(R.string.login_username_check_msg);

            // recover tab state
            mTabLayout.getTabAt(1).select();
        } else { //username
            mLinerQuhao.setVisibility(View.GONE);
            vEditQuhao.setVisibility(View.GONE);

            mEtLoginUsername.setHint(getResources().getString(R.string.login_input_username_hint));
            mEtLoginUsername.setInputType(InputType.TYPE_CLASS_TEXT);
            tvUsername.setText(R.string.username);

            // In binding mode the username variant of the bind header is used.
            mTvLoginType.setText(bindingMode ?
                    R.string.login_username_msg_and_bind : R.string.login_username_msg);
            mTvMobileLogin.setText(R.string.login_mobile_check_msg);

            // Index 0 matches "username" in tabKeys.
            mTabLayout.getTabAt(0).select();
        }
    }

    /**
     * 页面跳转
     */
    public static void startForResult(Activity currentActivity, int requestCode) {
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        currentActivity.startActivityForResult(intent, requestCode);
    }


    /**
     * Opens this screen without asking for a result. Any Context can start it.
     */
    public static void start(Context currentActivity) {
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        currentActivity.startActivity(intent);
    }

    /**
     * The result goes to the fragment's own onActivityResult. The fragment must be attached so
     * that getActivity() returns its host for the Intent.
     */
    public static void startForResultFromFragment(Fragment fromFragment, int requestCode) {
        Intent intent = new Intent(fromFragment.getActivity(), LoginActivity.class);
        fromFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Bound by ButterKnife to the listed view ids. Ids with no matching case fall to default and
     * do nothing.
     */
    @OnClick({2131362138, 2131362137, 2131362981, 2131361950, 2131361949, 2131362980, 2131362986, 2131363016,
            2131362290, 2131362720, 2131362231, 2131362232, 2131362230})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_mobile_login:
                // Switches between the two modes and then rebuilds the form. For example,
                // "username" becomes "mobile", which shows the area code row.
                loginMode = loginMode.equals("mobile") ? "username" : "mobile";
                refreshLoginMode();
                break;
            case R.id.ib_login_wx:
                // 微信登录
                wechatLogin();
                break;
            case R.id.ib_login_qq:
                // 打开网页登录页面
                boolean isLocationInChina = AppPrefs.isLocationInChina(this);
                String url = "https://bbs.community.example/member.php?mod=logging&action=login&mobile=2&mobiletype=2";
                if (!isLocationInChina) {
                    url = url.replace("community.example", "community-global.example");
                }
                // This button opens a web login page in a browser rather than an SDK login.
                BrowserUtils.openUrl(LoginActivity.this, url);
                break;
            case R.id.ib_login_weibo:
                // 微博登录
                weiboLogin();
                break;
            case R.id.bt_login_register:
                // Starts plain registration, which carries no third-party data.
                RegisterActivity.start(LoginActivity.this);
                break;
            case R.id.bt_login_submit:
                attemptLogin();
                break;
            case R.id.tv_login_forget_pwd:
                ForgetPasswordActivity.start(this);
                break;
            case R.id.tv_login_contact:
                ContactActivity.start(this);
                break;
            case R.id.tv_quhao:
                // Opens the area code picker. Any picked code comes back through onActivityResult.
                AreaCodeActivity.start(this);
                break;
            case R.id.et_login_username:
                // The other field loses focus first, so only one divider is highlighted at a time.
                mEtLoginPwd.clearFocus();
                // Touch focus is enabled before the request, so requestFocus can succeed.
                mEtLoginUsername.setFocusableInTouchMode(true);
                mEtLoginUsername.requestFocus();
                break;
            case R.id.et_login_pwd:
                mEtLoginUsername.clearFocus();
                mEtLoginPwd.setFocusableInTouchMode(true);
                mEtLoginPwd.requestFocus();
                break;
            default:
                break;
        }
    }

    /*使用QQ登录*/
    private void qqLogin() {
        // 是否安装QQ客户端
        boolean isInstallClient = shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.QQ);
        if (!isInstallClient) {
            // Without the client the flow stops here, before any progress is shown.
            showMessage("您还没有安装该应用");
            return;
        }
        showProgress(R.string.login_tencent_hint);
        shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Errors and cancels only dismiss the progress. No profile fields are stored.
                dismissProgress();
                // 登录失败
                showMessage("登录失败，请重试");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                LogUtils.logDebug("tencentLogin", "onComplete");
                Set<Map.Entry<String, String>> entries = data.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    // Only the keys are printed to standard output, not the values.
                    System.out.println("Key = " + entry.getKey());
                }
                // The map is kept so that either choice in the bottom sheet can forward it later.
                thirdPartyInfo = data;
                thirdPartyType = "tencent";
                openId = data.get("openid");
                SgcnApi.loginTencent(data, "1", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        dismissProgress();
                        showRequestError(throwable);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtils.logDebug("tencentLogin-responseString", s);
                        // This handler has no onFinish, so the progress is dismissed here and in
                        // onFailure.
                        dismissProgress();
                        try {
                            Type type = new TypeToken<ResultBean<BindBean>>() {
                            }.getType();
                            ResultBean<BindBean> resultBean = AppExecutors.createGson().fromJson(s, type);
                            if (resultBean.isSuccess()) {
                                BindBean bean = resultBean.getResult();
                                // A switch on a null bind value throws inside the try and is
                                // reported through onFailure. Values other than the three cases do
                                // nothing.
                                switch (bean.getBind()) {
                                    case "bind":
                                        // The nested user in BindBean is logged in the same way as
                                        // a password login.
                                        UserBean user = bean.getUser();
                                        if (AccountHelper.login(user, headers)) {
                                            onLoginSuccess();
                                        } else {
                                            showMessage("登录异常");
                                        }
                                        break;
                                    case "memberbind":
                                        break;
                                    case "unbind":
                                        new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(LoginActivity.this)
                                                .addItem(getString(R.string.register_new_user))
                                                .addItem(getString(R.string.bind_exist_user))
                                                .setOnSheetItemClickListener(new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog, View customView, int position, String text) {
                                                        // Positions follow the order of the addItem(...) calls
                                                        // above: 0 is the register_new_user item and 1 is
                                                        // the bind_exist_user item. Reordering those calls
                                                        // swaps what each choice does.
                                                        switch (position) {
                                                            case 0:
                                                                // All five third-party values go to registration,
                                                                // including ids left over from other platform flows.
                                                                RegisterActivity.startForBind(LoginActivity.this, thirdPartyInfo, thirdPartyType, openId, unionId, weiboId);
                                                                break;
                                                            case 1:
                                                                // From here on, the next password login also sends
                                                                // the platform data and ends as a bind.
                                                                bindingMode = true;
                                                                if (toolbar != null) {
                                                                    toolbar.setTitle("绑定QQ");
                                                                }
                                                                mTvLoginType.setText("绑定QQ");
                                                                mBtLoginSubmit.setText("绑定QQ");

                                                                // The progress stays up for 1000 ms. Then the
                                                                // TimerTask dismisses it and posts the
                                                                // focus-and-keyboard call to the UI thread, because
                                                                // the task runs on the Timer's own thread.
                                                                showProgress(R.string.please_wait);
                                                                TimerTask task = new TimerTask() {
                                                                    @Override
                                                                    public void run() {
                                                                        dismissProgress();
                                                                        runOnUiThread(() -> AppUtils.focusAndShowKeyboard(mEtLoginUsername));
                                                                    }

                                                                };
                                                                Timer timer = new Timer();
                                                                timer.schedule(task, 1000);
                                                                break;
                                                        }
                                                        // The sheet closes after either choice, and also for
                                                        // any other position.
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .build()
                                                .show();

                                        break;
                                }
                            } else {
                                resultBean.getCode();
                                String message = resultBean.getMessage();
                                showMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.onFailure(i, headers, s, e);
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // A user cancel clears the progress without showing a message.
                dismissProgress();
            }
        });

    }

    /*使用微信登录*/
    private void wechatLogin() {
        // 是否安装微信客户端
        boolean isInstallClient = shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN);
        if (!isInstallClient) {
            // Without the WeChat client nothing is requested.
            showMessage("您还没有安装该应用");
            return;
        }
        showProgress(R.string.login_wechat_hint);

        shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.logDebug("wechatLogin", "onStart");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // The SDK error message goes to the debug log, and the user sees a generic retry
                // message.
                LogUtils.logDebug("wechatLogin", "onError，" + t.getMessage());
                dismissProgress();
                // 登录失败
                showMessage("登录失败，请重试");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                LogUtils.logDebug("wechatLogin", "onComplete");
                Set<Map.Entry<String, String>> entries = data.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    System.out.println("Key = " + entry.getKey());
                }
                thirdPartyInfo = data;
                thirdPartyType = "wechat";
                // The key is "unionid", which differs from "openid" in the QQ flow and "id" in the
                // Weibo flow.
                unionId = data.get("unionid");
                SgcnApi.loginWechat(data, "1", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        dismissProgress();
                        showRequestError(throwable);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtils.logDebug("wechatLogin-responseString", s);
                        // The progress is dismissed before parsing, because nothing else dismisses
                        // it on this path.
                        dismissProgress();
                        try {
                            Type type = new TypeToken<ResultBean<BindBean>>() {
                            }.getType();
                            ResultBean<BindBean> resultBean = AppExecutors.createGson().fromJson(s, type);
                            if (resultBean.isSuccess()) {
                                BindBean bean = resultBean.getResult();
                                // Only "bind" and "unbind" lead to an action. A null value ends in
                                // onFailure through the catch.
                                switch (bean.getBind()) {
                                    case "bind":
                                        UserBean user = bean.getUser();
                                        if (AccountHelper.login(user, headers)) {
                                            onLoginSuccess();
                                        } else {
                                            showMessage("登录异常");
                                        }
                                        break;
                                    case "memberbind":
                                        break;
                                    case "unbind":
                                        new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(LoginActivity.this)
                                                .addItem(getString(R.string.register_new_user))
                                                .addItem(getString(R.string.bind_exist_user))
                                                .setOnSheetItemClickListener(new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog, View customView, int position, String text) {
                                                        // Position 0 is register_new_user and position 1 is
                                                        // bind_exist_user, following the order of the
                                                        // addItem calls.
                                                        switch (position) {
                                                            case 0:
                                                                RegisterActivity.startForBind(LoginActivity.this, thirdPartyInfo, thirdPartyType, openId, unionId, weiboId);
                                                                break;
                                                            case 1:
                                                                // Binding mode retitles the screen for WeChat and
                                                                // leaves the actual bind to the next password login.
                                                                bindingMode = true;
                                                                if (toolbar != null) {
                                                                    toolbar.setTitle("绑定微信");
                                                                }
                                                                mTvLoginType.setText("绑定微信");
                                                                mBtLoginSubmit.setText("绑定微信");

                                                                showProgress(R.string.please_wait);
                                                                TimerTask task = new TimerTask() {
                                                                    @Override
                                                                    public void run() {
                                                                        dismissProgress();
                                                                        runOnUiThread(() -> AppUtils.focusAndShowKeyboard(mEtLoginUsername));
                                                                    }

                                                                };
                                                                Timer timer = new Timer();
                                                                // The task runs once after one second. The Timer is
                                                                // not kept in any field.
                                                                timer.schedule(task, 1000);
                                                                break;
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .build()
                                                .show();
                                        break;
                                }
                            } else {
                                resultBean.getCode();
                                String message = resultBean.getMessage();
                                showMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.onFailure(i, headers, s, e);
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                LogUtils.logDebug("wechatLogin", "onCancel");
                // A cancel only clears the progress. The stored fields are left as they were.
                dismissProgress();
            }
        });
    }

    /*使用微博登录*/
    private void weiboLogin() {
        // 是否安装微博客户端
        boolean isInstallClient = shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.SINA);
        if (!isInstallClient) {
            // This flow shows the missing-client message through ToastUtils directly instead of
            // showMessage.
            ToastUtils.showToast(this, "您还没有安装该应用");
            return;
        }
        showProgress(R.string.login_weibo_hint);
        shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissProgress();
                // 登录失败
                showMessage("登录失败，请重试");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Set<Map.Entry<String, String>> entries = data.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    System.out.println("Key = " + entry.getKey());
                }
                thirdPartyInfo = data;
                thirdPartyType = "weibo";
                // Weibo's profile uses the plain "id" key, stored as weiboId.
                weiboId = data.get("id");
                SgcnApi.loginWeibo(data, "1", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        dismissProgress();
                        showRequestError(throwable);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        LogUtils.logDebug("weibo-responseString", s);
                        // The progress is dismissed on success here and on failure in onFailure.
                        dismissProgress();
                        try {
                            Type type = new TypeToken<ResultBean<BindBean>>() {
                            }.getType();
                            ResultBean<BindBean> resultBean = AppExecutors.createGson().fromJson(s, type);
                            if (resultBean.isSuccess()) {
                                BindBean bean = resultBean.getResult();
                                switch (bean.getBind()) {
                                    case "bind":
                                        UserBean user = bean.getUser();
                                        if (AccountHelper.login(user, headers)) {
                                            onLoginSuccess();
                                        } else {
                                            showMessage("登录异常");
                                        }
                                        break;
                                    case "memberbind":
                                        break;
                                    case "unbind":
                                        new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(LoginActivity.this)
                                                .addItem(getString(R.string.register_new_user))
                                                .addItem(getString(R.string.bind_exist_user))
                                                .setOnSheetItemClickListener(new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog, View customView, int position, String text) {
                                                        // Positions follow the addItem order: 0 registers a
                                                        // new account, and 1 binds an existing one by
                                                        // password.
                                                        switch (position) {
                                                            case 0:
                                                                RegisterActivity.startForBind(LoginActivity.this, thirdPartyInfo, thirdPartyType, openId, unionId, weiboId);
                                                                break;
                                                            case 1:
                                                                // The next password login will forward the Weibo
                                                                // fields through loginWithAccount.
                                                                bindingMode = true;
                                                                if (toolbar != null) {
                                                                    toolbar.setTitle("绑定微博");
                                                                }
                                                                mTvLoginType.setText("绑定微博");
                                                                mBtLoginSubmit.setText("绑定微博");

                                                                showProgress(R.string.please_wait);
                                                                TimerTask task = new TimerTask() {
                                                                    @Override
                                                                    public void run() {
                                                                        dismissProgress();
                                                                        runOnUiThread(() -> AppUtils.focusAndShowKeyboard(mEtLoginUsername));
                                                                    }

                                                                };
                                                                Timer timer = new Timer();
                                                                timer.schedule(task, 1000);
                                                                break;
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .build()
                                                .show();
                                        break;
                                }
                            } else {
                                resultBean.getCode();
                                String message = resultBean.getMessage();
                                showMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.onFailure(i, headers, s, e);
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissProgress();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 读取保存的用户名
        SharedPreferences pre = getSharedPreferences("hold_account", MODE_PRIVATE);
        // When the text watcher is already attached, setting this text also updates the submit
        // button's state.
        mEtLoginUsername.setText(pre.getString(KEY_HOLD_USERNAME, null));
        // 读取地区列表
        areaCodes = AreaCodeLoader.load(this);
        // The default area code is used only when the config value is non-empty. Otherwise the
        // text from the layout stays.
        if (!TextUtils.isEmpty(AppConfig.getInstance(this).get("default_areacode"))) {
            mTvQuhao.setText(AppConfig.getInstance(this).get("default_areacode"));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setImmersiveStatusBar(true);
        setLightStatusBar(true);
        setupBackNavigation();
        // 设置第三方登录Api
        shareApi = UMShareAPI.get(this);
        refreshLoginMode();
        // The tab strip stays hidden; the mode is switched only through tv_mobile_login.
        mTabLayout.setVisibility(View.GONE);
        // 设置事件监听
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 2 carries a "quhao" extra. A missing Intent or an empty value leaves
            // the current area code unchanged.
            case 2:
                if (data != null) {
                    String quhao = data.getStringExtra("quhao");
                    if (!TextUtils.isEmpty(quhao)) {
                        mTvQuhao.setText(quhao);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity.
        return R.layout.activity_login;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            hideKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes the listener that onResume registered, so the observer no longer calls back into
        // this activity.
        warningView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // 获取窗口可见区域
        warningView.getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = MediaUtils.getScreenHeight(this);
        int heightDifference = screenHeight - r.bottom;
        // 可见区域小于屏幕高度时软键盘处于显示状态
        boolean visible = heightDifference > 0;
        if (visible) {
            setCentered(true);
        } else {
            setCentered(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        warningView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
}
