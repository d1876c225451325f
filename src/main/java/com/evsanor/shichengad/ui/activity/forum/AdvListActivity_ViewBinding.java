/*
 * Extends the base recycler-view binding to also bind the back icon, title text and send button of
 * an AdvListActivity. It sends clicks on those three views and on the error layout to the
 * activity's onClick, through debouncing listeners. The four views are kept in fields only so that
 * unbind can remove their listeners. unbind clears this class's state before calling the base
 * unbind, and a second call throws.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseRecyclerViewActivity_ViewBinding;

public class AdvListActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private AdvListActivity target;

  private View iconBackView;

  private View iconSendView;

  private View navTitleView;

  private View errorLayoutView;

  @UiThread
  public AdvListActivity_ViewBinding(AdvListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvListActivity_ViewBinding(final AdvListActivity target, View source) {
    // The base binding runs first, so the inherited list views are bound before this class's own
    // views.
    super(target, source);

    this.target = target;

    View view;
    // The message names both the field and the click method that need the view, so a missing id
    // reports what was being bound.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'mIconBack' and method 'onClick'");
    target.mIconBack = view;
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navtitle, "field 'mNavtitle' and method 'onClick'");
    // castView checks the type, so the title view must be a TextView; the send view below must be
    // a Button.
    target.mNavtitle = Utils.castView(view, R.id.tv_navtitle, "field 'mNavtitle'", TextView.class);
    navTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_send, "field 'mIconSend' and method 'onClick'");
    target.mIconSend = Utils.castView(view, R.id.icon_send, "field 'mIconSend'", Button.class);
    iconSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The error layout is bound only for its click listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onClick'");
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AdvListActivity target = this.target;
    // target is cleared first, so a second unbind finds it null and throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconBack = null;
    target.mNavtitle = null;
    target.mIconSend = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
    navTitleView.setOnClickListener(null);
    navTitleView = null;
    iconSendView.setOnClickListener(null);
    iconSendView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;

    super.unbind();
  }
}
