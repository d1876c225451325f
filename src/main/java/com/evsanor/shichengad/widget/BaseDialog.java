package com.evsanor.shichengad.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.evsanor.shichengad.R;

/**
 * Bottom sheet dialog: anchored to the bottom edge, as wide as the screen, on the transparent
 * dialog_bottom window. Subclasses set their own content view.
 */
public class BaseDialog extends Dialog {

    /**
     * cancelable decides both back-key and outside-touch cancelling.
     */
    public BaseDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog_bottom);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
}
