/*
 * Binds BindTencentFragment's seven view fields and routes clicks on the error layout and both
 * buttons to its onClick through debouncing listeners. Each clickable view is kept in its own
 * field so that unbind can detach its listener after clearing the fragment's fields.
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

public class BindTencentFragment_ViewBinding implements Unbinder {
  private BindTencentFragment target;

  private View errorLayoutView;

  private View opButtonView;

  private View bindButtonView;

  @UiThread
  public BindTencentFragment_ViewBinding(BindTencentFragment target, View source) {
    this.target = target;

    View view;
    // Calling findRequiredView and then castView lets one lookup serve both the field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.lay_error, "field 'mEmptyLayout' and method 'onClick'");
    target.mEmptyLayout = Utils.castView(view, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    errorLayoutView = view;
    // All three listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panels and labels have no click bindings; they are only assigned.
    target.mLinerUnBind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'mLinerUnBind'", LinearLayout.class);
    target.mLinerBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLinerBind'", LinearLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.bind_tip, "field 'mTvTip'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.bind_tip2, "field 'mTvTip2'", TextView.class);
    // The operation button uses the same pattern and is stored in opButtonView.
    view = Utils.findRequiredView(source, R.id.bt_op, "field 'mBtOp' and method 'onClick'");
    target.mBtOp = Utils.castView(view, R.id.bt_op, "field 'mBtOp'", Button.class);
    opButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bind button also uses it and is stored in bindButtonView.
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = Utils.castView(view, R.id.bt_bind, "field 'mBtBind'", Button.class);
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTencentFragment target = this.target;
    // Bindings are cleared only once; a second call throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mLinerUnBind = null;
    target.mLinerBind = null;
    target.mTvTip = null;
    target.mTvTip2 = null;
    target.mBtOp = null;
    target.mBtBind = null;

    // Each listener captures the fragment, so detaching them removes the views' references to it.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    opButtonView.setOnClickListener(null);
    opButtonView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
  }
}
