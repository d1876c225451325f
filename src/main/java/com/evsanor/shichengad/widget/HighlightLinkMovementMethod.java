/*
 * Touch handling for clickable text in a TextView. On each event it maps the touch point to a
 * character offset, presses any PressableSpan under the finger, and paints a background color
 * behind the first ClickableSpan hit, then covers that color on UP or CANCEL. One shared instance
 * keeps pressedSpan and highlightedSpan between events, so a gesture is expected to run DOWN, then
 * any MOVEs, then UP or CANCEL on one view at a time. Events it does not mark as handled go to
 * LinkMovementMethod, which performs the link click itself.
 */
package com.evsanor.shichengad.widget;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evsanor.shichengad.R;

public class HighlightLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on first use and then reused, so every TextView given getInstance shares the same
     * press and highlight fields.
     */
    private static HighlightLinkMovementMethod instance;
    private PressableSpan pressedSpan;
    private ClickableSpan highlightedSpan;

    // horizontal probe distance: if the offset does not change within it, the touch is past the text end
    private int touchSlop = 90;

    /**
     * Builds the instance on the first call only; every later call returns that same object.
     */
    public static MovementMethod getInstance() {
        if (HighlightLinkMovementMethod.instance == null) {
            HighlightLinkMovementMethod.instance = new HighlightLinkMovementMethod();
        }

        return HighlightLinkMovementMethod.instance;
    }

    /**
     * Lays a new transparent BackgroundColorSpan over the span's range and clears the selection.
     * Does nothing when span is null or no longer attached to buffer.
     */
    private void clearHighlight(TextView textView, Spannable buffer, ClickableSpan span) {
        if (span != null && isSpanAttached(buffer, span)) {
            BackgroundColorSpan colorSpan = new BackgroundColorSpan(Color.TRANSPARENT);
            buffer.setSpan(colorSpan, buffer.getSpanStart(span), buffer.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Selection.removeSelection(buffer);
        }
    }

    /**
     * getSpanStart returns -1 for a span that is not in the buffer, and an empty range also counts
     * as detached: start 5 with end 5 gives false.
     */
    private boolean isSpanAttached(Spannable buffer, ClickableSpan span) {
        int start = buffer.getSpanStart(span);
        int end = buffer.getSpanEnd(span);
        return start >= 0 && end > start;
    }

    /**
     * Cancels the press but leaves pressedSpan set, so a later UP or CANCEL still finds it and
     * ends it.
     */
    public void cancelPressedSpan(TextView textView) {
        if (pressedSpan != null) {
            pressedSpan.cancelPress(textView);
        }
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable buffer, MotionEvent event) {
        boolean handled = false;

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates: subtract the padding so 0 is the text's
        // left or top edge, then add the scroll so scrolled text maps to the right line. Example:
        // touch x 120, left padding 20, scrollX 0 gives layout x 100.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int currentOffset = layout.getOffsetForHorizontal(line, x);

                // Probes a second offset touchSlop (90) px further right. getOffsetForHorizontal
                // returns the line's last offset for any x beyond the text, so on a line whose
                // text ends at x 300, a touch at 310 gives the same offset at 310 and 400, which
                // marks the touch as past the end.
                int offset16 = layout.getOffsetForHorizontal(line, x + touchSlop);
                // Only the first PressableSpan covering the offset is used; containsPoint then
                // checks the exact point, since a character offset alone can match a touch beside
                // the span.
                PressableSpan[] myguys = buffer.getSpans(currentOffset, currentOffset, PressableSpan.class);
                if (myguys != null && myguys.length != 0) {
                    if (myguys[0] != null && myguys[0].containsPoint(x, y)) {
                        pressedSpan = myguys[0];
                        pressedSpan.press(textView);
                        handled = true;
                    } else {
                        // A span at the offset whose area excludes the point is cancelled, and the
                        // event still counts as handled.
                        myguys[0].cancelPress(textView);
                        handled = true;
                    }
                }

                // The highlight is applied only when the touch lies inside the text, not past the
                // line end.
                if (currentOffset != offset16) {
                    ClickableSpan[] theAreaSpans = buffer.getSpans(currentOffset, currentOffset, ClickableSpan.class);

                    if (theAreaSpans == null || theAreaSpans.length == 0) {
                        break;
                    }

                    ClickableSpan span = theAreaSpans[0];
                    if (span != null && isSpanAttached(buffer, span)) {
                        highlightedSpan = span;
                        Selection.removeSelection(buffer);
                        // The color span is given the ClickableSpan's own start and end, so the
                        // whole link is tinted, not just the touched character.
                        BackgroundColorSpan colorSpan = new BackgroundColorSpan(textView.getContext().getResources().getColor(R.color.timeline_clickable_text_highlighted_background));
                        buffer.setSpan(colorSpan, buffer.getSpanStart(span), buffer.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // A touch past the line end is consumed here so that LinkMovementMethod does
                    // not act on the link at the clamped last offset.
                    handled = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getX();
                y = (int) event.getY();

                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();

                // A press can start during MOVE when the finger slides onto a PressableSpan, but
                // only while none is pressed.
                if (pressedSpan == null) {
                    layout = textView.getLayout();
                    line = layout.getLineForVertical(y);
                    currentOffset = layout.getOffsetForHorizontal(line, x);
                    myguys = buffer.getSpans(currentOffset, currentOffset, PressableSpan.class);

                    if (myguys != null && myguys.length != 0) {
                        if (myguys[0] != null && myguys[0].containsPoint(x, y)) {
                            pressedSpan = myguys[0];
                            pressedSpan.press(textView);
                            handled = true;
                        } else {
                            myguys[0].cancelPress(textView);
                            handled = true;
                        }
                    }
                }

                // Sliding off the pressed span cancels it and clears pressedSpan, so the following
                // UP does not release it.
                if (pressedSpan != null && !pressedSpan.containsPoint(x, y)) {
                    pressedSpan.cancelPress(textView);
                    pressedSpan = null;
                    handled = true;
                }

                // The highlight is set at most once per gesture; once highlightedSpan is set, MOVE
                // keeps it even after the finger leaves the link.
                if (highlightedSpan == null) {
                    layout = textView.getLayout();
                    line = layout.getLineForVertical(y);
                    currentOffset = layout.getOffsetForHorizontal(line, x);
                    offset16 = layout.getOffsetForHorizontal(line, x + touchSlop);

                    // A MOVE past the line end is consumed and skips the search for a span to
                    // highlight.
                    if (currentOffset == offset16) {
                        handled = true;
                        break;
                    }


                    ClickableSpan[] theAreaSpans = buffer.getSpans(currentOffset, currentOffset, ClickableSpan.class);

                    if (theAreaSpans == null || theAreaSpans.length == 0) {
                        break;
                    }

                    ClickableSpan span = theAreaSpans[0];
                    if (span != null && isSpanAttached(buffer, span)) {
                        highlightedSpan = span;
                        Selection.removeSelection(buffer);
                        BackgroundColorSpan colorSpan = new BackgroundColorSpan(textView.getContext().getResources().getColor(R.color.timeline_clickable_text_highlighted_background));
                        buffer.setSpan(colorSpan, buffer.getSpanStart(span), buffer.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP inside the pressed span releases it; UP outside cancels it. Either way the
                // event is handled, so LinkMovementMethod does not also click.
                if (pressedSpan != null) {
                    if (pressedSpan.containsPoint(x, y)) {
                        pressedSpan.release(textView);
                    } else {
                        pressedSpan.cancelPress(textView);
                    }

                    pressedSpan = null;
                    handled = true;
                }
                // The highlight is cleared on UP whether or not a press took place.
                clearHighlight(textView, buffer, highlightedSpan);
                highlightedSpan = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressedSpan != null) {
                    pressedSpan.cancelPress(textView);
                    pressedSpan = null;
                    handled = true;
                }
                clearHighlight(textView, buffer, highlightedSpan);
                highlightedSpan = null;
        }

        // Handled events drop any selection. Unhandled ones fall through to LinkMovementMethod,
        // which on UP runs ClickableSpan.onClick.
        if (handled) {
            Selection.removeSelection(buffer);
        } else {
            handled = super.onTouchEvent(textView, buffer, event);
        }
        return handled;
    }

}
