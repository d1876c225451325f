/*
 * Connects seven contact value views of ContactActivity to its onClick handler through
 * ButterKnife, without assigning any activity fields. The constructor finds each view by id under
 * the source view, gives it a debouncing listener that forwards to onClick, and stores the view in
 * a private field. unbind later walks the same seven fields to clear the listeners and drop the
 * references. A binding is used once: after unbind the target is null and a further unbind throws.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that state is the only guard against a second unbind.
   */
  private ContactActivity target;

  private View viewQqValue1;

  private View viewQqValue2;

  private View viewWechatValue1;

  private View viewWechatValue2;

  private View viewTelValue1;

  private View viewTelValue2;

  private View viewMpValue1;

  /**
   * Uses the decor view, so lookups cover the whole window content.
   */
  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the message string names the method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.tv_qq_value1, "method 'onClick'");
    viewQqValue1 = view;
    // Repeat taps arriving before the debouncer re-enables itself are dropped, so a quick burst of
    // taps copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_value2, "method 'onClick'");
    viewQqValue2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_value1, "method 'onClick'");
    viewWechatValue1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_value2, "method 'onClick'");
    viewWechatValue2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel_value1, "method 'onClick'");
    viewTelValue1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel_value2, "method 'onClick'");
    viewTelValue2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mp_value1, "method 'onClick'");
    viewMpValue1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Marked CallSuper so a subclass that overrides unbind still runs this clean-up.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener ends the reference from the view to the anonymous listener that holds
    // the activity.
    viewQqValue1.setOnClickListener(null);
    viewQqValue1 = null;
    viewQqValue2.setOnClickListener(null);
    viewQqValue2 = null;
    viewWechatValue1.setOnClickListener(null);
    viewWechatValue1 = null;
    viewWechatValue2.setOnClickListener(null);
    viewWechatValue2 = null;
    viewTelValue1.setOnClickListener(null);
    viewTelValue1 = null;
    viewTelValue2.setOnClickListener(null);
    viewTelValue2 = null;
    viewMpValue1.setOnClickListener(null);
    viewMpValue1 = null;
  }
}
