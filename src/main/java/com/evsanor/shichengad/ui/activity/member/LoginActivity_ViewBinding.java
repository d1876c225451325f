/*
 * Binds the login screen's views into fields of a LoginActivity and wires thirteen of them to that
 * activity's single onClick method through debounced listeners. The constructor does every lookup
 * at once, so the layout must already be inflated under the given root; a missing id or a wrong
 * view type throws during construction. Each clickable view is also kept in a private field here,
 * because unbind needs it to detach the listener after the activity's own fields are nulled.
 * unbind may run only once per instance.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.EyeEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled by unbind, so null here
   * means the bindings are already released.
   */
  private LoginActivity target;

  /**
   * Raw references to each view that gets a click listener, kept only so unbind can remove those
   * listeners. Five of them (forget-password, register, contact, close and drop) have no matching
   * field on the activity.
   */
  private View tvMobileLoginView;
  private View etLoginUsernameView;
  private View etLoginPwdView;
  private View btLoginSubmitView;
  private View ibLoginWeiboView;
  private View ibLoginWxView;
  private View ibLoginQqView;
  private View tvQuhaoView;
  private View tvLoginForgetPwdView;
  private View btLoginRegisterView;
  private View tvLoginContactView;
  private View ivCloseView;
  private View rlDropView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the window. Call
   * it only after the activity has set its content view, or the first required lookup fails.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view under source once, in the order written. The first failed lookup aborts the
   * constructor, and the fields already assigned on target stay assigned.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the quoted field
    // when the id is absent under source or the view is not of the requested class.
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    // Scratch variable reused for every clickable view. Each one is found once, cast into its
    // activity field where one exists, remembered in the matching private field and then given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_mobile_login, "field 'mTvMobileLogin' and method 'onClick'");
    target.mTvMobileLogin = Utils.castView(view, R.id.tv_mobile_login, "field 'mTvMobileLogin'", TextView.class);
    tvMobileLoginView = view;
    // Every listener in this constructor forwards to the same target.onClick, so that method gets
    // the clicked view and must tell the views apart by it. The debouncing listener drops a repeat
    // click that arrives before the main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_login_username, "field 'mEtLoginUsername' and method 'onClick'");
    target.mEtLoginUsername = Utils.castView(view, R.id.et_login_username, "field 'mEtLoginUsername'", CleanableEditText.class);
    etLoginUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_login_pwd, "field 'mEtLoginPwd' and method 'onClick'");
    target.mEtLoginPwd = Utils.castView(view, R.id.et_login_pwd, "field 'mEtLoginPwd'", EyeEditText.class);
    etLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_submit, "field 'mBtLoginSubmit' and method 'onClick'");
    target.mBtLoginSubmit = Utils.castView(view, R.id.bt_login_submit, "field 'mBtLoginSubmit'", VariableStateButton.class);
    btLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three are bound as plain View with no cast, so any view type in the layout is accepted
    // for them.
    target.vEditUsername = Utils.findRequiredView(source, R.id.v_edit_username, "field 'vEditUsername'");
    target.vEditPassword = Utils.findRequiredView(source, R.id.v_edit_password, "field 'vEditPassword'");
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.mLinerQuhao = Utils.findRequiredViewAsType(source, R.id.linear_quhao, "field 'mLinerQuhao'", LinearLayout.class);
    target.vEditQuhao = Utils.findRequiredView(source, R.id.v_edit_quhao, "field 'vEditQuhao'");
    target.imageDropdown = Utils.findRequiredViewAsType(source, R.id.image_dropdown, "field 'imageDropdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_login_weibo, "field 'mIbLoginWeiBo' and method 'onClick'");
    target.mIbLoginWeiBo = Utils.castView(view, R.id.ib_login_weibo, "field 'mIbLoginWeiBo'", ImageView.class);
    ibLoginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_login_wx, "field 'mIbLoginWx' and method 'onClick'");
    target.mIbLoginWx = Utils.castView(view, R.id.ib_login_wx, "field 'mIbLoginWx'", ImageView.class);
    ibLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_login_qq, "field 'mImLoginQq' and method 'onClick'");
    target.mImLoginQq = Utils.castView(view, R.id.ib_login_qq, "field 'mImLoginQq'", ImageView.class);
    ibLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'mTvQuhao' and method 'onClick'");
    target.mTvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'mTvQuhao'", TextView.class);
    tvQuhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views get a listener but no activity field, so the private field is the
    // only reference this binding keeps to each of them.
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onClick'");
    tvLoginForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_register, "method 'onClick'");
    btLoginRegisterView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drop, "method 'onClick'");
    rlDropView = view;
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
    // Reads and nulls target before touching anything else. A second call then hits the check
    // below and throws instead of running the teardown again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field that the constructor assigned, so the activity no longer holds
    // views from the hierarchy after unbinding.
    target.warningView = null;
    target.mTabLayout = null;
    target.mTvLoginType = null;
    target.mTvMobileLogin = null;
    target.mEtLoginUsername = null;
    target.mEtLoginPwd = null;
    target.mBtLoginSubmit = null;
    target.vEditUsername = null;
    target.vEditPassword = null;
    target.tvUsername = null;
    target.mLinerQuhao = null;
    target.vEditQuhao = null;
    target.imageDropdown = null;
    target.mIbLoginWeiBo = null;
    target.mIbLoginWx = null;
    target.mImLoginQq = null;
    target.mTvQuhao = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a view left holding one would still point at the activity.
    tvMobileLoginView.setOnClickListener(null);
    tvMobileLoginView = null;
    etLoginUsernameView.setOnClickListener(null);
    etLoginUsernameView = null;
    etLoginPwdView.setOnClickListener(null);
    etLoginPwdView = null;
    btLoginSubmitView.setOnClickListener(null);
    btLoginSubmitView = null;
    ibLoginWeiboView.setOnClickListener(null);
    ibLoginWeiboView = null;
    ibLoginWxView.setOnClickListener(null);
    ibLoginWxView = null;
    ibLoginQqView.setOnClickListener(null);
    ibLoginQqView = null;
    tvQuhaoView.setOnClickListener(null);
    tvQuhaoView = null;
    tvLoginForgetPwdView.setOnClickListener(null);
    tvLoginForgetPwdView = null;
    btLoginRegisterView.setOnClickListener(null);
    btLoginRegisterView = null;
    tvLoginContactView.setOnClickListener(null);
    tvLoginContactView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlDropView.setOnClickListener(null);
    rlDropView = null;
  }
}
