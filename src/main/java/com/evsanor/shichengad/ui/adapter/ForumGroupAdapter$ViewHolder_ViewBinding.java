/*
 * Looks up the icon, name and content views of a forum-group row and stores them in the holder's
 * fields, throwing if any id is missing from the row layout. unbind nulls the fields and may be
 * called only once per binding.
 */
package com.evsanor.shichengad.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class ForumGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForumGroupAdapter.ViewHolder target;

  @UiThread
  public ForumGroupAdapter$ViewHolder_ViewBinding(ForumGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also checks the view's class, so an id that belongs to a different widget class
    // fails here.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.forum_icon, "field 'mIcon'", ImageView.class);
    target.mForumName = Utils.findRequiredViewAsType(source, R.id.forum_name, "field 'mForumName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mForumName = null;
    target.mContent = null;
  }
}
