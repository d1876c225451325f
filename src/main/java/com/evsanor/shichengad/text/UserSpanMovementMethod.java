/*
 * Movement method that gives UserNameSpan a pressed highlight and counts only quick taps as
 * clicks. On down it finds the span under the finger, marks it pressed and selects its text to
 * force a redraw. Moving off the span, or any other action, clears that state. Only an event
 * within 500 ms of the down is passed to LinkMovementMethod, which fires the click. activeSpan and
 * pressTime carry over between events, so one instance tracks one gesture at a time.
 */
package com.evsanor.shichengad.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class UserSpanMovementMethod extends LinkMovementMethod {
    private UserNameSpan activeSpan;
    private long pressTime;

    private UserNameSpan findSpanAt(TextView tv, Spannable spannable, MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        // Converts view coordinates to layout coordinates: padding is subtracted and scroll is
        // added, so scrolled text still maps to the right character.
        x -= tv.getTotalPaddingLeft();
        y -= tv.getTotalPaddingTop();

        x += tv.getScrollX();
        y += tv.getScrollY();

        Layout layout = tv.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // Spans touching the offset are returned and the first one is used; null means the touch
        // missed any user name.
        UserNameSpan[] spans = spannable.getSpans(off,off,UserNameSpan.class);
        if(spans.length>0){
            return  spans[0];
        }else{
            return  null;
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {  //手指落下时记录时间
            pressTime = System.currentTimeMillis();
            activeSpan = findSpanAt(widget, buffer, event);  //获取按到的span
            if (activeSpan != null) {
                activeSpan.setPressed(true);     //设置span为点击状态
                Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));   //设置需要刷新的区域
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {   //移动时
            UserNameSpan span = findSpanAt(widget, buffer, event); //获取新的Span
            // Moving onto another span, or onto plain text, cancels the press, and moving back
            // does not press it again.
            if (activeSpan != null && span != activeSpan) {        //上一次按下的Span有效 而且和后来按下的不同
                activeSpan.setPressed(false);
                activeSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Up, cancel and any other action end the press. A quick release is handed to the
            // parent, which clicks on ACTION_UP.
            if (activeSpan != null) {
                activeSpan.setPressed(false);
                activeSpan = null;
                Selection.removeSelection(buffer);
                if (System.currentTimeMillis() - pressTime < 500) {
                    super.onTouchEvent(widget, buffer, event);
                }
            }
        }
        // Always consumes the event, so the TextView does not handle these touches itself.
        return true;
    }
}
