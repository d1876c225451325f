/*
 * Looks up the fifteen views of a tweet row by resource id and stores them in the UserTweetAdapter
 * holder's fields. Unbind releases them. Fourteen of the lookups also check the view's class,
 * while the divider is taken as a plain View. The binding keeps its holder until unbind, which may
 * be called only once.
 */
package com.evsanor.shichengad.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.TweetPicturesLayout;
import com.evsanor.shichengad.widget.TweetTextView;
import com.evsanor.shichengad.widget.VerticalCommentWidget;

public class UserTweetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserTweetAdapter.ViewHolder target;

  @UiThread
  public UserTweetAdapter$ViewHolder_ViewBinding(UserTweetAdapter.ViewHolder target, View source) {
    this.target = target;

    // If any id is missing from the inflated tweet layout, or a view has another class,
    // construction throws an exception naming the field. Layout edits must therefore keep these
    // ids and types in step with the holder's declared fields.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mViewUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mViewUsername'", TextView.class);
    target.mViewContent = Utils.findRequiredViewAsType(source, R.id.tweet_content, "field 'mViewContent'", TweetTextView.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    target.mLinerContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLinerContent'", LinearLayout.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'mLayoutImage'", TweetPicturesLayout.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
    target.mDateline = Utils.findRequiredViewAsType(source, R.id.tv_dateline, "field 'mDateline'", TextView.class);
    target.mPlanform = Utils.findRequiredViewAsType(source, R.id.tv_planform, "field 'mPlanform'", TextView.class);
    target.mPraiseOrCommnet = Utils.findRequiredViewAsType(source, R.id.img_praise_or_comment, "field 'mPraiseOrCommnet'", ImageView.class);
    target.mTweetPraiseAndComment = Utils.findRequiredViewAsType(source, R.id.layout_praise_and_comment, "field 'mTweetPraiseAndComment'", LinearLayout.class);
    // Only the View type is needed because the adapter merely toggles the divider's visibility.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mPraiseContent = Utils.findRequiredViewAsType(source, R.id.praise_content, "field 'mPraiseContent'", TextView.class);
    target.mCommentWidge = Utils.findRequiredViewAsType(source, R.id.vertical_comment_widge, "field 'mCommentWidge'", VerticalCommentWidget.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTweetAdapter.ViewHolder target = this.target;
    // The first call nulls target, so a repeat throws instead of touching a holder that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the row views be collected even if the holder object itself stays
    // referenced elsewhere.
    target.mAvatar = null;
    target.mViewUsername = null;
    target.mViewContent = null;
    target.mTvSubject = null;
    target.mLinerContent = null;
    target.mLayoutImage = null;
    target.mLocation = null;
    target.mDateline = null;
    target.mPlanform = null;
    target.mPraiseOrCommnet = null;
    target.mTweetPraiseAndComment = null;
    target.mViewLine = null;
    target.mPraiseContent = null;
    target.mCommentWidge = null;
    target.mMore = null;
  }
}
