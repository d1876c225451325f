/*
 * Connects BindMobileActivity's fields to the views in its layout and routes clicks on the
 * area-code label and both buttons to the activity's onClick. The one-argument constructor binds
 * against the window's decor view. The two-argument constructor looks up each id as required and
 * casts it to its field type, keeping the three clickable views so that unbind can remove their
 * listeners. unbind nulls every field and listener and works only once per instance.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View viewTvQuhao;

  private View viewBtSendSms;

  private View viewBtRegisterSubmit;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningView, "field 'warningView'", WarningView.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'mLlPassword'", LinearLayout.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EyeEditText.class);
    // Clickable views are looked up and cast in two steps so the raw view can be kept for unbind;
    // like the other required lookups, this throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'mTvQuhao' and method 'onClick'");
    target.mTvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'mTvQuhao'", TextView.class);
    viewTvQuhao = view;
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself.
    // This adds to the tag check in sendSmsCode against quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'mLlMobile'", LinearLayout.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", CleanableEditText.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_sms, "field 'mBtSendSms' and method 'onClick'");
    target.mBtSendSms = Utils.castView(view, R.id.bt_send_sms, "field 'mBtSendSms'", Button.class);
    viewBtSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
    target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
    viewBtRegisterSubmit = view;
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
    // Copies the target into a local before clearing the field, so the views can still be nulled
    // through it below.
    BindMobileActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningView = null;
    target.mLlPassword = null;
    target.mTvPassword = null;
    target.mEtPassword = null;
    target.mTvQuhao = null;
    target.mLlMobile = null;
    target.mTvMobile = null;
    target.mEtMobile = null;
    target.mLlCode = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mBtSendSms = null;
    target.mBtRegisterSubmit = null;

    // Removes the click listeners from the kept views so they no longer call into the activity
    // after unbinding.
    viewTvQuhao.setOnClickListener(null);
    viewTvQuhao = null;
    viewBtSendSms.setOnClickListener(null);
    viewBtSendSms = null;
    viewBtRegisterSubmit.setOnClickListener(null);
    viewBtRegisterSubmit = null;
  }
}
