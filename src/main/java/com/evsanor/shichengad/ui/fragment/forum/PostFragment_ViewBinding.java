/*
 * Binds PostFragment's layout to its fields and click handlers. The constructor looks up each view
 * in the source hierarchy and stores it into the fragment. For eight views it also installs a
 * debouncing click listener that forwards to the fragment's single onClick(View). Views that carry
 * a listener are also kept in this object's own fields, so unbind() can detach them later.
 * unbind() may run once after the constructor: it clears the fragment's 23 view fields, then
 * removes each listener and drops the reference.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.RichEditText;
import com.evsanor.shichengad.widget.TweetPicturesPreviewer;
import com.youth.banner.Banner;

public class PostFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; it becomes null in unbind(), which is how a second unbind()
   * call is detected.
   */
  private PostFragment target;

  /**
   * Every view that gets a click listener is also held here, apart from the fragment's fields. The
   * insert photo and insert Jiacu buttons have no fragment field at all, and unbind() still has to
   * reach every listener.
   */
  private View viewEditContent;

  private View viewIconBack;

  private View viewIconSend;

  private View viewTvAddress;

  private View viewIvDelAddress;

  private View viewInsertVideo;

  private View viewInsertPhoto;

  private View viewInsertJiacu;

  /**
   * target is final because the anonymous listeners capture it. That captured reference outlives
   * this.target being set to null in unbind(). Each required lookup throws an
   * IllegalStateException naming the quoted field or method if the id is missing from source, so
   * the layout must contain every id used here.
   */
  @UiThread
  public PostFragment_ViewBinding(final PostFragment target, View source) {
    this.target = target;

    View view;
    target.mNavtitle = Utils.findRequiredViewAsType(source, R.id.tv_navtitle, "field 'mNavtitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'mScrollView'", ScrollView.class);
    target.mEditSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'mEditSubject'", EditText.class);
    target.mLinerSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'mLinerSubject'", LinearLayout.class);
    // A view that is both a field and a click target is found once. It is cast with castView for
    // the field and reused for the listener, so both refer to the same View instance.
    view = Utils.findRequiredView(source, R.id.edit_content, "field 'mEditContent' and method 'onClick'");
    target.mEditContent = Utils.castView(view, R.id.edit_content, "field 'mEditContent'", RichEditText.class);
    this.viewEditContent = view;
    // Every listener here forwards to the same target.onClick and passes the clicked view, so the
    // fragment tells the eight sources apart by that view. The debouncing base class drops rapid
    // repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayImages = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mLayImages'", TweetPicturesPreviewer.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'mIconBack' and method 'onClick'");
    // mIconBack is stored as the plain View without castView, unlike the other clickable fields.
    target.mIconBack = view;
    this.viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutOptions = Utils.findRequiredViewAsType(source, R.id.layout_option, "field 'mLayoutOptions'", LinearLayout.class);
    target.mLayoutOptionsWraper = Utils.findRequiredViewAsType(source, R.id.layout_option_wraper, "field 'mLayoutOptionsWraper'", LinearLayout.class);
    target.mTvSubjectRequired = Utils.findRequiredViewAsType(source, R.id.tv_subject_required, "field 'mTvSubjectRequired'", TextView.class);
    target.mLinerThreadTypes = Utils.findRequiredViewAsType(source, R.id.ll_threadtypes, "field 'mLinerThreadTypes'", LinearLayout.class);
    target.mTvThreadtypesRequired = Utils.findRequiredViewAsType(source, R.id.tv_threadtypes_required, "field 'mTvThreadtypesRequired'", TextView.class);
    target.mSpinnerThreadtypes = Utils.findRequiredViewAsType(source, R.id.spinner_threadtypes, "field 'mSpinnerThreadtypes'", Spinner.class);
    target.mTitleTopLine = Utils.findRequiredView(source, R.id.view_title_top_line, "field 'mTitleTopLine'");
    view = Utils.findRequiredView(source, R.id.icon_send, "field 'mIconSend' and method 'onClick'");
    target.mIconSend = Utils.castView(view, R.id.icon_send, "field 'mIconSend'", ImageView.class);
    this.viewIconSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLinerLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLinerLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAdress' and method 'onClick'");
    target.mTvAdress = Utils.castView(view, R.id.tv_address, "field 'mTvAdress'", TextView.class);
    this.viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_address, "field 'mIvDelAdress' and method 'onClick'");
    target.mIvDelAdress = Utils.castView(view, R.id.iv_del_address, "field 'mIvDelAdress'", ImageView.class);
    this.viewIvDelAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLinerContentTitle = Utils.findRequiredViewAsType(source, R.id.ll_content_title, "field 'mLinerContentTitle'", LinearLayout.class);
    target.mLLGADBanner = Utils.findRequiredViewAsType(source, R.id.ll_gad_banner, "field 'mLLGADBanner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_insert_video_on_editor, "field 'mIvInsertVideo' and method 'onClick'");
    target.mIvInsertVideo = Utils.castView(view, R.id.img_insert_video_on_editor, "field 'mIvInsertVideo'", ImageView.class);
    this.viewInsertVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLLInfoBanner = Utils.findRequiredViewAsType(source, R.id.ll_info_banner, "field 'mLLInfoBanner'", LinearLayout.class);
    target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.info_ad_banner, "field 'mAdBanner'", Banner.class);
    // This button and the next one only get a click listener and no fragment field. Only
    // viewInsertPhoto and viewInsertJiacu in this binding refer to them.
    view = Utils.findRequiredView(source, R.id.img_insert_photo_on_editor, "method 'onClick'");
    this.viewInsertPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_insert_jiacu_on_editor, "method 'onClick'");
    this.viewInsertJiacu = view;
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
    PostFragment target = this.target;
    // Setting target to null before anything else makes a repeated unbind() throw here instead of
    // touching the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields releases the view hierarchy while the fragment itself
    // may stay alive. Fragment code that reads these fields after unbind() sees null.
    target.mNavtitle = null;
    target.mScrollView = null;
    target.mEditSubject = null;
    target.mLinerSubject = null;
    target.mEditContent = null;
    target.mLayImages = null;
    target.mIconBack = null;
    target.mLayoutOptions = null;
    target.mLayoutOptionsWraper = null;
    target.mTvSubjectRequired = null;
    target.mLinerThreadTypes = null;
    target.mTvThreadtypesRequired = null;
    target.mSpinnerThreadtypes = null;
    target.mTitleTopLine = null;
    target.mIconSend = null;
    target.mLinerLocation = null;
    target.mTvAdress = null;
    target.mIvDelAdress = null;
    target.mLinerContentTitle = null;
    target.mLLGADBanner = null;
    target.mIvInsertVideo = null;
    target.mLLInfoBanner = null;
    target.mAdBanner = null;

    // Removing each listener cuts the link from the view to its anonymous listener, which still
    // captures the fragment. Setting the field to null then drops this binding's own reference.
    this.viewEditContent.setOnClickListener(null);
    this.viewEditContent = null;
    this.viewIconBack.setOnClickListener(null);
    this.viewIconBack = null;
    this.viewIconSend.setOnClickListener(null);
    this.viewIconSend = null;
    this.viewTvAddress.setOnClickListener(null);
    this.viewTvAddress = null;
    this.viewIvDelAddress.setOnClickListener(null);
    this.viewIvDelAddress = null;
    this.viewInsertVideo.setOnClickListener(null);
    this.viewInsertVideo = null;
    this.viewInsertPhoto.setOnClickListener(null);
    this.viewInsertPhoto = null;
    this.viewInsertJiacu.setOnClickListener(null);
    this.viewInsertJiacu = null;
  }
}
