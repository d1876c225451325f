/*
 * Looks up the title TextView of an ad-list row, stores it in the holder's mTitle and clears it
 * again on unbind; a second unbind throws.
 */
package com.evsanor.shichengad.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class AdvListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvListAdapter.ViewHolder target;

  @UiThread
  public AdvListAdapter$ViewHolder_ViewBinding(AdvListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above.
    this.target = null;

    target.mTitle = null;
  }
}
