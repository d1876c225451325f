/*
 * Fills a friend row holder with its avatar, name, selection mark and divider views, each found by
 * id in the row. unbind sets all four fields back to null and may run only once, since the target
 * is cleared on the first call.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;

public class UserSearchFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserSearchFriendsAdapter.ViewHolder target;

  @UiThread
  public UserSearchFriendsAdapter$ViewHolder_ViewBinding(UserSearchFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mtvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mtvName'", TextView.class);
    target.mViewSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mViewSelect'", ImageView.class);
    // The divider is bound as a plain View, so unlike the other three fields no type check is made
    // for it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchFriendsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mtvName = null;
    target.mViewSelect = null;
    target.mLine = null;
  }
}
