/*
 * Binds ViewthreadFragment's layout to its fields and click handlers. The constructor looks up
 * fifteen views: six are only stored into fragment fields, three are stored and also get a click
 * listener, and six only get a listener. Every listener passes the clicked view to the fragment's
 * single onClick(View). unbind() may be called once: it clears the nine fragment fields and
 * detaches each of the nine listeners.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;

public class ViewthreadFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second call finds it null and throws.
   */
  private ViewthreadFragment target;

  /**
   * Each clickable view is kept here so unbind() can remove its listener. Six of them, the reply
   * and info bar buttons, have no fragment field.
   */
  private View viewLinerFav;

  private View viewLinerShare;

  private View viewThumbupCount;

  private View viewReply2;

  private View viewInfoReply;

  private View viewInfoShare;

  private View viewInfoFav;

  private View viewInfoDigg;

  private View viewInfoTel;

  /**
   * target is final so the anonymous listeners can capture it. A missing id makes the required
   * lookups throw, with the quoted field or method name in the message.
   */
  @UiThread
  public ViewthreadFragment_ViewBinding(final ViewthreadFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLinerReplyBar = Utils.findRequiredViewAsType(source, R.id.lay_reply_bar, "field 'mLinerReplyBar'", LinearLayout.class);
    target.mLinerReplyBarInfo = Utils.findRequiredViewAsType(source, R.id.lay_reply_bar_info, "field 'mLinerReplyBarInfo'", LinearLayout.class);
    target.mIvInfoFav = Utils.findRequiredViewAsType(source, R.id.iv_info_fav, "field 'mIvInfoFav'", ImageView.class);
    target.mTvInfoDigg = Utils.findRequiredViewAsType(source, R.id.tv_info_digg, "field 'mTvInfoDigg'", TextView.class);
    // The view is found once and reused for both the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_fav, "field 'mLinerFav' and method 'onClick'");
    target.mLinerFav = Utils.castView(view, R.id.ll_fav, "field 'mLinerFav'", LinearLayout.class);
    this.viewLinerFav = view;
    // The debouncing listener drops rapid repeat clicks. The fragment must tell this source from
    // the others by the view passed to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLinerShare' and method 'onClick'");
    target.mLinerShare = Utils.castView(view, R.id.ll_share, "field 'mLinerShare'", LinearLayout.class);
    this.viewLinerShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_thumbup_count, "field 'mFlThumbCount' and method 'onClick'");
    target.mFlThumbCount = Utils.castView(view, R.id.fl_thumbup_count, "field 'mFlThumbCount'", FrameLayout.class);
    this.viewThumbupCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views only get a listener; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.ll_reply2, "method 'onClick'");
    this.viewReply2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_reply, "method 'onClick'");
    this.viewInfoReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_share, "method 'onClick'");
    this.viewInfoShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_fav, "method 'onClick'");
    this.viewInfoFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_digg, "method 'onClick'");
    this.viewInfoDigg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_tel, "method 'onClick'");
    this.viewInfoTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewthreadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, then each listener is detached, because the
    // listeners still capture the fragment after this.target is null.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLinerReplyBar = null;
    target.mLinerReplyBarInfo = null;
    target.mIvInfoFav = null;
    target.mTvInfoDigg = null;
    target.mLinerFav = null;
    target.mLinerShare = null;
    target.mFlThumbCount = null;

    this.viewLinerFav.setOnClickListener(null);
    this.viewLinerFav = null;
    this.viewLinerShare.setOnClickListener(null);
    this.viewLinerShare = null;
    this.viewThumbupCount.setOnClickListener(null);
    this.viewThumbupCount = null;
    this.viewReply2.setOnClickListener(null);
    this.viewReply2 = null;
    this.viewInfoReply.setOnClickListener(null);
    this.viewInfoReply = null;
    this.viewInfoShare.setOnClickListener(null);
    this.viewInfoShare = null;
    this.viewInfoFav.setOnClickListener(null);
    this.viewInfoFav = null;
    this.viewInfoDigg.setOnClickListener(null);
    this.viewInfoDigg = null;
    this.viewInfoTel.setOnClickListener(null);
    this.viewInfoTel = null;
  }
}
