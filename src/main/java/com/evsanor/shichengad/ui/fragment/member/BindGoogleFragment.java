/*
 * Shows and changes whether the signed-in member's account is linked to a Google account.
 * loadBindStatus asks the server for the current state, and updateBindViews switches between the
 * bound and unbound panels. The bind button first checks Play services; requestGoogleCredential
 * then asks Credential Manager for a Google ID token, handleCredentialResponse hands it to a
 * lazily started HandlerThread, and submitGoogleBind sends it to the server. Credential and HTTP
 * callbacks may run off the main thread, so view changes on the bind path go back through
 * runOnUiThread. The unbind button calls unbindGoogleAccount, and onDestroy quits the
 * HandlerThread.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.bean.BindBean;
import com.evsanor.shichengad.bean.CheckBindInfoBean;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.net.api.SgcnApi;

import org.json.JSONException;
import org.json.JSONObject;

public class BindGoogleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each requestGoogleCredential call replaces this with a new CredentialManager; because the
     * field is static, every instance of this fragment shares it.
     */
    private static CredentialManager credentialManager;
    @BindView(R.id.emptylayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.liner_unbind)
    LinearLayout mLinerUnBind;
    @BindView(R.id.liner_bind)
    LinearLayout mLinerBind;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;
    @BindView(R.id.bt_op)
    Button mBtOp;
    @BindView(R.id.bt_bind)
    Button mBtBind;

    /**
     * Started by the first Google ID token credential in handleCredentialResponse and reused after
     * that; onDestroy quits it.
     */
    private HandlerThread bindHandlerThread;

    /**
     * A credential request is made only when Play services reports SUCCESS; any other status, such
     * as missing or outdated services, only shows a toast.
     */
    private void checkPlayServicesAndBind() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(mContext);
        if (status == ConnectionResult.SUCCESS) {
            // Google Play服务可用
            requestGoogleCredential();
        } else {
            ToastUtils.showToast(mContext,"您还没有安装该应用");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The server reply decides which of the two panels becomes visible.
        loadBindStatus();
    }

    @SuppressLint("RestrictedApi")
    private void logCredentialError(@NonNull GetCredentialException exception) {
        Logger.getLogger(Thread.currentThread().getStackTrace()[1].getClassName())
                .log(Level.SEVERE, "Error getting (or preparing) credential: " + exception);
    }

    private static void logCancelled() {
        Log.e("LoginActivity", "Preparing credentials with Google was cancelled.");
    }


    private void handleGoogleIdToken(GoogleIdTokenCredential googleIdTokenCredential) {

        submitGoogleBind(googleIdTokenCredential);


    }


