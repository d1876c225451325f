/*
 * Draws a two-state switch from paint calls alone, so no images are needed. The on flag drives
 * both the track colour and the knob side. Only toggle() (which every click reaches through the
 * listener set in the constructor) notifies OnToggleChangedListener. check() and uncheck() change
 * the state and redraw silently, which suits setting the state from code without echoing it back.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap or toggle() flips it and tells
 * the listener; check() and uncheck() only set the state.
 */
public class ToggleButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every click goes through toggle(), so a tap both flips the state and notifies the
        // listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Sets the state and redraws without a listener call.
     */
    public void check() {
        on = true;
        invalidate();
    }

    public void uncheck() {
        on = false;
        invalidate();
    }

    public void toggle() {
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onToggleChanged(on);
        }
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50dp by 30dp; resolveSize keeps an exact parent size and caps at an at-most
        // limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track fills the area inside the padding.
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + height);
        // Half the height as corner radius turns both ends into semicircles.
        float radius = height / 2;
        paint.setColor(ContextCompat.getColor(getContext(), on ? R.color.main_green : R.color.grey_300));
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob is inset by a fifteenth of the height. With a 60px height the radius is 30, the
        // inset is 4, and the knob radius is 26. Its centre sits 30px in from the right end when
        // on and from the left end when off.
        float inset = height / 15;
        float cx = on ? track.right - radius : track.left + radius;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }
}
