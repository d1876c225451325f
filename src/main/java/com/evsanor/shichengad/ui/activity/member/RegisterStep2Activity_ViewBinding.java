/*
 * Connects RegisterStep2Activity's annotated fields to views in its layout and routes clicks on
 * the submit button to its onClick. The constructor looks up each required id, casts it and stores
 * it on the target. It keeps the button so unbind can later detach its listener, and unbind clears
 * every field and may be called only once.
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
import com.evsanor.shichengad.widget.VerifyEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

public class RegisterStep2Activity_ViewBinding implements Unbinder {
  private RegisterStep2Activity target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View submitView;

  @UiThread
  public RegisterStep2Activity_ViewBinding(RegisterStep2Activity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep2Activity_ViewBinding(final RegisterStep2Activity target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningView, "field 'warningView'", WarningView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    target.mVet = Utils.findRequiredViewAsType(source, R.id.vet, "field 'mVet'", VerifyEditText.class);
    // The button is found untyped first so that the same view can be cast to VariableStateButton
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
    target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it passed on, so rapid
    // taps produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep2Activity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.warningView = null;
    target.mScrollView = null;
    target.mTvLoginType = null;
    target.mVet = null;
    target.mBtRegisterSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
