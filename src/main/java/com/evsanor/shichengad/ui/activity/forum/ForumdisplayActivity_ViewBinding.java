/*
 * Binds six views of a ForumdisplayActivity: refresh layout, toolbar, recycler view, sort tab
 * layout, drawer layout and filter menu. It also sets a debouncing click listener on the source
 * view itself that calls the activity's onClick. unbind nulls the six fields and removes that
 * listener. A second unbind throws.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.chatroom.ui.layout.SmartRefreshLayout;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.HorizontalSlidingTabLayout;
import com.evsanor.shichengad.widget.drawerfilter.DrawFilterView;

public class ForumdisplayActivity_ViewBinding implements Unbinder {
  private ForumdisplayActivity target;

  private View sourceView;

  @UiThread
  public ForumdisplayActivity_ViewBinding(ForumdisplayActivity target) {
    // With this constructor the source, and so the view that gets the click listener, is the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumdisplayActivity_ViewBinding(final ForumdisplayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view is not the expected type, naming
    // the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSortTypeTablayout = Utils.findRequiredViewAsType(source, R.id.hor_slide_tablayout, "field 'mSortTypeTablayout'", HorizontalSlidingTabLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mFilterMenu = Utils.findRequiredViewAsType(source, R.id.filter_menu, "field 'mFilterMenu'", DrawFilterView.class);
    // The listener goes on the source itself rather than on a child found by id.
    view = source;
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ForumdisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw.
    this.target = null;

    target.mRefreshLayout = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSortTypeTablayout = null;
    target.mDrawerLayout = null;
    target.mFilterMenu = null;

    // Removing the listener drops the source view's reference to the activity.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
