/*
 * Wires the footer row of the friend search list. It finds the row's progress bar and text view by
 * id and stores them on a SearchViewHolder, and unbind sets them back to null. Construction must
 * happen before the holder reads either field.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class UserSearchFriendsAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private UserSearchFriendsAdapter.SearchViewHolder target;

  @UiThread
  public UserSearchFriendsAdapter$SearchViewHolder_ViewBinding(
      UserSearchFriendsAdapter.SearchViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // name appears in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_footer, "field 'mProgressBar'", ProgressBar.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'mTvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchFriendsAdapter.SearchViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mTvSearch = null;
  }
}
