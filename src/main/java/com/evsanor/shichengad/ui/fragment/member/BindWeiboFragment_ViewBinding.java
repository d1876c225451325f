/*
 * Connects BindWeiboFragment's annotated fields to views in its layout, and sends clicks on the
 * error layout and the bind button to the fragment's onClick. The constructor does every lookup at
 * once and fails if a required id is missing or has the wrong type. unbind later clears the same
 * fields and listeners, and it may run only once.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.EmptyLayout;

public class BindWeiboFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  private BindWeiboFragment target;

  /**
   * Kept so that unbind can detach this view's click listener after the fragment field has been
   * cleared.
   */
  private View layErrorView;

  private View btBindView;

  @UiThread
  public BindWeiboFragment_ViewBinding(final BindWeiboFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lay_error, "field 'mEmptyLayout' and method 'onClick'");
    target.mEmptyLayout = Utils.castView(view, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    layErrorView = view;
    // The debouncing listener drops a repeat click that comes in quick succession before
    // forwarding to onClick, so a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLinerUnBind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'mLinerUnBind'", LinearLayout.class);
    target.mLinerBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLinerBind'", LinearLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.bind_tip, "field 'mTvTip'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.bind_tip2, "field 'mTvTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = Utils.castView(view, R.id.bt_bind, "field 'mBtBind'", Button.class);
    btBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The RecyclerView is looked up by type only; it gets no click listener here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWeiboFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mLinerUnBind = null;
    target.mLinerBind = null;
    target.mTvTip = null;
    target.mTvTip2 = null;
    target.mBtBind = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment, from these
    // views.
    layErrorView.setOnClickListener(null);
    layErrorView = null;
    btBindView.setOnClickListener(null);
    btBindView = null;
  }
}
