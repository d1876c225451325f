/*
 * Shows one of several states over a list through a single progress bar and a text line inflated
 * from view_error_layout. setErrorType switches the state: it records errorState, sets the text,
 * shows or hides the spinner and sets clickEnable. onClick checks clickEnable before it forwards a
 * tap on the whole layout to the listener given to setOnLayoutClickListener. The view starts in
 * the loading state.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.shichengad.R;

/**
 * State view laid over a list: loading, load error (tap to retry), no data, or hidden. Taps are
 * passed to the layout click listener only in the error and clickable no-data states.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * State codes taken by setErrorType and returned by getErrorState; any other value leaves the
     * state unchanged but still makes the view visible.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int NODATA_ENABLE_CLICK = 5;

    private final ProgressBar progressBar;
    private final TextView textView;
    private int errorState;
    private String noDataContent = "";
    private boolean clickEnable = true;
    private View.OnClickListener listener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View.inflate(context, R.layout.view_error_layout, this);
        progressBar = findViewById(R.id.pb_error_layout);
        textView = findViewById(R.id.tv_error_layout);
        // The layout listens to its own clicks so onClick can filter them by state.
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    @Override
    public void onClick(View v) {
        if (clickEnable && listener != null) {
            listener.onClick(v);
        }
    }

    public int getErrorState() {
        return errorState;
    }

    /**
     * The text lasts only until the next setErrorType call, which sets its own text.
     */
    public void setErrorMessage(String msg) {
        textView.setText(msg);
    }

    /** Text shown in the no-data states; empty restores the default text. */
    public void setNoDataContent(String noDataContent) {
        // Takes effect on the next setErrorType call with a no-data state; null counts as empty
        // here.
        this.noDataContent = noDataContent;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setErrorType(int type) {
        // Made visible first, so every state except HIDE_LAYOUT ends up shown, even after a hide.
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                errorState = NETWORK_ERROR;
                textView.setText(R.string.empty_layout_error);
                progressBar.setVisibility(View.GONE);
                clickEnable = true;
                break;
            case NETWORK_LOADING:
                errorState = NETWORK_LOADING;
                textView.setText(R.string.empty_layout_loading);
                progressBar.setVisibility(View.VISIBLE);
                clickEnable = false;
                break;
            case NODATA:
            case NODATA_ENABLE_CLICK:
                errorState = type;
                if (TextUtils.isEmpty(noDataContent)) {
                    textView.setText(R.string.empty_layout_no_data);
                } else {
                    textView.setText(noDataContent);
                }
                progressBar.setVisibility(View.GONE);
                // NODATA turns clicks off and NODATA_ENABLE_CLICK turns them on.
                clickEnable = type == NODATA_ENABLE_CLICK;
                break;
            case HIDE_LAYOUT:
                errorState = HIDE_LAYOUT;
                // clickEnable and the text keep their previous values while the view is hidden.
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
