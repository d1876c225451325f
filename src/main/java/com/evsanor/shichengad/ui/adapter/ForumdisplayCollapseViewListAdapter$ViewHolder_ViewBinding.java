/*
 * Looks up the single Button of a forum filter cell and stores it in the holder's mName, throwing
 * if the layout lacks it or it is not a Button. unbind clears the field and throws if it was
 * already called.
 */
package com.evsanor.shichengad.ui.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class ForumdisplayCollapseViewListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForumdisplayCollapseViewListAdapter.ViewHolder target;

  @UiThread
  public ForumdisplayCollapseViewListAdapter$ViewHolder_ViewBinding(
      ForumdisplayCollapseViewListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumdisplayCollapseViewListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field marks this binding as spent.
    this.target = null;

    target.mName = null;
  }
}