//    ------------------------------更新绑定信息--------------------------------

    private void loadBindStatus() {
        // A network failure and an unparsable reply both leave the empty layout in its clickable
        // no-data state; tapping it calls this method again through onClick.
        SgcnApi.checkBindInfo("1", new TextHttpResponseHandler() {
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
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                LogUtils.logInfo("BindGoogleFragment-requestData-responseString",responseString);
                try {

                    Type type = new TypeToken<ResultBean<CheckBindInfoBean>>() {
                    }.getType();
                    ResultBean<CheckBindInfoBean> resultBean = new Gson().fromJson(responseString, type);
                    // A successful result sets the panels from isGoogle_bind; a server-side
                    // failure only shows the server's message and leaves the panels unchanged.
                    if (resultBean.isSuccess()) {
                        boolean isBind = resultBean.getResult().isGoogle_bind();
                        updateBindViews(isBind);
                    }else {
                        ToastUtils.showToast(mContext,resultBean.getMessage());
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
                }               }
        });
    }

    //    -----------------------------解绑---------------------------------
    private void unbindGoogleAccount() {
        // The dialog is closed in onFinish, which the handler runs after either onSuccess or
        // onFailure.
        showProgressDialog(mContext.getResources().getString(R.string.zhxxdb_verifing));
        SgcnApi.unbindGoogle(AccountHelper.getUserId(), "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.netfaidile));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> resultBean = new Gson().fromJson(responseString, type);
                    // The panel switches to unbound only when both the outer result and the inner
                    // MsgBean report success; either failure shows the same fixed toast.
                    if (resultBean.isSuccess()) {
                        if(resultBean.getResult().isSuccess()){
                            updateBindViews(false);
                            ToastUtils.showToast(mContext,resultBean.getResult().getMsg());

                        }else {
                            ToastUtils.showToast(mContext,"解绑失败");
                        }
                    }else {
                        ToastUtils.showToast(mContext,"解绑失败");
                    }

                }  catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is reported like a network failure, so the user sees the
                    // network-error toast.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

        });
    }

    /**
     * Passing true shows the bound panel and rewrites its tip texts and button label. Passing
     * false only swaps visibility, so the unbound panel keeps the text its layout already has.
     */
    private void updateBindViews(boolean isBind) {
        if (isBind) {
            //显示bind
            mLinerUnBind.setVisibility(View.GONE);
            mLinerBind.setVisibility(View.VISIBLE);
            mTvTip.setText("Google帐号已绑定");
            mTvTip2.setText("可以使用Google帐号快捷登录");
            mBtOp.setText("解绑Google帐号");
        } else {
            mLinerUnBind.setVisibility(View.VISIBLE);
            mLinerBind.setVisibility(View.GONE);

        }
    }

    //    --------------------绑定------------------
    private void submitGoogleBind(GoogleIdTokenCredential googleIdTokenCredential) {
        // This method starts on the bind HandlerThread, so the dialog has to be shown through the
        // activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(mContext.getResources().getString(R.string.zhxxdb_verifing));
            }
        });


        Map<String, String> map = new HashMap<>();
        map.put("id", googleIdTokenCredential.getId());
        map.put("name", googleIdTokenCredential.getDisplayName());
        // The profile picture URI may be null, and an empty string is stored instead. The name and
        // sub values are stored as they come.
        map.put("photo", googleIdTokenCredential.getProfilePictureUri() != null ? googleIdTokenCredential.getProfilePictureUri().toString() : "");
        map.put("idToken", googleIdTokenCredential.getIdToken());
        // parseJwtSubject returns null for a malformed token, so the map can hold null under sub.
        map.put("sub", parseJwtSubject(googleIdTokenCredential.getIdToken()));

        for (Map.Entry<String, String> entry : map.entrySet()) {
            // the ID token is a credential and is not written to the log
            String value = "idToken".equals(entry.getKey()) ? "***" : entry.getValue();
            Log.e("GoogleSignIn", "Key = " + entry.getKey() + ", Value = " + value);
        }
        // onFailure and onFinish return early when the fragment has no activity, so a reply that
        // arrives after the fragment is detached changes nothing on screen.
        SgcnApi.bindGoogle(map, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showToast(mContext, getResources().getString(R.string.netfaidile));

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // dismissProgressDialog is posted to the UI thread because this handler was
                // created on the bind HandlerThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logInfo("googleLogin-responseString", responseString);
                try {

                    Type type = new TypeToken<ResultBean<BindBean>>() {
                    }.getType();
                    ResultBean<BindBean> resultBean = AppExecutors.getGson().fromJson(responseString, type);
                    // onFinish also hides the loading dialog, so dismissProgressDialog may run twice for one
                    // request.
                    new Thread(() -> {
                        hideLoadingOnUiThread();
                    }).start();
                    // Only the memberbind outcome changes the screen. The unbind and bind cases do
                    // nothing, and any other value matches no case. A null bind value makes the
                    // string switch throw, which the catch below turns into the network-error
                    // toast.
                    if (resultBean.isSuccess()) {
                        switch (resultBean.getResult().getBind()) {
                            case "unbind":

                                break;
                            case "bind":

                                break;
                            case "memberbind":
                                new Thread(() -> {
                                    showBoundStateOnUiThread();
                                }).start();
                                // showBoundState is posted from another thread, so this toast can
                                // appear before the panel switches.
                                ToastUtils.showToast(mContext,"绑定成功");
                                break;
                        }
                    } else {
                        // A failed result shows the server's message on the UI thread, or a fixed
                        // text when that message is empty.
                        new Thread(() -> {
                            showBindErrorOnUiThread(resultBean);
                        }).start();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    /**
     * Each OnUiThread helper checks getActivity() and drops the work when the fragment is
     * detached, instead of posting to a missing activity.
     */
    private void hideLoadingOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> hideLoadingDialog());
        }
    }

    private void hideLoadingDialog() {
        dismissProgressDialog();
    }

    private void showBoundStateOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> showBoundState());
        }
    }

    private void showBoundState() {
        // Run on the UI thread by showBoundStateOnUiThread after a memberbind reply.
        updateBindViews(true);//按照boolean显示View

    }

    private void showBindErrorOnUiThread(ResultBean<BindBean> resultBean) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> showBindError(resultBean));
        }
    }

    private void showBindError(ResultBean<BindBean> resultBean) {
        // TextUtils.isEmpty treats null and an empty message the same, so both fall back to the
        // fixed text.
        if (!TextUtils.isEmpty(resultBean.getMessage())) {
            ToastUtils.showToast(mContext, resultBean.getMessage());
        } else {
            ToastUtils.showToast(mContext, "绑定过程中发生错误");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_recycler_simple;
    }

    /**
     * Splits the token on dots, decodes the middle segment as unpadded URL-safe Base64 and reads
     * the sub claim from that JSON. For example, "h.p.s" uses "p" as the payload, while "h.p" has
     * two parts and throws internally. A wrong part count, bad Base64 (which android.util.Base64
     * reports as IllegalArgumentException) or a payload without sub is logged, and null is
     * returned.
     */
    public String parseJwtSubject(String jwtToken) {
        String subject = null;

        try {
            // 将JWT令牌拆分为三部分：header、payload和signature
            String[] parts = jwtToken.split("\\.");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Invalid JWT format");
            }

            // 解码payload
            String payloadJson = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING), StandardCharsets.UTF_8);

            // 将payload转换为JSON对象
            JSONObject payloadJsonObject = new JSONObject(payloadJson);

            // 获取subject
            subject = payloadJsonObject.getString("sub");
        } catch (JSONException | IllegalArgumentException e) {
            Log.e("GoogleSignIn", "Failed to parse sub: " + e.getMessage());
        }

        return subject;
    }

    /**
     * Disables the bind button until the request ends; onError and onResult enable it again.
     * Passing false to setFilterByAuthorizedAccounts lets the picker offer every Google account on
     * the device, not only accounts used with this app before. The server client ID makes that
     * server the audience of the returned ID token.
     */
    public void requestGoogleCredential() {
        mBtBind.setEnabled(false);
        credentialManager = CredentialManager.Companion.create(mContext.getApplicationContext());
        GetGoogleIdOption build = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(getResources().getString(R.string.server_client_id))
                .build();

        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(build)
                .build();

        CancellationSignal cancellationSignal = new CancellationSignal();
        // Cancelling this signal only writes a log line.
        cancellationSignal.setOnCancelListener(() -> logCancelled());

        // Both callbacks run on the single-thread executor passed below, not on the main thread,
        // so button changes go through runOnUiThread.
        CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback = new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
            @Override
            public void onError(@NonNull GetCredentialException exception) {
                new Thread(() -> {
                    enableBindButtonOnUiThread();
                }).start();

                // NoCredentialException gets one extra log line, and every error then reaches both
                // of the general log calls below.
                if (exception instanceof NoCredentialException) {
                    // 处理无凭证的情况
                    Log.e("GoogleSignIn", "No credentials found: " + exception.getMessage());
                }
                Log.e("LoginActivity", "Unexpected type of credential:" + exception);
                logCredentialError(exception);
            }

            private void enableBindButtonOnUiThread() {
                getActivity().runOnUiThread(() -> enableBindButton());
            }

            private void enableBindButton() {
                mBtBind.setEnabled(true);
            }

            @Override
            public void onResult(GetCredentialResponse response) {
                new Thread(() -> {
                    restoreBindButtonOnUiThread();
                }).start();
                // handleCredentialResponse runs on the executor thread right away, without waiting
                // for the button to be enabled.
                handleCredentialResponse(response);
            }

            private void restoreBindButtonOnUiThread() {
                getActivity().runOnUiThread(() -> restoreBindButton());
            }

            private void restoreBindButton() {
                mBtBind.setEnabled(true);
            }
        };


        // A new single-thread executor is created for each request and delivers the callback off
        // the main thread.
        credentialManager.getCredentialAsync(mContext, request, cancellationSignal, Executors.newSingleThreadExecutor(), callback);
    }

    public void handleCredentialResponse(GetCredentialResponse response) {
        Credential credential = response.getCredential();

        // Only a CustomCredential of the Google ID token type goes on to binding; other credential
        // types go no further.
        if (credential instanceof PublicKeyCredential) {
            ((PublicKeyCredential) credential).getAuthenticationResponseJson();
        } else if (credential instanceof PasswordCredential) {
            PasswordCredential password = (PasswordCredential) credential;
            password.getId();
            password.getPassword();
        } else if (credential instanceof CustomCredential) {
            CustomCredential customCredential = (CustomCredential) credential;
            if ("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL".equals(credential.getType())) {

                // createFrom parses the credential's data bundle into the token object whose ID,
                // name, picture and raw token are sent for binding.
                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                String token = googleIdTokenCredential.getIdToken();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", googleIdTokenCredential.getId());
                    jsonObject.put("name", googleIdTokenCredential.getDisplayName());
                    jsonObject.put("photo", googleIdTokenCredential.getProfilePictureUri());
                    jsonObject.put("token", token);
                    Log.e("handleSignIn", "id:" + googleIdTokenCredential.getId());
                    Log.e("handleSignIn", "name:" + googleIdTokenCredential.getDisplayName());


                    if (bindHandlerThread == null) {
                        bindHandlerThread = new HandlerThread("MyHandlerThread");
                        bindHandlerThread.start();
                    }
                    // A new Handler is made on each call, but it always targets the looper of the
                    // single shared thread.
                    Handler handler = new Handler(bindHandlerThread.getLooper());
                    // handleGoogleIdToken runs on this handler thread's looper, so
                    // submitGoogleBind starts off the main thread. One HandlerThread is reused
                    // for every credential received and quit at destroy.
                    handler.post(() -> {

                        handleGoogleIdToken(googleIdTokenCredential);
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("GoogleLog", "Unexpected type of credential");
            }
        } else {
            Log.e("GoogleLog", "Unexpected type of credential");
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Both panels stay hidden and the empty layout shows loading until loadBindStatus decides
        // which panel to show.
        mLinerUnBind.setVisibility(View.GONE);
        mLinerBind.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

    }

    @OnClick({R.id.emptylayout, R.id.bt_op, R.id.bt_bind})
    @Override
    public void onClick(View v) {
        // The empty layout retries the status request, bt_op unbinds, and bt_bind starts the
        // Google credential flow.
        switch (v.getId()) {

            case R.id.emptylayout:
                loadBindStatus();
                break;
            case R.id.bt_op:
                unbindGoogleAccount();
                break;
            case R.id.bt_bind:
                checkPlayServicesAndBind();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bindHandlerThread != null) {
            // quitSafely still delivers messages that are already due, so a bind that has already
            // been posted runs. Messages posted after this are dropped.
            bindHandlerThread.quitSafely();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
