/*
 * Builds six single-digit EditTexts in a horizontal row and links them through state they share:
 * the boxes array, which every box's listeners index into, and the one completion listener. A
 * digit typed into a box moves focus to the next box. Delete in an empty box clears and focuses
 * the previous one. A digit in the last box reports getContent, but only when all six boxes hold a
 * digit.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;
import net.oschina.common.adapter.TextWatcherAdapter;

/**
 * Row of six one-digit boxes for an SMS code. Typing moves on to the next box, delete in an empty
 * box goes back one, and filling the last box reports the whole code.
 */
public class VerifyEditText extends LinearLayout {

    /**
     * Number of boxes; getContent counts as complete only when its length equals this.
     */
    private static final int LENGTH = 6;

    /**
     * Filled in order by the constructor; the listeners reach their neighbours through it, which
     * works because they only run after construction has ended.
     */
    private final EditText[] boxes = new EditText[LENGTH];
    private OnCompleteListener listener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // Box height in pixels is 44 dp, truncated, e.g. 121 at density 2.75; the width comes from
        // the equal weights below.
        int size = (int) (44 * density);
        for (int i = 0; i < LENGTH; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // At most one character per box, so each box's text is its digit and getContent just
            // joins them.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(20);
            box.setPadding(0, 0, 0, 0);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            background.setStroke((int) density, ContextCompat.getColor(context, R.color.gray));
            box.setBackground(background);
            box.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, as the delete handling below does, also fires this; empty
                    // text neither moves focus nor reports.
                    if (s.length() == 0) {
                        return;
                    }
                    if (index < LENGTH - 1) {
                        boxes[index + 1].requestFocus();
                    } else if (listener != null && getContent().length() == LENGTH) {
                        listener.onComplete(getContent());
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down of delete in an already empty box other than the first is
                    // taken; otherwise false lets the EditText delete its own digit as usual.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            // Width 0 with weight 1 shares the row equally among the six boxes, and each box after
            // the first gets an 8 dp left margin.
            LayoutParams params = new LayoutParams(0, size, 1);
            if (i > 0) {
                params.leftMargin = (int) (8 * density);
            }
            addView(box, params);
            boxes[i] = box;
        }
    }

    /**
     * The digits typed so far, in box order.
     */
    public String getContent() {
        StringBuilder builder = new StringBuilder();
        for (EditText box : boxes) {
            builder.append(box.getText());
        }
        return builder.toString();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }
}
