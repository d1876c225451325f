/*
 * Binds the search bar container of DiscoverPagerFragment from its layout and clears it on unbind.
 * A second unbind throws, because the target is nulled by the first.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class DiscoverPagerFragment_ViewBinding implements Unbinder {
  private DiscoverPagerFragment target;

  @UiThread
  public DiscoverPagerFragment_ViewBinding(DiscoverPagerFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a LinearLayout.
    target.mSearchbar = Utils.findRequiredViewAsType(source, R.id.ll_searchbar, "field 'mSearchbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchbar = null;
  }
}
