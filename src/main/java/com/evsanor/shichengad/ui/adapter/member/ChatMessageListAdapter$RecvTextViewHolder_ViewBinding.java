/*
 * Assigns the timestamp, avatar, sender-name and content views of a received-text row to
 * RecvTextViewHolder and nulls them on unbind. The content lookup casts to TweetTextView, so the
 * row must declare that class for tv_chatcontent.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.TweetTextView;

public class ChatMessageListAdapter$RecvTextViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.RecvTextViewHolder target;

  @UiThread
  public ChatMessageListAdapter$RecvTextViewHolder_ViewBinding(
      ChatMessageListAdapter.RecvTextViewHolder target, View source) {
    this.target = target;

    // Lookups are required and throw on an absent id. The adapter's default rows reuse this holder
    // with row_received_message, so that layout must hold all four ids.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", TextView.class);
    target.mTvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatContent'", TweetTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.RecvTextViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mTvReceiveName = null;
    target.mTvChatContent = null;
  }
}
