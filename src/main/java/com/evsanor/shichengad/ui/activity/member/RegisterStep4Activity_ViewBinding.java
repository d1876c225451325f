/*
 * Attaches RegisterStep4Activity's view fields to the views found under a root view and forwards
 * taps on the submit button to the activity's onClick. The one-argument constructor uses the
 * window's decor view as that root. The two-argument constructor resolves every id and fails
 * immediately if one is missing or has the wrong type. unbind reverses the work: it nulls the
 * fields, removes the click listener and may be called only once.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

public class RegisterStep4Activity_ViewBinding implements Unbinder {
    private RegisterStep4Activity activity;
    /**
     * Kept so that unbind can detach the listener it sets.
     */
    private View clickTarget;

    @UiThread
    public RegisterStep4Activity_ViewBinding(RegisterStep4Activity activity) {
        // The decor view must already contain the layout, so this can only work after the content
        // view has been set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RegisterStep4Activity_ViewBinding(final RegisterStep4Activity activity, View source) {
        this.activity = activity;

        // Throws if the id is absent or the view has a different type; the quoted field name is
        // used in that error message.
        activity.mRoot = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRoot'", LinearLayout.class);
        activity.warningView = Utils.findRequiredViewAsType(source, R.id.warning_view, "field 'warningView'", WarningView.class);
        activity.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        activity.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
        activity.mLlUsername = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'mLlUsername'", LinearLayout.class);
        activity.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
        activity.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", CleanableEditText.class);
        // The button is looked up once and then cast, so the same view is both the field and the
        // click target.
        clickTarget = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
        activity.mBtRegisterSubmit = Utils.castView(clickTarget, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
        // DebouncingOnClickListener drops taps that arrive while a previous tap is still being
        // handled before it calls onClick.
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterStep4Activity target = activity;
        // A null activity means unbind has already run, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mRoot = null;
        target.warningView = null;
        target.mScrollView = null;
        target.mTvLoginType = null;
        target.mLlUsername = null;
        target.mTvUsername = null;
        target.mEtUsername = null;
        target.mBtRegisterSubmit = null;

        // Removing the listener drops the button's reference to the activity.
        clickTarget.setOnClickListener(null);
        clickTarget = null;
    }
}
