/*
 * Scrolls the portal article to the top when a toolbar tap burst ends with exactly two taps.
 */
package com.evsanor.shichengad.ui.activity.portal;

import android.view.MotionEvent;
import android.view.View;

class ScrollToTopTouchListener extends PortalViewActivity.MultiTapTouchListener {

    final PortalViewActivity activity;

    ScrollToTopTouchListener(PortalViewActivity activity) {
        // The parent is an inner class, so it needs an enclosing activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    void onMultiTap(View view, MotionEvent event, int tapCount) {
        if (tapCount == 2) {
            activity.scrollToTop();
        }
    }
}
