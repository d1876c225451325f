/*
 * Binds a ParentViewHolder's root layout and title fields to the ll_rootview and tv_content views
 * of one row and nulls both on unbind. The target reference is cleared before the fields, so any
 * later unbind call fails fast with IllegalStateException.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public
class PostSelectForumActivity$ParentViewHolder_ViewBinding
        implements Unbinder {

    private PostSelectForumActivity.ParentViewHolder target;

    @UiThread
    public PostSelectForumActivity$ParentViewHolder_ViewBinding(final PostSelectForumActivity.ParentViewHolder target,
            View source) {
        this.target = target;

        // Both lookups are required, so a row layout missing either id, or one holding a different
        // view type, fails here rather than later in onBindItem.
        target.mRootView = Utils.findRequiredViewAsType(source,
                R.id.ll_rootview,
                "field 'mRootView'",
                LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_content,
                "field 'mTitle'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostSelectForumActivity.ParentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first is what makes a repeated unbind detectable by the null
        // check above.
        this.target = null;

        target.mRootView = null;
        target.mTitle = null;
    }
}
