/*
 * Finds the required viewStatusBar view in source and stores it in TweetPagerFragment.mStatusBar.
 * unbind() clears it once and throws if called again.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class TweetPagerFragment_ViewBinding implements Unbinder {
  private TweetPagerFragment target;

  @UiThread
  public TweetPagerFragment_ViewBinding(TweetPagerFragment target, View source) {
    this.target = target;

    // Throws if the source hierarchy has no view with this id.
    target.mStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'mStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TweetPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
  }
}
