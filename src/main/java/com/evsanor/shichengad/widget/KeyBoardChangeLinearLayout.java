package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that tells when the soft keyboard opens or closes, judged by its own height
 * shrinking or growing by more than a quarter of the screen (the window must resize for the
 * keyboard).
 */
public class KeyBoardChangeLinearLayout extends LinearLayout {

    private OnKeyBoardChangeListener listener;

    public KeyBoardChangeLinearLayout(Context context) {
        super(context);
    }

    public KeyBoardChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardChangeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            listener.onKeyBoardChange(true);
        } else if (h - oldh > threshold) {
            listener.onKeyBoardChange(false);
        }
    }

    public interface OnKeyBoardChangeListener {
        void onKeyBoardChange(boolean showing);
    }
}
