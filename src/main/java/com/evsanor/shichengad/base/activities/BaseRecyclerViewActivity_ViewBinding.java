/*
 * Looks up the refresh layout, the list and the error view by id in a root view and stores them in
 * the activity's fields; unbind sets them back to null. The one-argument constructor searches the
 * window's decor view, so the content view must be set before it runs, and each binding can be
 * unbound once only.
 */
package com.evsanor.shichengad.base.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;

/**
 * Binds the list views shared by every BaseRecyclerViewActivity; subclass bindings extend it.
 */
public class BaseRecyclerViewActivity_ViewBinding implements Unbinder {
  private BaseRecyclerViewActivity target;

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root view or the view found has another
    // type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the null check above instead of clearing
    // again.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
  }
}
