/*
 * Header view for CommonDialog. It inflates view_dialog_header into itself and exposes the title,
 * subtitle, button bar and divider as public fields that CommonDialog writes to directly. Every
 * constructor calls initView, so the fields are set however the view is created, including from
 * XML.
 */
package com.evsanor.shichengad.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.shichengad.R;

public class DialogTitleView extends FrameLayout {

    public final static int MODE_NORMAL = 0;
    public final static int MODE_COMPACT = 1;
    public LinearLayout buttonBar;
    public TextView subtitleView;
    public TextView titleView;
    public View divider;

    public DialogTitleView(Context context) {
        super(context);
        initView();
    }

    public DialogTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_dialog_header, this);
        titleView = (TextView) findViewById(R.id.title_tv);
        subtitleView = (TextView) findViewById(R.id.subtitle_tv);
        buttonBar = (LinearLayout) findViewById(R.id.button_well);
        divider = findViewById(R.id.title_divder);
    }

    public void addButton(View v, OnClickListener listener) {
        v.setOnClickListener(listener);
        buttonBar.addView(v);
    }

    /**
     * Compact mode removes every added button, hides the bar, and uses 16dip text with half the
     * dialog padding, so 24px becomes 12px. Normal mode shows the bar again without restoring
     * removed buttons, and uses 22dip text with full padding.
     */
    public void setMode(int mode) {
        int padding = (int) getContext()
                .getResources().getDimension(R.dimen.global_dialog_padding);
        if (mode == MODE_COMPACT) {
            buttonBar.removeAllViews();
            buttonBar.setVisibility(View.GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            padding /= 2;
        } else {
            buttonBar.setVisibility(View.VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }

        titleView.setPadding(padding, padding, padding, padding);
    }
}
