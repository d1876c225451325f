/*
 * Applies a choice from the reason list: it stores the index as the type view's tag, shows that
 * item's text, and makes the reason field visible only for index 4.
 */
package com.evsanor.shichengad.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class ReportTypeSelectListener implements DialogInterface.OnClickListener {
    final ReportTypeClickListener clickListener;

    ReportTypeSelectListener(ReportTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.typeView.setTag(which);
        clickListener.typeView.setText(clickListener.items[which]);
        // INVISIBLE rather than GONE keeps the field's space in the layout, so the dialog does not
        // change size. Text typed earlier stays in the field, but the confirm handler uses it only
        // while index 4 is selected.
        if (which == 4) {
            clickListener.reasonEdit.setVisibility(View.VISIBLE);
        } else {
            clickListener.reasonEdit.setVisibility(View.INVISIBLE);
        }
    }
}
