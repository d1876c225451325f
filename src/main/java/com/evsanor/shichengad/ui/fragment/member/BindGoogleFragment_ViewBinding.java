/*
 * Butter Knife view binding for BindGoogleFragment. The constructor looks up each required view in
 * the source view by ID, casts it and stores it in the fragment's fields, then wires the empty
 * layout and both buttons to the fragment's onClick. unbind reverses this, clearing the fields and
 * listeners. It works only after the constructor has run and may be called only once.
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

public class BindGoogleFragment_ViewBinding implements Unbinder {
    private BindGoogleFragment target;

    /**
     * These views are kept so that unbind can remove the click listeners set on them.
     */
    private View emptyLayoutView;
    private View btOpView;
    private View btBindView;

    @UiThread
    public BindGoogleFragment_ViewBinding(final BindGoogleFragment target, View source) {
        this.target = target;

        // findRequiredView throws with this description when the ID is missing, so a layout that
        // drops the view fails at bind time rather than later.
        View view = Utils.findRequiredView(source, R.id.emptylayout, "field 'mEmptyLayout' and method 'onClick'");
        target.mEmptyLayout = Utils.castView(view, R.id.emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
        emptyLayoutView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the previous click is
        // handled, so a double tap does not call onClick twice.
        emptyLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLinerUnBind = Utils.findRequiredViewAsType(source, R.id.liner_unbind, "field 'mLinerUnBind'", LinearLayout.class);
        target.mLinerBind = Utils.findRequiredViewAsType(source, R.id.liner_bind, "field 'mLinerBind'", LinearLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_op, "field 'mBtOp' and method 'onClick'");
        target.mBtOp = Utils.castView(view, R.id.bt_op, "field 'mBtOp'", Button.class);
        btOpView = view;
        btOpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bind, "field 'mBtBind' and method 'onClick'");
        target.mBtBind = Utils.castView(view, R.id.bt_bind, "field 'mBtBind'", Button.class);
        btBindView = view;
        btBindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindGoogleFragment target = this.target;
        // Clearing target first makes a second call fail here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyLayout = null;
        target.mLinerUnBind = null;
        target.mLinerBind = null;
        target.mTvTip = null;
        target.mTvTip2 = null;
        target.mBtOp = null;
        target.mBtBind = null;

        // Removing the listeners drops the views' references to the anonymous listeners that hold
        // the fragment.
        emptyLayoutView.setOnClickListener(null);
        emptyLayoutView = null;
        btOpView.setOnClickListener(null);
        btOpView = null;
        btBindView.setOnClickListener(null);
        btBindView = null;
    }
}
