/*
 * Connects BindWeixinFragment's annotated fields to views in its layout, and sends clicks on the
 * error layout, the operation button and the bind button to the fragment's onClick. The
 * constructor looks up every view at once and fails if a required id is missing or has the wrong
 * type. unbind clears the fields and detaches all three listeners, and a second call throws.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.EmptyLayout;

public class BindWeixinFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private BindWeixinFragment target;

  /**
   * Each of the three clickable views is kept in its own field so that unbind can remove that
   * view's listener.
   */
  private View layErrorView;

  private View btOpView;

  private View btBindView;

  @UiThread
  public BindWeixinFragment_ViewBinding(final BindWeixinFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and castView then fails if the view is not an
    // EmptyLayout.
    view = Utils.findRequiredView(source, R.id.lay_error, "field 'mEmptyLayout' and method 'onClick'");
    target.mEmptyLayout = Utils.castView(view, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    layErrorView = view;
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
    view = Utils.findRequiredView(source, R.id.bt_op, "field 'mBtOp' and method 'onClick'");
    target.mBtOp = Utils.castView(view, R.id.bt_op, "field 'mBtOp'", Button.class);
    btOpView = view;
    // Clicks pass through a debouncing listener, so a quick double tap does not start two unlink
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = Utils.castView(view, R.id.bt_bind, "field 'mBtBind'", Button.class);
    btBindView = view;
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
    BindWeixinFragment target = this.target;
    // Throws when bindings were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mLinerUnBind = null;
    target.mLinerBind = null;
    target.mTvTip = null;
    target.mTvTip2 = null;
    target.mBtOp = null;
    target.mBtBind = null;

    // Detaching the listeners drops the views' references back to the fragment, which the
    // anonymous listeners hold.
    layErrorView.setOnClickListener(null);
    layErrorView = null;
    btOpView.setOnClickListener(null);
    btOpView = null;
    btBindView.setOnClickListener(null);
    btBindView = null;
  }
}
