/*
 * Handles a click on the dimmed cover layer by sliding the forum popup away, using the height kept
 * in its runnable.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;

class CoverClickListener implements View.OnClickListener {

    final CoverRunnable runnable;

    CoverClickListener(CoverRunnable r) {
        runnable = r;
    }

    @Override
    public void onClick(View v) {
        this.runnable.fragment.hidePopup(runnable.popupHeight);
    }
}
