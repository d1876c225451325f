/*
 * Binds the activity's container and both RecyclerViews to their layout views and forwards clicks
 * on the source view to the activity's onClick. The one-argument constructor uses the window's
 * decor view as the source. unbind clears the three fields and removes the click listener, then
 * fails on any repeat call.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class PostSelectForumActivity_ViewBinding
        implements Unbinder {

    private PostSelectForumActivity target;

    /**
     * Kept only so unbind can remove the click listener it set on this view.
     */
    private View  sourceView;

    @UiThread
    public PostSelectForumActivity_ViewBinding(PostSelectForumActivity activity) {
        // Binding against the decor view lets the lookups find views anywhere in the activity's
        // window.
        this(activity, activity.getWindow()
                .getDecorView());
    }

    @UiThread
    public PostSelectForumActivity_ViewBinding(final PostSelectForumActivity target,
            View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source,
                R.id.container,
                "field 'mContainer'",
                LinearLayout.class);
        target.mParentRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.rv_parent,
                "field 'mParentRecyclerView'",
                RecyclerView.class);
        target.mChildRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.rv_child,
                "field 'mChildRecyclerView'",
                RecyclerView.class);
        sourceView = source;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid
        // repeat taps reach onClick only once.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostSelectForumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mParentRecyclerView = null;
        target.mChildRecyclerView = null;

        // Removing the listener drops its reference to the activity, which the anonymous listener
        // captured through target.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
