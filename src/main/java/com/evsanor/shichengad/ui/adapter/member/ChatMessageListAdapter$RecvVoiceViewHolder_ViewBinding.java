/*
 * Binds the views of a received-voice row to RecvVoiceViewHolder and releases them on unbind. It
 * is constructed through ButterKnife.bind in the holder's constructor, so every required lookup
 * below runs before the adapter binds data. unbind clears target and then each field, and a second
 * call throws.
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

public class ChatMessageListAdapter$RecvVoiceViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.RecvVoiceViewHolder target;

  @UiThread
  public ChatMessageListAdapter$RecvVoiceViewHolder_ViewBinding(
      ChatMessageListAdapter.RecvVoiceViewHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", TextView.class);
    // The bubble with id ll_voice is cast to RelativeLayout, so the layout must declare it as one
    // or the lookup throws; the adapter resizes it by voice length.
    target.mRlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mRlVoice'", RelativeLayout.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    target.mIvUnreadVoices = Utils.findRequiredViewAsType(source, R.id.iv_unread_voice, "field 'mIvUnreadVoices'", ImageView.class);
    // This progress bar comes from pb_sending, while the picture holders use progressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.RecvVoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mTvReceiveName = null;
    target.mRlVoice = null;
    target.mIvVoice = null;
    target.mTvLength = null;
    target.mIvUnreadVoices = null;
    target.mProgressBar = null;
  }
}
