/*
 * Wires ChatActivity's chat input views to its fields and click handler through ButterKnife, on
 * top of the binding done for BaseRecyclerViewActivity. The constructor looks up each view by
 * resource id under the source view and casts it into the activity's fields. For nine clickable
 * views it also installs a debouncing listener that forwards to target.onClick, and keeps each of
 * those views in a private field so unbind can detach the listener later. unbind works once: it
 * nulls the activity fields, removes the listeners and then lets the superclass clear its own
 * bindings.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseRecyclerViewActivity_ViewBinding;
import com.evsanor.shichengad.widget.KeyBoardChangeLinearLayout;

public class ChatActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that null marks the binding
   * as cleared.
   */
  private ChatActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the message edit text; the view
   * fields below play the same role for their buttons.
   */
  private View viewSendMessage;

  private View viewMore;

  private View viewSend;

  private View viewSetModeVoice;

  private View viewSetModeKeyboard;

  private View viewPressToSpeak;

  private View viewMoreDetail;

  private View viewTakePicture;

  private View viewPicture;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * layout.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    // The superclass binds its own views first, from the same source, before the chat fields are
    // assigned.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // description string names the field in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.et_sendmessage, "field 'mEditTextContent' and method 'onClick'");
    target.mEditTextContent = Utils.castView(view, R.id.et_sendmessage, "field 'mEditTextContent'", EditText.class);
    viewSendMessage = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edittext_layout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'edittext_layout'", RelativeLayout.class);
    target.ll_keyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'll_keyboard'", KeyBoardChangeLinearLayout.class);
    target.recordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'recordingContainer'", RelativeLayout.class);
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.tv_record_text = Utils.findRequiredViewAsType(source, R.id.tv_record_text, "field 'tv_record_text'", TextView.class);
    target.recordingHint = Utils.findRequiredViewAsType(source, R.id.recording_hint, "field 'recordingHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", Button.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'buttonSend' and method 'onClick'");
    target.buttonSend = Utils.castView(view, R.id.btn_send, "field 'buttonSend'", Button.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice' and method 'onClick'");
    target.buttonSetModeVoice = Utils.castView(view, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice'", Button.class);
    viewSetModeVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard' and method 'onClick'");
    target.buttonSetModeKeyboard = Utils.castView(view, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard'", Button.class);
    viewSetModeKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_press_to_speak, "field 'buttonPressToSpeak' and method 'onClick'");
    // Press-to-speak is a LinearLayout rather than a Button, so the cast uses LinearLayout.class;
    // changing its type in the layout makes binding fail here.
    target.buttonPressToSpeak = Utils.castView(view, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'", LinearLayout.class);
    viewPressToSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_voice_press = Utils.findRequiredViewAsType(source, R.id.tv_voice_press, "field 'tv_voice_press'", TextView.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'btnContainer'", LinearLayout.class);
    target.iv_emoticons_normal = Utils.findRequiredViewAsType(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'", ImageView.class);
    target.iv_emoticons_checked = Utils.findRequiredViewAsType(source, R.id.iv_emoticons_checked, "field 'iv_emoticons_checked'", ImageView.class);
    // These three views are bound only for clicks; no activity field receives them, so the private
    // view field is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.btn_more_detail, "method 'onClick'");
    viewMoreDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_picture, "method 'onClick'");
    viewTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture, "method 'onClick'");
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.more = null;
    target.mEditTextContent = null;
    target.edittext_layout = null;
    target.ll_keyboard = null;
    target.recordingContainer = null;
    target.micImage = null;
    target.tv_record_text = null;
    target.recordingHint = null;
    target.btnMore = null;
    target.buttonSend = null;
    target.buttonSetModeVoice = null;
    target.buttonSetModeKeyboard = null;
    target.buttonPressToSpeak = null;
    target.tv_voice_press = null;
    target.btnContainer = null;
    target.iv_emoticons_normal = null;
    target.iv_emoticons_checked = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the activity.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewSetModeVoice.setOnClickListener(null);
    viewSetModeVoice = null;
    viewSetModeKeyboard.setOnClickListener(null);
    viewSetModeKeyboard = null;
    viewPressToSpeak.setOnClickListener(null);
    viewPressToSpeak = null;
    viewMoreDetail.setOnClickListener(null);
    viewMoreDetail = null;
    viewTakePicture.setOnClickListener(null);
    viewTakePicture = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;

    // Superclass bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
