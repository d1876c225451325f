/*
 * Draws the 27 characters of LETTERS in equal-height cells down the padded height, and maps a
 * touch's y to the same cells. onTouchEvent reports a letter only when the cell under the finger
 * changes, which it tracks through lastIndex. It resets lastIndex on up or cancel, so the next
 * touch reports its first letter again.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;

/**
 * Vertical A-Z (and #) bar beside a list. Touching or sliding over it reports the letter under
 * the finger; lifting the finger reports the end.
 */
public class IndexView extends View {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexTouchListener listener;
    private int lastIndex = -1;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(ContextCompat.getColor(context, R.color.gray));
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 540 px of inner height gives 20 px cells.
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length();
        float x = getWidth() / 2f;
        // Offset from a cell's top to the baseline that centres the text vertically; ascent is
        // negative, so ascent -10 and descent 3 in a 20 px cell give 10 + 3.5 = 13.5.
        float baseline = cell / 2 - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS, i, i + 1, x, getPaddingTop() + i * cell + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length();
                // A y of 45 with 20 px cells and no padding gives index 2, the letter C.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                // Clamped so a drag above or below the bar reports A or #.
                index = Math.max(0, Math.min(index, LETTERS.length() - 1));
                if (index != lastIndex && listener != null) {
                    listener.onIndexTouchMove(LETTERS.charAt(index));
                }
                lastIndex = index;
                // Returning true for the down event keeps the following move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastIndex = -1;
                if (listener != null) {
                    listener.onIndexTouchUp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnIndexTouchListener {
        void onIndexTouchMove(char indexLetter);

        void onIndexTouchUp();
    }
}
