/*
 * Connects SettingFragment's nine view fields to the inflated root by id. Each view is looked up
 * as required and, except for the two separator lines, cast to its field's declared type. unbind
 * nulls every field exactly once and throws on a repeat call. The nulled fields let fragment code
 * such as updateCheckVersionDot and the push callbacks detect that teardown has happened.
 */
package com.evsanor.shichengad.ui.fragment.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.ToggleButton;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment fragment;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    fragment.mRlCheck_version = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'mRlCheck_version'", FrameLayout.class);
    fragment.mTbDoubleClickUpdateNotice = Utils.findRequiredViewAsType(source, R.id.tb_update_notice, "field 'mTbDoubleClickUpdateNotice'", ToggleButton.class);
    // The separator lines are plain View fields, so they are looked up without a type cast.
    fragment.mSettingLineTop = Utils.findRequiredView(source, R.id.setting_line_top, "field 'mSettingLineTop'");
    fragment.mSettingLineBottom = Utils.findRequiredView(source, R.id.setting_line_bottom, "field 'mSettingLineBottom'");
    fragment.mCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'mCancel'", FrameLayout.class);
    fragment.mTvCheckVersionDot = Utils.findRequiredViewAsType(source, R.id.check_version_dot, "field 'mTvCheckVersionDot'", TextView.class);
    fragment.mTvFeedbackDot = Utils.findRequiredViewAsType(source, R.id.feedback_dot, "field 'mTvFeedbackDot'", TextView.class);
    fragment.mTbDoubleClickPush = Utils.findRequiredViewAsType(source, R.id.tb_push, "field 'mTbDoubleClickPush'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment fragment = this.fragment;
    // The fragment reference is nulled on the first unbind, so any later call throws instead of
    // clearing fields twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mTvCacheSize = null;
    fragment.mRlCheck_version = null;
    fragment.mTbDoubleClickUpdateNotice = null;
    fragment.mSettingLineTop = null;
    fragment.mSettingLineBottom = null;
    fragment.mCancel = null;
    fragment.mTvCheckVersionDot = null;
    fragment.mTvFeedbackDot = null;
    fragment.mTbDoubleClickPush = null;
  }
}
