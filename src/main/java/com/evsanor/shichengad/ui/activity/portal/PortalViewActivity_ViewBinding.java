/*
 * Connects PortalViewActivity's annotated fields to views in its window and routes toolbar title
 * clicks to the activity's onClick; unbind reverses both. The one-argument constructor searches
 * the window's decor view, so the activity's content view must already be set. Each lookup throws
 * if its id is missing or the view has the wrong type.
 */
package com.evsanor.shichengad.ui.activity.portal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;
import com.evsanor.shichengad.widget.SWebView;

public class PortalViewActivity_ViewBinding implements Unbinder {
  private PortalViewActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View toolbarTitleView;

  @UiThread
  public PortalViewActivity_ViewBinding(PortalViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortalViewActivity_ViewBinding(final PortalViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle' and method 'onClick'");
    target.mTvToolbarTitle = Utils.castView(view, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    toolbarTitleView = view;
    // The debouncing listener ignores a click that arrives immediately after another before
    // forwarding it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mLinerMain = Utils.findRequiredViewAsType(source, R.id.lines_main, "field 'mLinerMain'", LinearLayout.class);
    target.mViewScroller = Utils.findRequiredViewAsType(source, R.id.view_scroller, "field 'mViewScroller'", NestedScrollView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mTextPubDate = Utils.findRequiredViewAsType(source, R.id.tv_pub_date, "field 'mTextPubDate'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.swebview, "field 'mWebView'", SWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortalViewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.mRefreshLayout = null;
    target.mLinerMain = null;
    target.mViewScroller = null;
    target.mTextTitle = null;
    target.mTextPubDate = null;
    target.mWebView = null;

    // Removing the listener drops the view's reference back to the activity.
    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
  }
}
