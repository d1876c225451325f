/*
 * Binds a ForumFragment's views with ButterKnife. The constructor looks up each required view in
 * the source hierarchy by id, casts it to the field's type and assigns it to the target. It also
 * hooks four image views to the fragment's single onClick through debouncing listeners. unbind
 * must run once, after construction, to clear the fields and listeners so the fragment no longer
 * holds the views.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;

public class ForumFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings are already cleared,
   * which makes a second unbind throw.
   */
  private ForumFragment target;

  /**
   * The four click views are kept so unbind can detach their listeners; only the all-categories
   * one is also stored on the fragment.
   */
  private View viewAllCategories;

  private View viewExpand;

  private View viewPost;

  private View viewSearch;

  @UiThread
  public ForumFragment_ViewBinding(final ForumFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the quoted text, if the id is missing or the view
    // has another type, so the layout must contain every one of these ids.
    target.mLinerToobar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLinerToobar'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mErrorLayout'", EmptyLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_all_categories, "field 'mAllCateIc' and method 'onClick'");
    target.mAllCateIc = Utils.castView(view, R.id.iv_all_categories, "field 'mAllCateIc'", ImageView.class);
    viewAllCategories = view;
    // The debouncing listener ignores repeated clicks in quick succession and forwards the rest to
    // the fragment's onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'mCoverLayout'", FrameLayout.class);
    // Expand, post and search are only click targets, so they are looked up without a field
    // assignment.
    view = Utils.findRequiredView(source, R.id.iv_expand, "method 'onClick'");
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_post, "method 'onClick'");
    viewPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind fail fast instead of nulling fields twice.
    this.target = null;

    target.mLinerToobar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mAllCateIc = null;
    target.mCoverLayout = null;

    // Listeners are removed before the references are dropped so the views stop pointing back to
    // the fragment.
    viewAllCategories.setOnClickListener(null);
    viewAllCategories = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewPost.setOnClickListener(null);
    viewPost = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
