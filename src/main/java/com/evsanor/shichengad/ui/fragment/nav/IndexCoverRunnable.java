package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;

import com.evsanor.shichengad.R;

/**
 * Darkens the cover layout behind the category popup and makes a tap on it dismiss the popup.
 */
class IndexCoverRunnable implements Runnable {
    /**
     * fragment.mCoverLayout must still be bound when this runs 400 ms after being posted.
     */
    final IndexFragment fragment;

    final int offset;

    IndexCoverRunnable(IndexFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        // The dim colour and the dismiss tap use the same offset the popup was shown with.
        fragment.mCoverLayout.setBackgroundResource(R.color.color_black_40);
        fragment.mCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dismissCategoryPopup(offset);
            }
        });
        fragment.showCategoryPopup();
    }
}
