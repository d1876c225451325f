/*
 * Ties NotificationViewHolder to its single TextView: ButterKnife.bind in the holder's constructor
 * builds this object, which finds tv_message in the row view, and unbind later drops the
 * reference.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class ChatMessageListAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.NotificationViewHolder target;

  @UiThread
  public ChatMessageListAdapter$NotificationViewHolder_ViewBinding(
      ChatMessageListAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.NotificationViewHolder target = this.target;
    // A second unbind fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
  }
}
