/*
 * Gives member screens a shared base on top of the toolbar activity: a reusable custom toast, one
 * progress dialog, a soft-keyboard helper, a SHA-1 hex helper and a local "finish all" broadcast.
 * initData registers the finish receiver and fetches the input method manager, so the broadcast
 * and keyboard helpers do nothing until it has run. The toast and the progress dialog are each
 * created lazily and then reused. Every instance listens for ACTION_FINISH_ALL, so one broadcast
 * closes all live member screens, including the sender. onStop dismisses the dialog and onDestroy
 * unregisters the receiver.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MemberBaseActivity extends ToolbarActivity {

    /**
     * Delivered only through LocalBroadcastManager, so it reaches receivers in this process and
     * nothing outside the app.
     */
    public final static String ACTION_FINISH_ALL = "com.evsanor.shichengad.action.finish.all";
    /**
     * Created on the first show and reused after that; each show swaps in a freshly inflated view,
     * so showing a new message replaces the current one.
     */
    protected Toast toast;
    private boolean centered;
    /**
     * The single dialog shared by showProgress and showSubmitProgress; while it is non-null, later
     * show calls reuse it and keep its original message.
     */
    private ProgressDialog progressDialog4;
    protected InputMethodManager inputMethodManager;
    private BroadcastReceiver finishReceiver;
    protected LocalBroadcastManager broadcastManager;

    /**
     * create a toast
     *
     * @return {@link #toast}
     */
    @NonNull
    private Toast createToast() {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        this.toast = toast;
        return toast;
    }

    /**
     * config the position of a toast
     *
     * @param toast
     */
    private void applyToastGravity(Toast toast) {
        if (centered) {
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            // Bottom gravity lifts the toast by the toast_y_offset dimension; the centered branch
            // uses zero offsets.
            toast.setGravity(Gravity.BOTTOM, 0, getResources().getDimensionPixelSize(R.dimen.toast_y_offset));
        }
    }

    private void registerFinishReceiver() {
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_ALL);
        // Reusing one receiver instance keeps onDestroy able to unregister the same object that
        // was registered here.
        if (finishReceiver == null) {
            finishReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ACTION_FINISH_ALL.equals(intent.getAction())) {
                        MemberBaseActivity.this.finish();
                    }
                }
            };
        }
        broadcastManager.registerReceiver(finishReceiver, filter);
    }

    @SuppressLint("InflateParams")
    private void renderToastResource(@StringRes int resId) {
        Toast toast = this.toast;
        if (toast == null) {
            toast = createToast();
        }
        // The layout is inflated without a parent because a toast view has no container to attach
        // to.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_toast, null, false);
        TextView title = contentView.findViewById(R.id.title_tv);
        title.setText(resId);

        toast.setView(contentView);
        applyToastGravity(toast);
        toast.show();
    }

    @SuppressLint("InflateParams")
    private void renderToastText(String text) {
        Toast toast = this.toast;
        if (toast == null) {
            toast = createToast();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_toast, null, false);
        TextView title = contentView.findViewById(R.id.title_tv);
        title.setText(text);

        toast.setView(contentView);
        applyToastGravity(toast);
        toast.show();
    }

    protected void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * 获取SHA1字符串
     */
    @NonNull
    protected String sha1(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            // The hex loop pads each byte to two digits, so the result is always 40 lowercase
            // characters: 0x0a gives "a", padded to "0a", and -1 masked with 0xff gives 255, which
            // is "ff". A null input throws before the try can catch it.
            messageDigest.update(str.getBytes("utf-8"));
            byte digests[] = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte digest : digests) {
                int i = digest & 0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length() < 2) {
                    sb.append(0);
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the algorithm or charset is unavailable, and then the input comes back
        // unchanged.
        return str;
    }

    /**
     * Does nothing for a null token, or before initData has set inputMethodManager.
     */
    protected void hideKeyboard(IBinder token) {
        if (token == null)
            return;
        if (inputMethodManager == null) {
            return;
        }
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Same behaviour as hideKeyboard; it only forwards the call.
     */
    protected void hideSoftInput(IBinder token) {
        hideKeyboard(token);
    }

    protected void hideSoftKeyboard(IBinder token) {
        hideKeyboard(token);
    }

    protected void dismissProgress() {
        if (progressDialog4 != null) {
            // The field is cleared before cancel, so even if cancel throws, the next show call
            // builds a fresh dialog.
            ProgressDialog progressDialog = progressDialog4;
            progressDialog4 = null;
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints any throwable and always shows the same generic request-error string.
     */
    protected void showRequestError(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
        showToast(R.string.request_error_hint);
    }

    /**
     * Returns false before initData has created broadcastManager. Otherwise it returns
     * sendBroadcast's result, which is true when at least one registered receiver matched.
     */
    protected boolean sendFinishAllBroadcast() {
        if (broadcastManager != null) {
            Intent intent = new Intent();
            intent.setAction(ACTION_FINISH_ALL);
            return broadcastManager.sendBroadcast(intent);
        }
        return false;
    }

    protected ProgressDialog showSubmitProgress() {
        String message = getResources().getString(R.string.progress_submit);
        // The submit message is only used when a new dialog is created; an existing dialog keeps
        // whatever message it was built with.
        if (progressDialog4 == null) {
            progressDialog4 = DialogUtils.createProgressDialog(this, message, true);
        }
        progressDialog4.show();
        return progressDialog4;
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData, so each instance starts listening as soon as it is set up.
        registerFinishReceiver();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    protected void showToast(@StringRes int resId) {
        renderToastResource(resId);
    }

    protected void showToast(String message) {
        renderToastText(message);
    }

    protected void showMessage(String message) {
        renderToastText(message);
    }

    @SuppressLint("ResourceType")
    protected ProgressDialog showProgress(@StringRes int messageId) {
        if (progressDialog4 == null) {
            // A resource id of 0 or less builds a dialog with no message; a positive id is
            // resolved to its string. This is checked only when a new dialog is created.
            if (messageId <= 0) {
                progressDialog4 = DialogUtils.createProgressDialog(this, true);
            } else {
                progressDialog4 = DialogUtils.createProgressDialog(this, getResources().getString(messageId), true);
            }

        }
        progressDialog4.show();
        return progressDialog4;
    }

    /**
     * set toast to be centered horizontally
     *
     * @param centered is center
     */
    protected void setCentered(boolean centered) {
        this.centered = centered;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // getCurrentFocus can be null here, and the catch absorbs the resulting exception.
            hideKeyboard(getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The null checks cover the case where initData never ran, so no receiver was ever
        // registered.
        if (broadcastManager != null && finishReceiver != null) {
            broadcastManager.unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from outliving the visible screen; the next show call
        // then creates a new one.
        dismissProgress();
    }

}
