/*
 * Looks up the header holder's title TextView from the source view when constructed, and nulls it
 * again on unbind. Unbind works once: it clears the stored target, so a second call throws.
 */
package com.evsanor.shichengad.main.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class ForumIndexSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private ForumIndexSection.HeaderViewHolder target;

  @UiThread
  public ForumIndexSection$HeaderViewHolder_ViewBinding(ForumIndexSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Required lookup: a missing tv_title or one that is not a TextView throws an exception naming
    // the field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumIndexSection.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
