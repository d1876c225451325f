/*
 * Binds the views of a sent-text row to SentTextViewHolder and clears them on unbind; these run
 * from timestamp and avatar to the status icon, the ack and delivered labels, and the sending
 * spinner. The constructor is reached through ButterKnife.bind in the holder's constructor, and
 * unbind works only once.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.TweetTextView;

public class ChatMessageListAdapter$SentTextViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.SentTextViewHolder target;

  @UiThread
  public ChatMessageListAdapter$SentTextViewHolder_ViewBinding(
      ChatMessageListAdapter.SentTextViewHolder target, View source) {
    this.target = target;

    // A row lacking any of these ids fails when it is created rather than later, during binding.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    // The content view is cast to TweetTextView; the adapter gives it a link movement method and
    // HTML-rendered text.
    target.mTvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatContent'", TweetTextView.class);
    target.mIvMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mIvMsgStatus'", ImageView.class);
    target.mTvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'mTvAck'", TextView.class);
    target.mTvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'mTvDelivered'", TextView.class);
    // pb_sending is also the spinner id in both voice holders.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.SentTextViewHolder target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mTvChatContent = null;
    target.mIvMsgStatus = null;
    target.mTvAck = null;
    target.mTvDelivered = null;
    target.mProgressBar = null;
  }
}
