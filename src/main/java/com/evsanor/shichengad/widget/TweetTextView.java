package com.evsanor.shichengad.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of posts, tweets and messages. With dispatchToParent a touch that starts outside any link
 * is not taken, so it reaches the list row behind the text.
 */
public class TweetTextView extends AppCompatTextView {

    private boolean dispatchToParent;

    public TweetTextView(Context context) {
        super(context);
    }

    public TweetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TweetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDispatchToParent(boolean dispatchToParent) {
        this.dispatchToParent = dispatchToParent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dispatchToParent && event.getAction() == MotionEvent.ACTION_DOWN && !isOverLink(event)) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOverLink(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return false;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Past the end of the line the offset clamps to the last character, which is no hit.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        return ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0;
    }
}
