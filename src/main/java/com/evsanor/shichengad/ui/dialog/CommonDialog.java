/*
 * Builds a dialog from one fixed layout: a DialogTitleView header, a content container and a bar
 * of two buttons. initView inflates this layout in each constructor and installs it through
 * super.setContentView, because this class's own setContentView overloads never add content. Every
 * content setter, whether for a custom view, a list or a message, goes through
 * setCustomViewWithPadding, which replaces whatever the container held, so the last call wins. The
 * button setters keep the divider between the buttons and the divider above the bar in step with
 * which buttons are visible.
 */
package com.evsanor.shichengad.ui.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.utils.AppUtils;

public class CommonDialog extends Dialog {
    public DialogInterface.OnClickListener listener;
    protected DialogTitleView titleBar;
    protected FrameLayout contentContainer;
    protected View buttonBarDivider;
    protected View rootView;
    protected Button positiveButton;
    protected Button negativeButton;
    protected View buttonDivider;
    /**
     * Fallback for a button given a null listener: it only dismisses the dialog.
     */
    protected DialogInterface.OnClickListener defaultClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Padding from global_dialog_padding, used around custom views and message text; list views
     * get 0 instead.
     */
    private final int contentPadding;

    public CommonDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    protected CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        contentPadding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);
        initView(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        contentPadding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);
        initView(context);
    }

    /**
     * 获取对话框标题视图
     *
     * @return 标题 View
     */
    public TextView getTitleTextView() {
        return titleBar.titleView;
    }

    @SuppressLint("InflateParams")
    @TargetApi(11)
    protected void initView(Context context) {
        // Not cancelable, so an outside touch does not close the dialog. onBackPressed adds an
        // explicit dismiss so that Back still does.
        setCancelable(false);
        // Window features must be requested before content is set, so this call comes before
        // super.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        titleBar = (DialogTitleView) rootView.findViewById(R.id.dialog_header);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
        buttonBarDivider = rootView.findViewById(R.id.button_bar_divider);
        buttonDivider = rootView.findViewById(R.id.button_divder);
        positiveButton = (Button) rootView.findViewById(R.id.positive_bt);
        negativeButton = (Button) rootView.findViewById(R.id.negative_bt);

        // super is called directly because this class's View overloads of setContentView end in
        // the two-argument one, which throws an Error.
        super.setContentView(rootView);
    }

    /**
     * 以给定的布局作为内容视图
     *
     * @param view 布局视图
     */
    public void setCustomView(View view) {
        setCustomViewWithPadding(view, contentPadding);

    }

    /**
     * 以给定的布局作为内容视图
     *
     * @param view    布局视图
     * @param padding 内边距
     */
    public void setCustomViewWithPadding(View view, int padding) {
        // Removing the old content first keeps at most one content view. Padding is set on the
        // container itself, so a later call with 0 also clears padding that an earlier call set.
        contentContainer.removeAllViews();
        contentContainer.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(view, params);
    }


    /**
     * Padding 0 lets the rows span the full width of the dialog.
     */
    public void setAdapterList(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(rootView.getContext());
        listView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setCustomViewWithPadding(listView, 0);
    }


    /**
     * 设置列表
     *
     * @param items             选项数组
     * @param selectedItemIndex 要显示已选项的索引
     * @param listener          选项改变监听器
     */
    public void setSingleChoiceItems(CharSequence[] items, int selectedItemIndex,
                                     AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(rootView.getContext());
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        listView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // selectedItemIndex is fixed in the adapter; no shown code moves the check when a row is
        // clicked.
        ChoiceAdapter adapter = new ChoiceAdapter(items, selectedItemIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setCustomViewWithPadding(listView, 0);
    }

    /**
     * 设置列表
     *
     * @param items    选项数组
     * @param listener 点击监听器
     */
    public void setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(rootView.getContext());
        listView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The one-argument ChoiceAdapter leaves selectedIndex at 0, so radios show with the first
        // row checked.
        ChoiceAdapter adapter = new ChoiceAdapter(items);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(listener);
        setCustomViewWithPadding(listView, 0);
    }

    /**
     * 设置列表。选项将不显示单选按钮
     *
     * @param items    选项数组
     * @param listener 点击监听器
     */
    public void setItemsWithoutRadio(CharSequence[] items, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(rootView.getContext());
        listView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ChoiceAdapter adapter = new ChoiceAdapter(items);
        // Radios are hidden before setAdapter, so the first layout pass already draws rows without
        // them.
        adapter.setRadioVisible(false);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setCustomViewWithPadding(listView, 0);
    }


    public void setMessageRes(int stringId) {
        // Resource strings go through setMessageHtml, so any HTML markup they contain is rendered
        // as spans.
        setMessageHtml(getContext().getResources().getString(stringId));
    }


    public void setMessageSpanned(Spanned text) {
        // The ScrollView lets a message taller than the dialog scroll. The text view carries
        // contentPadding, while the container gets 0.
        ScrollView sv = new ScrollView(getContext());
        sv.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(getContext(), null, 0, R.style.dialog_pinterest_text);
        messageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        messageView.setLineSpacing(0, 1.3f);
        messageView.setText(text);
        Resources res = getContext().getResources();
        messageView.setTextColor(res.getColor(R.color.black));
        sv.addView(messageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCustomViewWithPadding(sv, 0);
    }

    public void setMessageHtml(String message) {
        Spanned text = Html.fromHtml(message);
        setMessageSpanned(text);
    }

    public void setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener) {
        String text = getContext().getString(textId);
        setNegativeButton(text, listener);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels only a cancelable dialog, and initView made this one
        // non-cancelable, so dismiss is what closes it.
        super.onBackPressed();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On tablets the window is capped at 360dp wide, but only when the screen is wider than
        // that. If dipToPx(360) returns 720, a 1600px screen gets a 720px window and a 600px
        // screen keeps the default.
        if (AppUtils.isTablet()) {
            int width = (int) AppUtils.dipToPx(360);
            if (width < AppUtils.getScreenWidth()) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.width = width;
                getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * 设置取消按钮及其点击监听器
     *
     * @param text     取消按钮文字
     * @param listener 按钮点击监听器
     */
    public void setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
        // Null or empty text hides this button and the divider between the buttons. Non-empty text
        // shows the button, and shows the divider only if the positive button is already visible,
        // so the result is the same whichever button is set first.
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both buttons report which = 0, so a listener shared by them cannot tell
                        // them apart by that argument.
                        listener.onClick(CommonDialog.this, 0);
                    } else {
                        defaultClickListener.onClick(CommonDialog.this, 0);
                    }
                }
            });
            negativeButton.setVisibility(View.VISIBLE);
            if (positiveButton.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.VISIBLE);
            }
        } else {
            negativeButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }

        // The divider above the button bar shows while at least one button is visible; clearing
        // both buttons hides it.
        if (positiveButton.getVisibility() == View.VISIBLE
                || negativeButton.getVisibility() == View.VISIBLE) {
            buttonBarDivider.setVisibility(View.VISIBLE);
        } else {
            buttonBarDivider.setVisibility(View.GONE);
        }
    }

    public void setPositiveButtonRes(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    /**
     * Mirrors setNegativeButton with the roles swapped. For example, setNegativeButton("Cancel")
     * followed by setPositiveButton("OK") leaves both buttons and both dividers visible.
     */
    public void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(CommonDialog.this, 0);
                    } else {
                        defaultClickListener.onClick(CommonDialog.this, 0);
                    }
                }
            });
            positiveButton.setVisibility(View.VISIBLE);
            if (negativeButton.getVisibility() == View.VISIBLE) {
                buttonDivider.setVisibility(View.VISIBLE);
            }
        } else {
            positiveButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }

        if (positiveButton.getVisibility() == View.VISIBLE
                || negativeButton.getVisibility() == View.VISIBLE) {
            buttonBarDivider.setVisibility(View.VISIBLE);
        } else {
            buttonBarDivider.setVisibility(View.GONE);
        }
    }

    public void setSubtitleRes(int subtitleId) {
        setSubtitle(getContext().getResources().getString(subtitleId));
    }

    @Override
    public void setContentView(int layoutId) {
        setCustomView(null);
    }

    @Override
    public void setContentView(View view) {
        setContentView(null, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new Error("Dialog: User setContent (View view) instead!");
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getResources().getString(titleId));
    }

    /**
     * A null or empty title hides the whole header, including the subtitle, which is a child of
     * titleBar.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title != null && title.length() > 0) {
            titleBar.titleView.setText(title);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setTitle, this hides only the subtitle line and leaves the header visible.
     */
    public void setSubtitle(CharSequence subtitle) {
        if (subtitle != null && subtitle.length() > 0) {
            titleBar.subtitleView.setText(subtitle);
            titleBar.subtitleView.setVisibility(View.VISIBLE);
        } else {
            titleBar.subtitleView.setVisibility(View.GONE);
        }
    }
}
