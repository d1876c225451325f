/*
 * Looks up the four row views of a search-user list item by resource id and stores them in the
 * holder's fields. Unbind clears those fields again. The constructor must run first, and unbind
 * may run only once.
 */
package com.evsanor.shichengad.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;

public class SearchUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchUserAdapter.ViewHolder target;

  @UiThread
  public SearchUserAdapter$ViewHolder_ViewBinding(SearchUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the inflated row
    // or the view has another class, so the layout and the holder's field types must match.
    target.mViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mViewAvatar'", AvatarView.class);
    target.mViewNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mViewNick'", TextView.class);
    target.mViewPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mViewPosition'", TextView.class);
    target.mViewIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mViewIntegral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserAdapter.ViewHolder target = this.target;
    // A second call throws instead of passing silently, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAvatar = null;
    target.mViewNick = null;
    target.mViewPosition = null;
    target.mViewIntegral = null;
  }
}
