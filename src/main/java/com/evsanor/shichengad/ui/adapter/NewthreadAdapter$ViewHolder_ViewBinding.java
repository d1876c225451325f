/*
 * Looks up the image, price and forum-name views of a new-thread tile and stores them in the
 * holder's six fields, throwing if any id is missing or belongs to a different widget class.
 * unbind clears the six fields and throws on a second call, because it first nulls target.
 */
package com.evsanor.shichengad.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class NewthreadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewthreadAdapter.ViewHolder target;

  @UiThread
  public NewthreadAdapter$ViewHolder_ViewBinding(NewthreadAdapter.ViewHolder target, View source) {
    this.target = target;

    // mRlImage is the tap target that opens the thread in the adapter, and mLinerForumname is the
    // one that opens the forum.
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRlImage'", RelativeLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvForumName = Utils.findRequiredViewAsType(source, R.id.tv_forumname, "field 'mTvForumName'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mLinerPrice = Utils.findRequiredViewAsType(source, R.id.liner_price, "field 'mLinerPrice'", LinearLayout.class);
    target.mLinerForumname = Utils.findRequiredViewAsType(source, R.id.liner_forummane, "field 'mLinerForumname'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewthreadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlImage = null;
    target.mTvPrice = null;
    target.mTvForumName = null;
    target.mIvImage = null;
    target.mLinerPrice = null;
    target.mLinerForumname = null;
  }
}
