/*
 * Provides a green title bar with a title text and an optional icon, sized and padded so its
 * content sits below the status bar. Every constructor inflates the layout and, when XML
 * attributes are given, reads the title and icon from them. onMeasure fixes the height to 36 dp
 * plus the status bar height, and setIcon, setTitle and setIconOnClickListener change the parts
 * later. A static helper also finds the status bar height by reflection and caches it for all
 * instances.
 */
package com.evsanor.shichengad.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ScreenUtils;

import java.lang.reflect.Field;

/**
 * 标题栏
 */
public class TitleBarView extends FrameLayout {

    private TextView titleText;
    private ImageView iconView;
    /**
     * Shared by all instances; zero means the height has not been found yet.
     */
    private static int cachedStatusBarHeight;

    public TitleBarView(Context context) {
        super(context);
        initView(null, 0, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = 21)
    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs, defStyleAttr, defStyleRes);
    }

    public static int getStatusBarHeight(Resources resources) {
        // A cached positive value is returned at once, so the reflection runs only until one
        // lookup succeeds.
        if (cachedStatusBarHeight > 0) return cachedStatusBarHeight;
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection, then
            // converts it to pixels through the given resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            cachedStatusBarHeight = resources.getDimensionPixelSize(x);
            return cachedStatusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //此处使用AppUtils解决设备获取失败的情况
        return (int) AppUtils.dipToPx(25);
    }

    private void initView(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.lay_title_bar, this, true);
        titleText = (TextView) findViewById(R.id.tv_title);
        iconView = (ImageView) findViewById(R.id.iv_icon);

        // Without attributes the icon is hidden; with attributes it stays visible even when no
        // icon attribute was set.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, defStyleRes);
            // Indices follow the order of the TitleBar styleable: 1 holds the title and 0 the
            // icon. Both are read before recycle, since the TypedArray must not be used after
            // that.
            String title = ta.getString(1);
            Drawable icon = ta.getDrawable(0);
            ta.recycle();

            titleText.setText(title);
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(GONE);
        }
        setBackgroundColor(getResources().getColor(R.color.main_green));
        //设置Padding值
        setPadding(getLeft(), getTop() + ScreenUtils.getStatusBarHeight(getContext()), getRight(), getBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored. At density 3 with a 72 px status bar, the bar is
        // exactly 36*3+72 = 180 px tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (int) (36 * getResources().getDisplayMetrics().density + ScreenUtils.getStatusBarHeight(getContext())),
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ResourceType")
    public void setIcon(@DrawableRes int resId) {
        // A zero or negative id hides the icon instead of loading it, so setIcon(0) removes it.
        if (resId <= 0) {
            iconView.setVisibility(GONE);
            return ;
        }
        iconView.setImageResource(resId);
        iconView.setVisibility(VISIBLE);
    }

    public void setIconOnClickListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    @SuppressLint("ResourceType")
    public void setTitle(@StringRes int resId) {
        // A zero or negative id leaves the current title as it is.
        if (resId <= 0) {
            return ;
        }
        titleText.setText(resId);
    }
}
