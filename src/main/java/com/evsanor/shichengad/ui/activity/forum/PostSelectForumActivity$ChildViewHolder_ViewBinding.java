/*
 * Binds a ChildViewHolder's title field to the tv_content view of one row and clears it on unbind;
 * unbind works once, and a second call throws IllegalStateException because the target is already
 * null.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public
class PostSelectForumActivity$ChildViewHolder_ViewBinding
        implements Unbinder {

    private PostSelectForumActivity.ChildViewHolder target;

    @UiThread
    public PostSelectForumActivity$ChildViewHolder_ViewBinding(final PostSelectForumActivity.ChildViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row has no tv_content view or it is not a TextView,
        // and the quoted field name appears in that error message.
        target.mTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_content,
                "field 'mTitle'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostSelectForumActivity.ChildViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
    }
}
