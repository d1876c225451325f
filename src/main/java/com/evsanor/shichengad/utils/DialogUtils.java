/*
 * Builds the app's alert and progress dialogs through layered overloads. Every alert starts from
 * getDialog's themed builder. The shorter getMessageDialog and getConfirmDialog overloads fill in
 * defaults before calling the fullest one: the 确定 and 取消 labels, cancelable true, no title and no
 * negative listener. Progress dialogs likewise funnel into the three-argument
 * createProgressDialog.
 */
package com.evsanor.shichengad.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.shichengad.R;

/**
 * Builds the app's alert and progress dialogs. The alert builders are returned unshown, so the
 * caller ends the chain with show().
 */
public class DialogUtils {

    /**
     * Default button labels for the overloads that take no button texts.
     */
    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    /**
     * Each alert here starts from this builder, so the dialog theme is set in one place.
     */
    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.App_Theme_Dialog_Alert);
    }

    /**
     * One "确定" button that only closes the dialog.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        // A null listener still closes the dialog when the button is tapped, as dialog buttons do
        // by default, and cancelable true lets back or an outside tap close it too.
        return getMessageDialog(context, message, null, true);
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String message,
                                                       DialogInterface.OnClickListener listener,
                                                       boolean cancelable) {
        return getDialog(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(OK, listener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener listener) {
        return getConfirmDialog(context, message, listener, true);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener listener,
                                                       boolean cancelable) {
        // Passes an empty title, which the check in the full overload turns into no title, and a
        // null negative listener, so the 取消 button just closes the dialog.
        return getConfirmDialog(context, "", message, OK, CANCEL, cancelable, listener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       DialogInterface.OnClickListener listener) {
        // Same as the full overload with cancelable true and a negative button that only closes
        // the dialog.
        return getConfirmDialog(context, title, message, positiveText, negativeText, true, listener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       boolean cancelable,
                                                       DialogInterface.OnClickListener listener) {
        return getConfirmDialog(context, title, message, positiveText, negativeText, cancelable, listener, null);
    }

    /**
     * An empty title leaves the dialog without a title bar. A null negative listener only closes
     * the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String positiveText, String negativeText,
                                                       boolean cancelable,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = getDialog(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
        // TextUtils.isEmpty is true for both null and an empty string, so either one leaves the
        // title unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * Tapping an item reports its index to the listener and closes the list.
     */
    public static AlertDialog.Builder showSingleChoiceDialog(Context context, String[] items,
                                                             String cancelText,
                                                             DialogInterface.OnClickListener listener) {
        // The cancel button has no listener, so it closes the list without calling listener.
        return getDialog(context).setItems(items, listener).setNegativeButton(cancelText, null);
    }

    public static ProgressDialog createProgressDialog(Context context) {
        // A null message leaves the text to the caller, and the dialog can be cancelled.
        return createProgressDialog(context, null, true);
    }

    public static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
        return createProgressDialog(context, null, cancelable);
    }

    public static ProgressDialog createProgressDialog(Context context, String message) {
        return createProgressDialog(context, message, true);
    }

    /**
     * The dialog is returned unshown; an empty message leaves the text to a later setMessage.
     */
    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
