/*
 * Provides a bottom-navigation tab view made of an icon, a title and a count badge, all inflated
 * from one layout inside the FrameLayout. setItem sets the icon and text and ties the tab to a
 * class, and that class's name becomes the tab's tag. The tab can also hold a Fragment instance,
 * which callers set and read. Selection state passes down to the icon and title.
 */
package com.evsanor.shichengad.widget.nav;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.evsanor.shichengad.R;

public class NavigationButton extends FrameLayout {

    private TextView dotView, titleView;
    private ImageView iconView;
    /**
     * Both are set together in setItem, and tag holds the class name of clazz.
     */
    private Class<?> clazz;
    /**
     * Stays null until setFragment is called.
     */
    private Fragment fragment = null;
    private String tag;

    public NavigationButton(Context context) {
        super(context);
        initView();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor calls this, and with attachToRoot true the layout's children are added
     * straight into this FrameLayout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav_item, this, true);
        iconView = (ImageView) findViewById(R.id.nav_iv_icon);
        titleView = (TextView) findViewById(R.id.nav_tv_title);
        dotView = (TextView) findViewById(R.id.nav_tv_dot);
    }

    public void setItem(@DrawableRes int drawable, @StringRes int textRes, Class<?> cls) {
        this.iconView.setImageResource(drawable);
        this.titleView.setText(textRes);
        this.clazz = cls;
        // cls must be non-null, since its name is read here.
        this.tag = cls.getName();
    }

    public void setDotCount(int dotCount) {
        // The badge shows only for a positive count, so 3 shows "3" while 0 or less hides it; the
        // text is updated even when the badge is hidden.
        this.dotView.setVisibility(dotCount > 0 ? View.VISIBLE : View.GONE);
        this.dotView.setText(String.valueOf(dotCount));
    }

    public Class<?> getClx() {
        return this.clazz;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public View getIconView() {
        return this.iconView;
    }

    public View getTextView() {
        return this.titleView;
    }

    public void setDrawableRes(@DrawableRes int drawable) {
        this.iconView.setImageResource(drawable);
    }

    public void setFragment(Fragment f) {
        this.fragment = f;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passing the state down lets state-dependent drawables and text colors in the icon and
        // title switch together.
        this.iconView.setSelected(selected);
        this.titleView.setSelected(selected);
    }

    public void setText(int leftTabTextRes) {
        // A resource id of 0 or less clears the title rather than being looked up.
        if (leftTabTextRes > 0) {
            this.titleView.setText(leftTabTextRes);
        } else {
            this.titleView.setText(null);
        }
    }

    @Override
    public String getTag() {
        return tag;
    }
}
