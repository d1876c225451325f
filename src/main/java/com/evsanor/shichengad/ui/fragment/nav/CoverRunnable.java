/*
 * Run after a delay once the category popup starts opening: it dims the cover layer, makes a click
 * on it close the popup by the same height, then calls showCategoryPopup again.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import com.evsanor.shichengad.R;

class CoverRunnable implements Runnable {

    final ForumFragment fragment;
    final int popupHeight;


    CoverRunnable(ForumFragment f, int h) {
        fragment = f;
        popupHeight = h;
    }

    @Override
    public void run() {
        fragment.mCoverLayout.setBackgroundResource(R.color.color_black_40);
        fragment.mCoverLayout.setOnClickListener(new CoverClickListener(this));
        fragment.showCategoryPopup();
    }
}
