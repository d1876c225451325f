package com.evsanor.shichengad.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Hands out the app's shared Toast (widget.ToastUtils) with the text set; the caller shows it.
 */
public class ToastUtils {

    public static Toast makeText(Context context, String text) {
        Toast toast = com.evsanor.shichengad.widget.ToastUtils.getToast(context.getApplicationContext());
        toast.setText(text);
        return toast;
    }
}
