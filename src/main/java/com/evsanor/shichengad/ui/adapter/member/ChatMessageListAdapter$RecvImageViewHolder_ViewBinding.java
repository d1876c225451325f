/*
 * Fills the view fields of RecvImageViewHolder from a received-picture row and clears them again.
 * ButterKnife.bind in the holder's constructor creates this object, so all lookups run before the
 * adapter binds any message. unbind may run only once, after which the holder keeps no reference
 * to the row's views.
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

public class ChatMessageListAdapter$RecvImageViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.RecvImageViewHolder target;

  @UiThread
  public ChatMessageListAdapter$RecvImageViewHolder_ViewBinding(
      ChatMessageListAdapter.RecvImageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the row or the
    // view has a different class, so row_received_picture must contain every id here.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", TextView.class);
    target.mRlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'mRlPicture'", LinearLayout.class);
    // The picture is found by iv_receive_Picture; the sent-picture holder uses iv_sendPicture
    // instead.
    target.mIvImagePicture = Utils.findRequiredViewAsType(source, R.id.iv_receive_Picture, "field 'mIvImagePicture'", ImageView.class);
    target.mLinerLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLinerLoading'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mIvMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mIvMsgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.RecvImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mTvReceiveName = null;
    target.mRlPicture = null;
    target.mIvImagePicture = null;
    target.mLinerLoading = null;
    target.mProgressBar = null;
    target.mPercentage = null;
    target.mIvMsgStatus = null;
  }
}
