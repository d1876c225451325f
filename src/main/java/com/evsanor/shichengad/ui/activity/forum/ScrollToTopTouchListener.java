/*
 * Scrolls the thread page back to its top after exactly two quick taps, using the activity's
 * multi-tap timing; as a subclass of that inner class, it needs the activity as its enclosing
 * instance.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.MotionEvent;
import android.view.View;

class ScrollToTopTouchListener extends Viewthread2Activity.MultiTapTouchListener {
    final Viewthread2Activity activity;

    ScrollToTopTouchListener(Viewthread2Activity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    void onTapCompleted(View view, MotionEvent event, int tapCount) {
        if (tapCount == 2) {
            activity.scrollToTop();
        }
    }
}
