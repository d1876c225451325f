/*
 * Finds the recycler view and the no-result label in the inflated layout and assigns them to the
 * fragment's fields. unbind clears those fields and drops the reference to the fragment.
 */
package com.evsanor.shichengad.ui.fragment.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class AreaCodeSearchFragment_ViewBinding implements Unbinder {
  private AreaCodeSearchFragment target;

  @UiThread
  public AreaCodeSearchFragment_ViewBinding(AreaCodeSearchFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaCodeSearchFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvNoResult = null;
  }
}
