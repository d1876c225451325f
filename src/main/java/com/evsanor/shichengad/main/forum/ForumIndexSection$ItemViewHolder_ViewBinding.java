/*
 * Fills the item holder's root layout, icon and name fields from the source view at construction,
 * and clears the same three fields on unbind. The holder's views are usable only between these two
 * calls.
 */
package com.evsanor.shichengad.main.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class ForumIndexSection$ItemViewHolder_ViewBinding implements Unbinder {
  private ForumIndexSection.ItemViewHolder target;

  @UiThread
  public ForumIndexSection$ItemViewHolder_ViewBinding(ForumIndexSection.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws, naming the field
    // being bound.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumIndexSection.ItemViewHolder target = this.target;
    // The first unbind nulls target, so calling unbind a second time always ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mIcon = null;
    target.mName = null;
  }
}
