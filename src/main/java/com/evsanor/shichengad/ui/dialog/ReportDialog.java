/*
 * Builds a report dialog in which the user picks a reason from a string-array resource, may type a
 * free-text reason, and on confirm sends the report through SgcnApi.report, then toasts the
 * server's answer. Tapping the type view goes through ReportTypeClickListener, which opens a
 * single-choice list. The list's ReportTypeSelectListener writes the chosen index into the type
 * view's tag and the item's label into its text, and the confirm handler reads both back. A
 * TimeListener set with setListener is read only when the response arrives, so setting it after
 * the dialog is created still takes effect.
 */
package com.evsanor.shichengad.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.ReportBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.listener.TimeListener;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class ReportDialog {

    /**
     * Optional callback; while it is null a successful report notifies nobody.
     */
    private TimeListener listener;

    /**
     * Returns a created but unshown dialog, so the caller must show it. bizType, reportId,
     * reportType, targetUserId and showImg go unchanged into the report request, and reportId is
     * also the value the listener receives.
     */
    public AlertDialog createReportDialog(final Context context, final String bizType, final long reportId, final int reportType, final long targetUserId, final String showImg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_view, null);
        final TextView typeView = (TextView) view.findViewById(R.id.tv_report_type);
        final EditText reasonEdit = (EditText) view.findViewById(R.id.et_report);
        final String[] items = context.getResources().getStringArray(R.array.report_reason);
        typeView.setOnClickListener(new ReportTypeClickListener(this, context, items, typeView, reasonEdit));
        // The tag starts at 0 so the confirm handler can always parse an index, even if the user
        // never opens the reason list.
        typeView.setText("广告垃圾");
        typeView.setTag(0);
        return new AlertDialog.Builder(context, R.style.App_Theme_Dialog_Alert)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag holds a boxed int, so toString and parseInt recover the index;
                        // for example, picking the fifth item stores 4.
                        int reportTypeIndex = Integer.parseInt(typeView.getTag().toString());
                        // index 4 is "other": a free-text reason is required
                        if (reportTypeIndex == 4 && TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
                            // No request is sent while "other" is chosen and the reason field is
                            // blank or only whitespace.
                            ToastUtils.showToast(context, "请填写其它原因");
                            return;
                        }
                        // For "other" the typed text is sent untrimmed; for any other choice the
                        // label shown in the type view is sent.
                        String reason = reportTypeIndex == 4 ? reasonEdit.getText().toString() : typeView.getText().toString();
                        SgcnApi.report(bizType, reportId, reportType, targetUserId, showImg, reason, "1", new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                LogUtils.logDebug("report_responseString", responseString);
                                try {
                                    Type type = new TypeToken<ResultBean<ReportBean>>() {
                                    }.getType();
                                    // Gson returns null for an empty body, which the null check
                                    // below skips. A malformed body throws into the catch, which
                                    // only prints it, so no toast appears in either case.
                                    ResultBean<ReportBean> result = (new Gson()).fromJson(responseString, type);
                                    if (result != null) {
                                        // On a server-side refusal the server's own message is
                                        // shown instead of the success text.
                                        ToastUtils.showToast(context, result.isSuccess() ? "举报成功" : result.getMessage());
                                        // The listener is told only about accepted reports, never
                                        // about refusals.
                                        if (listener != null && result.isSuccess()) {
                                            listener.onTimeChanged(reportId);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                // Runs on a non-2xx status or a network error; nothing is retried
                                // automatically.
                                ToastUtils.showToast(context, "举报失败，请重试");
                            }
                        });
                    }
                })
                .setNegativeButton("取消", (DialogInterface.OnClickListener) null)
                .create();
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setListener(TimeListener listener) {
        this.listener = listener;
    }
}
