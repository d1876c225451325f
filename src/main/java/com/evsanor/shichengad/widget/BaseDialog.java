package com.evsanor.shichengad.widget;

import android.app.Dialog;
import android.content.Context;

import com.evsanor.shichengad.R;

/**
 * Plain dialog without title on a transparent, dimmed window; the subclass sets the content.
 * cancelable also decides whether a touch outside closes it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog_common);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
