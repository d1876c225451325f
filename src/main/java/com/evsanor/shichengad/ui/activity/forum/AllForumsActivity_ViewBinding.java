/*
 * Binds the content LinearLayout of an AllForumsActivity from the window's decor view or a given
 * source, and nulls it on unbind. The target is cleared first in unbind, so a second unbind
 * throws.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class AllForumsActivity_ViewBinding implements Unbinder {
  private AllForumsActivity target;

  @UiThread
  public AllForumsActivity_ViewBinding(AllForumsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllForumsActivity_ViewBinding(AllForumsActivity target, View source) {
    this.target = target;

    // Throws if ll_content is absent or is not a LinearLayout.
    target.mLinerContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLinerContent'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AllForumsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinerContent = null;
  }
}
