package com.evsanor.shichengad.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Image inside text that can be pressed like a button. HighlightLinkMovementMethod hit-tests it
 * with containsPoint (layout coordinates) and drives press, release and cancelPress; a release
 * inside the image is a click. The drawable's pressed state follows the finger.
 */
abstract class PressableSpan extends ImageSpan {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] NORMAL = {};

    private final Rect bounds = new Rect();

    PressableSpan(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }

    protected abstract void onClick(TextView textView);

    /**
     * Records where the image is drawn, for containsPoint.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Rect drawableBounds = getDrawable().getBounds();
        int drawTop = bottom - drawableBounds.height();
        bounds.set((int) x, drawTop, (int) x + drawableBounds.width(), bottom);
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    boolean containsPoint(int x, int y) {
        return bounds.contains(x, y);
    }

    void press(TextView textView) {
        setPressed(textView, true);
    }

    void release(TextView textView) {
        setPressed(textView, false);
        onClick(textView);
    }

    void cancelPress(TextView textView) {
        setPressed(textView, false);
    }

    private void setPressed(TextView textView, boolean pressed) {
        getDrawable().setState(pressed ? PRESSED : NORMAL);
        textView.invalidate();
    }
}
