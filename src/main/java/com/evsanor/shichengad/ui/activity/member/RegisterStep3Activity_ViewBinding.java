/*
 * Binds RegisterStep3Activity's fields to views under the ButterKnife Unbinder contract. The
 * constructor looks up each id in the source view, casts it and stores it on the activity, and it
 * fails if any view is missing or of the wrong type. The submit button also gets a debounced click
 * listener that calls the activity's onClick. unbind reverses all of this once and throws if
 * called again.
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
import com.evsanor.shichengad.widget.EyeEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

public class RegisterStep3Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterStep3Activity target;

  /**
   * Keeps the submit button so unbind can remove its click listener after the activity field has
   * been cleared.
   */
  private View view2131361958;

  @UiThread
  public RegisterStep3Activity_ViewBinding(RegisterStep3Activity target) {
    // Uses the window's decor view as the root, so the bound ids are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep3Activity_ViewBinding(final RegisterStep3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is not
    // found, so a layout missing any of these views fails when the binding is created.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningView, "field 'warningView'", WarningView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_loginType, "field 'mTvLoginType'", TextView.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'mLlPassword'", LinearLayout.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EyeEditText.class);
    target.mLlPassword2 = Utils.findRequiredViewAsType(source, R.id.ll_password2, "field 'mLlPassword2'", LinearLayout.class);
    target.mTvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'mTvPassword2'", TextView.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'mEtPassword2'", EyeEditText.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", CleanableEditText.class);
    // Lookup and cast are split here so the uncast view can be kept for the listener.
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
    target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
    view2131361958 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep3Activity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.warningView = null;
    target.mScrollView = null;
    target.mTvLoginType = null;
    target.mLlPassword = null;
    target.mTvPassword = null;
    target.mEtPassword = null;
    target.mLlPassword2 = null;
    target.mTvPassword2 = null;
    target.mEtPassword2 = null;
    target.mLlEmail = null;
    target.mTvEmail = null;
    target.mEtEmail = null;
    target.mBtRegisterSubmit = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous listener.
    view2131361958.setOnClickListener(null);
    view2131361958 = null;
  }
}
