/*
 * Binds the feedback screen's views to fields of a FeedBackActivity and sends taps on two image
 * views to its onClick, then undoes all of it in unbind. The one-argument constructor searches
 * under the window's decor view. The two-argument one does the lookups and keeps the two tapped
 * views in fields so unbind can later detach their listeners. Each binding may be unbound once; a
 * second call throws.
 */
package com.evsanor.shichengad.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FeedBackActivity target;

  /**
   * Kept only so unbind can remove the click listener from the add image.
   */
  private View ivAddView;

  private View ivClearImgView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the decor view so any view in the activity's window can be found, which means the
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.rb_error = Utils.findRequiredViewAsType(source, R.id.rb_error, "field 'rb_error'", RadioButton.class);
    target.et_feed_back = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'et_feed_back'", EditText.class);
    // One lookup serves both the field and the click listener; a required lookup throws if the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_img, "field 'iv_clear_img' and method 'onClick'");
    target.iv_clear_img = Utils.castView(view, R.id.iv_clear_img, "field 'iv_clear_img'", ImageView.class);
    ivClearImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_error = null;
    target.et_feed_back = null;
    target.iv_add = null;
    target.iv_clear_img = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the activity.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivClearImgView.setOnClickListener(null);
    ivClearImgView = null;
  }
}
