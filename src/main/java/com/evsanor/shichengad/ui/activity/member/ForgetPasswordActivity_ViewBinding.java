/*
 * Binds ForgetPasswordActivity's views into its annotated fields and routes five clickable views
 * to its onClick through ButterKnife. The constructor looks up each id under the source view,
 * casting those that back fields. It sets a debouncing listener on the two edit texts, the submit
 * button, the close icon and the contact link, and keeps those five views in private fields.
 * unbind reverses this once: it nulls the activity's fields, detaches each listener and drops the
 * stored views, and a second call throws.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.CleanableEditText;
import com.evsanor.shichengad.widget.WarningView;
import com.evsanor.shichengad.widget.button.VariableStateButton;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private ForgetPasswordActivity target;

  private View viewLoginEmail;

  private View viewLoginUsername;

  private View viewLoginSubmit;

  private View viewClose;

  private View viewLoginContact;

  /**
   * Binds against the decor view, so all ids in the activity's content are reachable.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks the id or the view has another type, rather than
    // failing later on first use.
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    target.mLlLoginEmail = Utils.findRequiredViewAsType(source, R.id.ll_login_email, "field 'mLlLoginEmail'", LinearLayout.class);
    // The email field is both a bound field and a click target; the click is what moves focus to
    // it in the activity.
    view = Utils.findRequiredView(source, R.id.et_login_email, "field 'mEtLoginEmail' and method 'onClick'");
    target.mEtLoginEmail = Utils.castView(view, R.id.et_login_email, "field 'mEtLoginEmail'", CleanableEditText.class);
    viewLoginEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlLoginUsername = Utils.findRequiredViewAsType(source, R.id.ll_login_username, "field 'mLlLoginUsername'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_login_username, "field 'mEtLoginUsername' and method 'onClick'");
    target.mEtLoginUsername = Utils.castView(view, R.id.et_login_username, "field 'mEtLoginUsername'", CleanableEditText.class);
    viewLoginUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The listener set here is what calls onClick for the submit button; the activity's email text
    // watcher switches the button's clickability afterwards.
    view = Utils.findRequiredView(source, R.id.bt_login_submit, "field 'mBtLoginSubmit' and method 'onClick'");
    target.mBtLoginSubmit = Utils.castView(view, R.id.bt_login_submit, "field 'mBtLoginSubmit'", VariableStateButton.class);
    viewLoginSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Close and contact views have no field; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_contact, "method 'onClick'");
    viewLoginContact = view;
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
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, so the activity no longer holds views after unbind.
    target.warningView = null;
    target.mLlLoginEmail = null;
    target.mEtLoginEmail = null;
    target.mLlLoginUsername = null;
    target.mEtLoginUsername = null;
    target.mBtLoginSubmit = null;

    // Each stored view loses its listener, which would otherwise keep the activity reachable
    // through the captured target.
    viewLoginEmail.setOnClickListener(null);
    viewLoginEmail = null;
    viewLoginUsername.setOnClickListener(null);
    viewLoginUsername = null;
    viewLoginSubmit.setOnClickListener(null);
    viewLoginSubmit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewLoginContact.setOnClickListener(null);
    viewLoginContact = null;
  }
}
