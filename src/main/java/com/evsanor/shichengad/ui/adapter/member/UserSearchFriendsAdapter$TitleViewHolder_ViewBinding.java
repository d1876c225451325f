/*
 * Finds the label view of a title row by id and stores it in the TitleViewHolder's mLabel. unbind
 * sets mLabel back to null, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class UserSearchFriendsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private UserSearchFriendsAdapter.TitleViewHolder target;

  @UiThread
  public UserSearchFriendsAdapter$TitleViewHolder_ViewBinding(
      UserSearchFriendsAdapter.TitleViewHolder target, View source) {
    this.target = target;

    // The lookup fails if tv_index_label is missing or is not a TextView.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.tv_index_label, "field 'mLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchFriendsAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
  }
}
