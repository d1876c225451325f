/*
 * Binds the URL TextView of a ClipShowUrlActivity. Clicks on the share button, cancel button and
 * content frame go to the activity's onClick through debouncing listeners. The three clickable
 * views are kept only so unbind can remove their listeners. unbind also clears the text field, and
 * a second call throws.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class ClipShowUrlActivity_ViewBinding implements Unbinder {
  private ClipShowUrlActivity target;

  private View shareButtonView;

  private View cancelButtonView;

  private View contentView;

  @UiThread
  public ClipShowUrlActivity_ViewBinding(ClipShowUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipShowUrlActivity_ViewBinding(final ClipShowUrlActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_url is absent or is not a TextView.
    target.mTextUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'mTextUrl'", TextView.class);
    // The share and cancel buttons are bound only for clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The content frame also forwards its clicks, so onClick must tell it apart from the two
    // buttons by id.
    view = Utils.findRequiredView(source, R.id.fl_content, "method 'onClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ClipShowUrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of touching already-cleared
    // views.
    this.target = null;

    target.mTextUrl = null;

    // Removing the listeners drops their reference to the activity held through the captured
    // target.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
