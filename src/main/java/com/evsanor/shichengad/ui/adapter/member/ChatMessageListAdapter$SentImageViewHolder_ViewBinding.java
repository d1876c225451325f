/*
 * Binds the views of a sent-picture row to SentImageViewHolder, including the loading overlay with
 * its progress bar and percentage, the status icon, and the ack and delivered labels.
 * ButterKnife.bind in the holder's constructor creates it, and unbind nulls every field once.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;

public class ChatMessageListAdapter$SentImageViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.SentImageViewHolder target;

  @UiThread
  public ChatMessageListAdapter$SentImageViewHolder_ViewBinding(
      ChatMessageListAdapter.SentImageViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, naming the field,
    // while the row is being created.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mRlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'mRlPicture'", LinearLayout.class);
    // The picture id is iv_sendPicture here and iv_receive_Picture in the received holder, while
    // both holders share rl_picture, ll_loading, progressBar and percentage.
    target.mIvImagePicture = Utils.findRequiredViewAsType(source, R.id.iv_sendPicture, "field 'mIvImagePicture'", ImageView.class);
    target.mLinerLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLinerLoading'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mIvMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mIvMsgStatus'", ImageView.class);
    target.mTvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'mTvAck'", TextView.class);
    target.mTvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'mTvDelivered'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.SentImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind reaches the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mRlPicture = null;
    target.mIvImagePicture = null;
    target.mLinerLoading = null;
    target.mProgressBar = null;
    target.mPercentage = null;
    target.mIvMsgStatus = null;
    target.mTvAck = null;
    target.mTvDelivered = null;
  }
}
