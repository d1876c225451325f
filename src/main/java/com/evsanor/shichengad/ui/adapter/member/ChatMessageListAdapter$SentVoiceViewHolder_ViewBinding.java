/*
 * Binds the views of a sent-voice row to SentVoiceViewHolder and nulls them again on unbind. These
 * are the voice bubble with its icon and length label, the status icon, the ack and delivered
 * labels, and the sending spinner. It is built by ButterKnife.bind inside the holder's
 * constructor, and a second unbind throws.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;

public class ChatMessageListAdapter$SentVoiceViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.SentVoiceViewHolder target;

  @UiThread
  public ChatMessageListAdapter$SentVoiceViewHolder_ViewBinding(
      ChatMessageListAdapter.SentVoiceViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the row lacks the id.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    // ll_voice is looked up as a RelativeLayout; the adapter sets its width from the voice length,
    // so it must stay that class in row_sent_voice.
    target.mRlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mRlVoice'", RelativeLayout.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    target.mIvMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mIvMsgStatus'", ImageView.class);
    target.mTvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'mTvAck'", TextView.class);
    target.mTvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'mTvDelivered'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.SentVoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the check above rejects any repeated unbind.
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mRlVoice = null;
    target.mIvVoice = null;
    target.mTvLength = null;
    target.mIvMsgStatus = null;
    target.mTvAck = null;
    target.mTvDelivered = null;
    target.mProgressBar = null;
  }
}
