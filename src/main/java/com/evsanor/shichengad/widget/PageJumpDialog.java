/*
 * Shows a number-entry dialog built on DialogUtils and passes the chosen page, clamped to the
 * valid range, to a PageJumpListener. Callers set the current and last page before showDialog,
 * because both are read while the dialog is built: they appear in the hint and the title. The last
 * page is read again when the page is confirmed.
 */
package com.evsanor.shichengad.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evsanor.shichengad.utils.DialogUtils;

/**
 * Asks for a page number between 1 and the last page and hands it to the listener.
 */
public class PageJumpDialog {

    private final Activity activity;
    /**
     * Used only in the title text; it plays no part in clamping the entered page.
     */
    private int currentPage = 1;
    /**
     * Upper bound for the hint and for clamping, and the fallback for input that does not parse.
     */
    private int maxPage = 1;
    private PageJumpListener listener;

    public PageJumpDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * May be set after showDialog; it is read when the page is confirmed.
     */
    public void setOnPageJumpListener(PageJumpListener listener) {
        this.listener = listener;
    }

    /**
     * Empty input does nothing; other numbers are kept within 1 and the last page, so 0 gives 1
     * and 99 of 5 pages gives 5.
     */
    public void showDialog() {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("1-" + maxPage);
        // Converts 20dp to pixels; the container gets 20dp at the sides and 10dp on top, so the
        // field does not touch the dialog edges.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        FrameLayout container = new FrameLayout(activity);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(input);
        DialogUtils.getDialog(activity)
                .setTitle("跳转到页（当前第" + currentPage + "/" + maxPage + "页）")
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("跳转", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // With no listener set, the input is dropped.
                        if (text.isEmpty() || listener == null) {
                            return;
                        }
                        int page;
                        try {
                            page = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            // A digits-only field can still hold a number too large for an int,
                            // such as "99999999999"; that lands on the last page.
                            page = maxPage;
                        }
                        page = Math.max(1, Math.min(page, maxPage));
                        listener.onSubmitClick(page);
                    }
                })
                .show();
    }

    public interface PageJumpListener {
        void onSubmitClick(int page);
    }
}
