/*
 * Builds a horizontal, centered tag made of a check icon and a short text, whose look switches
 * between selected and unselected on each toggle call. Every constructor runs initView, which
 * sizes the view from the screen density and adds the icon (hidden at first) before the text. The
 * selected flag is the only state toggle changes, and getStatus reports it. Text is set through
 * setContent and read back trimmed through getContent.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsanor.shichengad.R;

/**
 * @ClassName CheckableTagView
 * @Description 自定义的可选标签
 */
public class CheckableTagView extends LinearLayout{

    //标识是否被选中
    private boolean selected = false;
    private ImageView statusIcon;
    private TextView contentText;
    /**
     * Screen density scale factor, read once in initView and used only for the minimum sizes.
     */
    private float density = 1f;


    public CheckableTagView(Context context) {
        super(context);
        initView();
    }

    public CheckableTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CheckableTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        density = getScreenDensity();
        // Minimum height is 28 times the density, then cast to an int; density 3 gives 84 px.
        setMinimumHeight((int)(density * 28));
        // Minimum width is 80 times the density, then cast to an int; density 3 gives 240 px.
        setMinimumWidth((int)(density * 80));
        setBackgroundResource(R.drawable.shape_gray);

        // On a new instance both fields are still null, so each constructor path creates the icon
        // and the text view once before adding them.
        if(statusIcon == null) {
            statusIcon = new ImageView(getContext());
            statusIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            statusIcon.setImageResource(R.mipmap.menu_dui_white);
            statusIcon.setVisibility(GONE);
        }
        addView(statusIcon);

        if(contentText == null) {
            contentText = new TextView(getContext());
            // Size is in scaled pixels, so the text follows the user's font size setting.
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            contentText.setTextColor(Color.GRAY);
            contentText.setGravity(Gravity.CENTER);
            contentText.setText("");
        }
        addView(contentText);
    }

    private float getScreenDensity() {
        // Density comes from the default display's metrics, looked up through the window service.
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 点击切换
    public void toggle() {
        // Each call flips the flag, so two calls bring the tag back to its first look. When
        // selected, the icon is shown and the text turns red; otherwise the icon is GONE, taking
        // no space, and the text is gray again.
        selected = !selected;
        if(selected) {
            statusIcon.setVisibility(VISIBLE);
            contentText.setTextColor(Color.RED);
            setBackgroundResource(R.drawable.shape_gray);
        } else {
            statusIcon.setVisibility(GONE);
            contentText.setTextColor(Color.GRAY);
            setBackgroundResource(R.drawable.shape_gray);
        }
    }


    public String getContent() {
        if(contentText == null) {
            return "";
        }
        // Text comes back trimmed, so "  tag " reads as "tag"; an empty string is returned when
        // there is no text view.
        return contentText.getText().toString().trim();
    }

    public void setContent(String content) {
        // Sets the text exactly as given, with no trimming; getContent trims only on the way out.
        contentText.setText(content);
    }

    public void setContent(int resId) {
        // The string resource is resolved through the view's own context before it is shown.
        contentText.setText(getContext().getString(resId));
    }

    public boolean getStatus() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
