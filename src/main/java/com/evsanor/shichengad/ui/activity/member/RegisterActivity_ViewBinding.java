/*
 * Binds the registration screen's views into twenty-seven fields of a RegisterActivity and routes
 * clicks on seven views to the activity's single onClick method through debounced listeners. All
 * lookups happen in the constructor against an already inflated root, so a missing id or a wrong
 * type fails there and not later. The form rows come as container, label and input triples for
 * username, password, repeated password, email, mobile and code. unbind reverses this work once:
 * it clears the activity fields, then detaches the listeners held in this class's own fields.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, and that null is how a second unbind call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * Views that get listeners, kept for unbind. The protocol, close, contact and login views have
   * no activity field, so these fields are the only hold on them.
   */
  private View tvQuhaoView;
  private View btRegisterSmsCallView;
  private View btRegisterSubmitView;
  private View tvProtocolView;
  private View ivCloseView;
  private View tvLoginContactView;
  private View tvLoginView;

  /**
   * Searches from the window's decor view. It needs the content view to be set already, or the
   * first required lookup throws.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs the lookups in written order against source. A failure part-way leaves the earlier
   * activity fields assigned and the rest unset.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing under
    // source or the view has a different type.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
    target.mRlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'mRlFinish'", RelativeLayout.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    target.mLlUsername = Utils.findRequiredViewAsType(source, R.id.ll_register_username, "field 'mLlUsername'", LinearLayout.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    // Of the six input fields, only mEtPassword and mEtPassword2 use EyeEditText. The username,
    // email, mobile and code inputs use CleanableEditText, so changing a layout widget must keep
    // these classes.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_register_username, "field 'mEtUsername'", CleanableEditText.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_register_pwd, "field 'mLlPassword'", LinearLayout.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'mEtPassword'", EyeEditText.class);
    target.mLlPassword2 = Utils.findRequiredViewAsType(source, R.id.ll_register_pwd2, "field 'mLlPassword2'", LinearLayout.class);
    target.mTvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'mTvPassword2'", TextView.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_register_pwd2, "field 'mEtPassword2'", EyeEditText.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_register_email, "field 'mLlEmail'", LinearLayout.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'mEtEmail'", CleanableEditText.class);
    View view;
    // The area-code text sits between the email and mobile rows. It is the first view here to get
    // a click listener, and it is also kept as an activity field.
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'mTvQuhao' and method 'onClick'");
    target.mTvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'mTvQuhao'", TextView.class);
    tvQuhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlMobile = Utils.findRequiredViewAsType(source, R.id.ll_register_mobile, "field 'mLlMobile'", LinearLayout.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_register_mobile, "field 'mEtMobile'", CleanableEditText.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_register_code, "field 'mLlCode'", LinearLayout.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtCode'", CleanableEditText.class);
    // The send button is both an activity field and a click target, so onClick receives it like
    // any other bound view and must act on it by identity.
    view = Utils.findRequiredView(source, R.id.bt_register_sms_call, "field 'mBtSendSms' and method 'onClick'");
    target.mBtSendSms = Utils.castView(view, R.id.bt_register_sms_call, "field 'mBtSendSms'", Button.class);
    btRegisterSmsCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The protocol checkbox is bound without a listener, so its checked state can only be read
    // through this field.
    target.mCheckProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCheckProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
    target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
    btRegisterSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining four views are click-only. The private field is the binding's only reference
    // to each of them.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_contact, "method 'onClick'");
    tvLoginContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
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
    // Takes target into a local and nulls the field first, so a repeated call throws at the check
    // below instead of nulling fields twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-seven activity fields that the constructor set, in the same order they
    // were bound.
    target.mRoot = null;
    target.mRlFinish = null;
    target.warningView = null;
    target.mScrollView = null;
    target.mTvLoginType = null;
    target.mLlUsername = null;
    target.mTvUsername = null;
    target.mEtUsername = null;
    target.mLlPassword = null;
    target.mTvPassword = null;
    target.mEtPassword = null;
    target.mLlPassword2 = null;
    target.mTvPassword2 = null;
    target.mEtPassword2 = null;
    target.mLlEmail = null;
    target.mTvEmail = null;
    target.mEtEmail = null;
    target.mTvQuhao = null;
    target.mLlMobile = null;
    target.mTvMobile = null;
    target.mEtMobile = null;
    target.mLlCode = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mBtSendSms = null;
    target.mCheckProtocol = null;
    target.mBtRegisterSubmit = null;

    // Detaches each of the seven listeners before dropping the view reference, because every
    // listener captures the activity.
    tvQuhaoView.setOnClickListener(null);
    tvQuhaoView = null;
    btRegisterSmsCallView.setOnClickListener(null);
    btRegisterSmsCallView = null;
    btRegisterSubmitView.setOnClickListener(null);
    btRegisterSubmitView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvLoginContactView.setOnClickListener(null);
    tvLoginContactView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
