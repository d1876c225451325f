/*
 * Binds the error layout, the two panels and the two tip labels into BindMobileFragment's fields,
 * and routes clicks on the error layout to its onClick. unbind undoes both.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.EmptyLayout;

public class BindMobileFragment_ViewBinding implements Unbinder {
  private BindMobileFragment target;

  private View errorLayoutView;

  @UiThread
  public BindMobileFragment_ViewBinding(BindMobileFragment target, View source) {
    this.target = target;

    View view;
    // The error layout is looked up once as a plain View and cast for the field. It is kept in
    // errorLayoutView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.lay_error, "field 'mEmptyLayout' and method 'onClick'");
    target.mEmptyLayout = Utils.castView(view, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    errorLayoutView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before its re-enable step,
    // posted to the main thread, has run. A quick double tap therefore starts only one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinerUnBind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'mLinerUnBind'", LinearLayout.class);
    target.mLinerBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLinerBind'", LinearLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.bind_tip, "field 'mTvTip'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.bind_tip2, "field 'mTvTip2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mLinerUnBind = null;
    target.mLinerBind = null;
    target.mTvTip = null;
    target.mTvTip2 = null;

    // The anonymous listener captures the fragment, so detaching it stops the view from keeping
    // the fragment reachable.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
