/*
 * Binds an IndexFragment's views with ButterKnife. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it. It also connects the expand image to the
 * fragment's onClick through a debouncing listener. unbind clears those fields and the listener
 * and may run only once.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.ScrollableViewPager;
import com.evsanor.shichengad.widget.homemenu.HomeLayout;
import com.evsanor.shichengad.widget.slidingScaleTabLayout.SlidingScaleTabLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second call throw.
   */
  private IndexFragment target;

  /**
   * Kept so unbind can detach the expand listener.
   */
  private View viewExpand;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws, naming the field in the quoted text, so the
    // layout must provide all of these views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_page_view_pager, "field 'mViewPager'", ScrollableViewPager.class);
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'mHomeLayout'", HomeLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContentLayout'", FrameLayout.class);
    // No cast is needed because the field is a plain View.
    target.mTabCover = Utils.findRequiredView(source, R.id.tab_cover, "field 'mTabCover'");
    target.mScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tablayout, "field 'mScaleTabLayout'", SlidingScaleTabLayout.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mIvExpand' and method 'onClick'");
    target.mIvExpand = Utils.castView(view, R.id.iv_expand, "field 'mIvExpand'", ImageView.class);
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'mCoverLayout'", FrameLayout.class);
    target.mViewFixed = Utils.findRequiredViewAsType(source, R.id.nsv_fixed_header, "field 'mViewFixed'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeated unbind fail instead of nulling fields twice.
    this.target = null;

    target.mViewPager = null;
    target.mHomeLayout = null;
    target.mContentLayout = null;
    target.mTabCover = null;
    target.mScaleTabLayout = null;
    target.mIvExpand = null;
    target.mCoverLayout = null;
    target.mViewFixed = null;

    // Removing the listener drops the view's reference back to the fragment.
    viewExpand.setOnClickListener(null);
    viewExpand = null;
  }
}
