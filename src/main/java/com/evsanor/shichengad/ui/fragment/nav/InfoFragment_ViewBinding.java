/*
 * Connects the fragment's status bar view and search button to their layout views and sends
 * debounced search button clicks to the fragment's onClick. unbind reverses this by clearing the
 * fields and the click listener.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  private View searchButtonView;

  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'mStatusBar'");
    View btn_search = Utils.findRequiredView(source, R.id.btn_search, "field 'mIbSearch' and method 'onClick'");
    target.mIbSearch = Utils.castView(btn_search, R.id.btn_search, "field 'mIbSearch'", ImageButton.class);
    searchButtonView = btn_search;
    btn_search.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final InfoFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIbSearch = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
