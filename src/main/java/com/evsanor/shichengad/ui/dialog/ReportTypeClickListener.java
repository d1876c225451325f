/*
 * Opens the single-choice reason list when the type view is tapped, and holds the items and views
 * that ReportTypeSelectListener needs to apply the choice. The fields are package-visible so the
 * select listener reads them directly.
 */
package com.evsanor.shichengad.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanor.shichengad.utils.DialogUtils;

class ReportTypeClickListener implements View.OnClickListener {
    final Context context;
    final String[] items;
    final TextView typeView;
    final EditText reasonEdit;
    final ReportDialog reportDialog;

    ReportTypeClickListener(ReportDialog reportDialog, Context context, String[] items, TextView typeView, EditText reasonEdit) {
        this.reportDialog = reportDialog;
        this.context = context;
        this.items = items;
        this.typeView = typeView;
        this.reasonEdit = reasonEdit;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds and shows a new list dialog with a fresh select listener, and all of
        // them write to the same views.
        DialogUtils.showSingleChoiceDialog(context, items, "取消", new ReportTypeSelectListener(this)).show();
    }
}
