/*
 * Binds the registration screen's views to its fields and connects five clickable views to its
 * onClick. The constructor looks up each view by id, assigns the activity's fields, and keeps its
 * own references to the clickable views. unbind later nulls the fields and removes the click
 * listeners through those references, and it may run only once per binding.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.CheckBox;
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

/**
 * The five private View fields exist only so that unbind can detach their listeners, because
 * tv_xieyi, tv_login_service and tv_login_now have no field in the activity.
 */
public class RegisterStep1Activity_ViewBinding implements Unbinder {
  private RegisterStep1Activity target;

  private View quhaoView;

  private View submitView;

  private View xieyiView;

  private View serviceView;

  private View loginNowView;

  @UiThread
  public RegisterStep1Activity_ViewBinding(RegisterStep1Activity target) {
    // With no explicit source, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep1Activity_ViewBinding(final RegisterStep1Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the quoted
    // description names the field in the error.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRoot'", LinearLayout.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warning_view, "field 'warningView'", WarningView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", ScrollView.class);
    target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'mTvQuhao' and method 'onClick'");
    target.mTvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'mTvQuhao'", TextView.class);
    quhaoView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to the activity's
    // onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'mLlMobile'", LinearLayout.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_login_mobile, "field 'mTvMobile'", TextView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'mEtMobile'", CleanableEditText.class);
    target.mCheckProtocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'mCheckProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
    target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound for their click handling only, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_service, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_now, "method 'onClick'");
    loginNowView = view;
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
    RegisterStep1Activity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.warningView = null;
    target.mScrollView = null;
    target.mTvLoginType = null;
    target.mTvQuhao = null;
    target.mLlMobile = null;
    target.mTvMobile = null;
    target.mEtMobile = null;
    target.mCheckProtocol = null;
    target.mBtRegisterSubmit = null;

    // Removing each listener ends the views' hold on the activity through the anonymous listeners.
    quhaoView.setOnClickListener(null);
    quhaoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    loginNowView.setOnClickListener(null);
    loginNowView = null;
  }
}
