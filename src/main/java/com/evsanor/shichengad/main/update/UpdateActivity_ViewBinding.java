/*
 * Finds the update-info TextView and three buttons in an UpdateActivity's view tree, assigns the
 * TextView to the activity's field, and sends clicks on all three buttons to the activity's single
 * onClick(View), passing the clicked view. The one-argument constructor searches the window's
 * decor view. unbind clears the listeners and references, and it may be called only once.
 */
package com.evsanor.shichengad.main.update;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View updateButton;
  private View closeButton;
  private View notShowButton;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // The decor view is the root of the whole window, so the layout must already be set or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    target.mTextUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'mTextUpdateInfo'", TextView.class);

    updateButton = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a quick
    // double tap runs onClick only once.
    updateButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    closeButton = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    notShowButton = Utils.findRequiredView(source, R.id.btn_not_show, "method 'onClick'");
    notShowButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextUpdateInfo = null;

    // Removing the listeners drops the anonymous classes, and with them their references to the
    // activity.
    updateButton.setOnClickListener(null);
    updateButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    notShowButton.setOnClickListener(null);
    notShowButton = null;
  }
}
