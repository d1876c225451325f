/*
 * Binds the progress bar and root linear layout of a WebActivity from a view hierarchy, and clears
 * both fields on unbind. The one-argument constructor searches the window's decor view. The target
 * is cleared first in unbind, so a second unbind throws IllegalStateException.
 */
package com.evsanor.shichengad.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type; the
    // message names the field.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLinearRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLinearRoot'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mLinearRoot = null;
  }
}
