/*
 * Toggles an emoji panel that takes turns on screen with the soft keyboard for an EditText. The
 * factories build the controller, and the constructor wires the focus and click listeners at once,
 * so the views passed in must be non-null. Showing the panel hides the keyboard first and makes
 * the panel visible 300 ms later through a Handler task. Hiding cancels that task, so a hide
 * issued during the gap wins. A PanelListener, when given, is told of each show and hide, and
 * insertEmoji puts emoji spans into the text at the cursor or over the selection.
 */
package com.evsanor.shichengad.behavior;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.evsanor.shichengad.main.emoji.EmojiItem;
import com.evsanor.shichengad.main.emoji.EmojiSpanUtils;

/**
 * 用于管理表情面板的配置类
 */
public class EmojiPanelController {
    private Context context;
    private EditText editText;
    private ImageView emojiButton;
    private ViewGroup panelView;
    private PanelListener listener;
    private boolean keyboardShown;
    /**
     * The handler is created on the first showPanel call. pendingShow is non-null only after that
     * point, which is why hidePanel can use the handler once it has checked pendingShow.
     */
    private Handler handler;
    /**
     * Holds the delayed show task, or null when none is waiting. The task sets this back to null
     * when it runs.
     */
    private Runnable pendingShow;

    public interface PanelListener{

        void onPanelShown(EmojiPanelController controller);

        void onPanelHidden(EmojiPanelController controller);

    }

    /**
     * Behaves like createWithListener with a null listener, so show and hide events are not
     * reported.
     */
    public static EmojiPanelController create(Context context,
                                              EditText editText,
                                              ImageView emoticonBtn,
                                              ViewGroup panelContainer){
        EmojiPanelController controller = new EmojiPanelController(context, editText,
                emoticonBtn, panelContainer, null);
        return controller;
    }

    public static EmojiPanelController createWithListener(Context context,
                                                          EditText editText,
                                                          ImageView emoticonBtn,
                                                          ViewGroup panelContainer,
                                                          PanelListener listener){
        EmojiPanelController controller = new EmojiPanelController(context, editText,
                emoticonBtn, panelContainer, listener);
        return controller;
    }

    private EmojiPanelController(Context context,
                                 EditText editText,
                                 ImageView emoticonBtn,
                                 ViewGroup panelContainer,
                                 PanelListener listener){
        this.emojiButton = emoticonBtn;
        this.editText = editText;
        this.context = context;
        this.panelView = panelContainer;
        this.listener = listener;
        // Attaching the listeners here replaces any focus or click listener already set on
        // editText and emojiButton.
        bindListeners();
    }

    private void hidePanel(){
        // Cancelling the pending task stops a show started up to 300 ms earlier from reopening the
        // panel after this hide.
        if(pendingShow != null){
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        panelView.setVisibility(View.GONE);
        emojiButton.setSelected(false);
        if (listener != null){
            // onPanelHidden fires on every call, even when the panel was already hidden.
            listener.onPanelHidden(this);
        }
    }

    private void hideKeyboard(){
        // 以下代码可确保显示表情面板前收起键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the EditText's window token and no flags, and keyboardShown
        // is cleared whatever the call returns.
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
        keyboardShown = false;
    }

    private void bindListeners(){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the panel so that it and the keyboard are not shown
                // together, and losing focus hides the keyboard.
                if(hasFocus){
                    hidePanel();
                }else{
                    hideKeyboard();
                }
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the field closes an open panel. With the panel closed, the tap does
                // nothing here.
                if(isPanelVisible()){
                    hidePanel();
                }
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the panel. It hides a visible panel and otherwise calls
                // showPanel, which restarts any pending show.
                if(isPanelVisible()){
                    hidePanel();
                }else{
                    showPanel();
                }
            }
        });
    }

    /**
     * 表情面板是否显示
     * @return
     */
    private boolean isPanelVisible(){
        return panelView.getVisibility() == View.VISIBLE;
    }

    /**
     * This is the public way into hidePanel, so it also cancels a pending show and notifies the
     * listener.
     */
    public void dismiss(){
        hidePanel();
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * 插入表情
     * @param emoji
     */
    public void insertEmoji(EmojiItem emoji){
        if(editText != null && emoji != null){
            // start can be greater than end when text was selected backwards, which is why the
            // replace below orders the two with min and max.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            // With no selection, the emoji is inserted at the cursor. A selected range is replaced by
            // the emoji instead.
            if(start == end){
                editText.getText().insert(start, EmojiSpanUtils.toSpannable(context.getResources(), emoji.getName()));
            }else{
                Spannable spannable = EmojiSpanUtils.toSpannable(context.getResources(), emoji.getName());
                Editable messageBody = editText.getText();
                // The whole spannable, from 0 to its length, replaces the selected range.
                messageBody.replace(Math.min(start,end), Math.max(start,end), spannable, 0, spannable.length());
            }
        }
    }

    public boolean handleBackPress(){
        // Returns false when it used the back press to close the panel or the keyboard, and true
        // only when neither needed closing.
        if(isPanelVisible()){
            hidePanel();
            return false;
        }
        if(isKeyboardShown()){
            hideKeyboard();
            return false;
        }
        return true;
    }

    public void showPanel(){
        // The button shows as selected right away, up to 300 ms before the panel becomes visible.
        emojiButton.setSelected(true);
        hideKeyboard();
        if(handler == null){
            // new Handler() binds to the calling thread's Looper, so showPanel must run on a
            // thread that has one, such as the main thread.
            handler = new Handler();
        }
        if(pendingShow != null){
            // Any earlier pending show is dropped, so only one task waits at a time.
            handler.removeCallbacks(pendingShow);
        }
        // The panel appears 300 ms after the keyboard is asked to hide. Until then isPanelVisible
        // is false, so a second tap in that window calls showPanel again and restarts the wait.
        pendingShow = new Runnable() {
            @Override
            public void run() {
                // The field is cleared first, so a later hidePanel finds no task to cancel.
                pendingShow = null;
                panelView.setVisibility(View.VISIBLE);
                if(listener != null){
                    listener.onPanelShown(EmojiPanelController.this);
                }
            }
        };
        handler.postDelayed(pendingShow,300);
    }
}
