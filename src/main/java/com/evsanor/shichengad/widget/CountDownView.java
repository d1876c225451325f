/*
 * A round skip button: a white disc with the label "跳过" over a pie arc that sweeps clockwise from
 * the top as a countdown. start() drives the sweep with a 5-second animator and calls
 * FinishListener.onFinish at the end unless stop() was called. run() is a second driver that steps
 * progress by 2 degrees per posted tick and fires the listener at 360. progress and stopped are
 * shared by both drivers and onDraw.
 */
package com.evsanor.shichengad.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evsanor.shichengad.main.media.MediaUtils;

public class CountDownView extends View implements Runnable {
    private Paint arcPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    protected float textOffset;
    /**
     * This is built lazily on the first draw from the size and padding at that moment, and is not
     * recomputed if the view is resized.
     */
    private RectF arcBounds;
    /**
     * Only run() reads this; the animator in start() has its own fixed 5000 ms.
     */
    private int countdownSeconds = 5;
    private int progress;
    private FinishListener listener;
    private boolean stopped;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(MediaUtils.dp2px(context, 2.0F));
        arcPaint.setColor(0xFF24CF5F);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(MediaUtils.dp2px(context, 12.0F));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The baseline offset is the descent plus half the full line height. onDraw adds it to a y
        // of one third of the view height.
        textOffset = fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2;
    }

    private float getTextX() {
        Rect rect = new Rect();
        textPaint.getTextBounds("跳过", 0, 2, rect);
        // Half the label width; subtracting it from the centre x centres the label horizontally.
        return rect.width() / 2;
    }

    public void stop() {
        stopped = true;
    }

    public void start() {
        // The value is the sweep angle in degrees, 0 to 360, over 5 seconds.
        ValueAnimator animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(5000);
        animator.addUpdateListener(animation -> {
            // stop() only freezes the arc. The animator keeps running, but onAnimationEnd skips
            // onFinish.
            if (stopped) {
                return;
            }
            progress = (int) animation.getAnimatedValue();
            invalidate();
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null && !stopped) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcBounds == null) {
            arcBounds = new RectF();
            arcBounds.left = getPaddingLeft();
            arcBounds.top = getPaddingTop();
            arcBounds.right = getWidth() - getPaddingRight();
            arcBounds.bottom = getHeight() - getPaddingBottom();
        }

        int width = getWidth();
        int height = getHeight();
        // The left padding is used for both sides. For example, width 100, left padding 10 and 1
        // dp = 3 px give (100 - 20) / 2 - 3 = 37, just inside the arc bounds, so only a thin ring
        // of the arc shows around the disc.
        int radius = (width - getPaddingLeft() * 2) / 2 - MediaUtils.dp2px(getContext(), 1.0F);

        // With useCenter true, the arc is a wedge from 12 o'clock (-90 degrees) sweeping progress
        // degrees. The disc drawn next covers its centre lines.
        canvas.drawArc(arcBounds, -90, progress, true, arcPaint);
        canvas.drawCircle(width / 2, height / 2, radius, circlePaint);
        canvas.drawText("跳过", width / 2 - getTextX(), height / 3 + textOffset, textPaint);
    }

    @Override
    public void run() {
        // A stopped run resets progress and does not repost, so ticking ends. No invalidate is
        // called, so the view redraws only on its next draw.
        if (stopped) {
            progress = 0;
            return;
        }
        progress += 2;
        if (progress < 360) {
            // 5 * 1000 / 180 is 27 ms with integer division. 180 ticks of 2 degrees reach 360 in
            // about 4.9 s when starting from 0.
            postDelayed(this, countdownSeconds * 1000 / 180);
            invalidate();
        } else if (listener != null) {
            listener.onFinish();
        }
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public interface FinishListener {
        void onFinish();
    }
}
