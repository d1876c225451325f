/*
 * Drives the home header's look from its own height. When the panel shrinks below its normal
 * height, the toolbar and expanded menu fade out while the collapsed menu slides in and fades in.
 * When it stretches above normal height, a tinted mask and a loading indicator appear.
 * onSizeChanged turns each new height into a signed progress value, and applyScrollProgress maps
 * that value onto alpha, translation and mask color. The panel also keeps the last coordinates for
 * weather refreshes, throttled to one per ten minutes unless forced, and loops a lucky-draw
 * animation with a five-second pause between runs.
 */
package com.evsanor.shichengad.widget.homemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.evsanor.shichengad.R;

public class HomeMenuPanel extends ConstraintLayout {

    /**
     * Compared in setLoading so that repeated calls with the same state neither reset nor restart
     * the loading drawable.
     */
    private boolean loading;
    /**
     * Starts at 0, so the first updateWeather call always reaches the weather view.
     */
    private long lastWeatherUpdate;
    private Double latitude;
    private Double longitude;

    private ImageView backgroundImage;
    private FrameLayout maskView;
    private HomeMenuExpanded expandedMenu;
    private LinearLayout topToolbar;
    private HomeMenuCollapsed collapsedMenu;
    private ImageView loadingImage;
    private ImageView leftImage;
    private HomeMenuWeather weatherView;
    private NestedScrollView scrollContainer;


    private ImageView luckyDrawImage;
    private Animation luckyDrawAnimation;


    /**
     * These are read in field initializers, which run after the superclass constructor and before
     * the body of the three-argument constructor.
     */
    private int normalHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_normal);
    private int maxHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_max);
    private int minHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_min);
    private int refreshingHeight = getResources().getDimensionPixelSize(R.dimen.home_menu_panel_height_refreshing);
    private int collapsedOffset = getResources().getDimensionPixelSize(R.dimen.home_menu_collapsed_offset);

    public HomeMenuPanel(Context context) {
        this(context, null);
    }

    public HomeMenuPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_home_menu_panel, this);

        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        maskView = (FrameLayout) findViewById(R.id.fl_mask);
        expandedMenu = (HomeMenuExpanded) findViewById(R.id.home_menu_expanded);
        topToolbar = (LinearLayout) findViewById(R.id.fl_top_toolbar);
        collapsedMenu = (HomeMenuCollapsed) findViewById(R.id.home_menu_collapsed);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        weatherView = (HomeMenuWeather) findViewById(R.id.home_menu_weather);
        scrollContainer = (NestedScrollView) findViewById(R.id.nsv_container);

        backgroundImage.setImageResource(R.mipmap.bg_home_menu_panel);
        luckyDrawImage = (ImageView) findViewById(R.id.iv_lucky_draw);
        luckyDrawAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lucky_draw);
        // Each end posts a restart 5000 ms later on this panel, so once started the animation
        // repeats indefinitely with that pause between runs.
        luckyDrawAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 延迟   开始下一次动画
                HomeMenuPanel.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        luckyDrawImage.startAnimation(luckyDrawAnimation);
                    }
                }, 5 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        luckyDrawImage.startAnimation(luckyDrawAnimation);
        leftImage.setVisibility(GONE);
        luckyDrawImage.setVisibility(GONE);
        weatherView.setVisibility(GONE);
    }


    public void setLoading(boolean loading) {
        if (this.loading == loading)
            return;
        this.loading = loading;
        if (loading) {
            loadingImage.setImageResource(R.drawable.ic_home_menu_loading_animation);
            Drawable drawable = loadingImage.getDrawable();
            // Only an Animatable drawable is started; any other drawable is shown as a still
            // image.
            if (drawable instanceof Animatable)
                ((Animatable) drawable).start();
        } else
            loadingImage.setImageResource(R.drawable.ic_home_menu_loading);
    }

    public void updateWeather(Double latitude, Double longitude, boolean forceRefresh) {
        if (weatherView != null) {
            long now = System.currentTimeMillis();
            // 10 * 60 * 1000 is ten minutes in milliseconds; forceRefresh skips the wait.
            if (now - lastWeatherUpdate >= 10 * 60 * 1000 || forceRefresh) {
                weatherView.updateLocation(latitude, longitude);
                lastWeatherUpdate = now;
            }
        }
        // Stored whether or not the weather view was updated, so refreshWeather reuses the most
        // recent pair; before the first call both are null.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void refreshWeather(boolean force) {
        updateWeather(latitude, longitude, force);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int deltaY;
        if (h <= normalHeight)
            deltaY = normalHeight - h;
        else
            deltaY = normalHeight - h;
        // Below normal height the offset is positive, from 0 at normalHeight up to 1 at minHeight;
        // above it the offset is negative, reaching -1 at maxHeight. For example, with normal 200,
        // min 100 and max 300, a height of 150 gives 50 / 100 = 0.5, and a height of 250 gives -50
        // / 100 = -0.5.
        float offset;
        if (h <= normalHeight)
            offset = (float) deltaY / (normalHeight - minHeight);
        else
            offset = (float) deltaY / (maxHeight - normalHeight);
        applyScrollProgress(offset);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void applyScrollProgress(float offset) {
        if (offset >= 0) {
            // At offset 0.5 the mask becomes black with alpha (int)(0.75 * 0.5 * 255) = 95, the
            // toolbar and expanded menu drop to alpha 0.5, and the collapsed menu sits halfway up
            // at half of collapsedOffset with alpha 0.5.
            maskView.setBackgroundColor(Color.argb((int) (0.75 * offset * 255), 0, 0, 0));
            topToolbar.setAlpha(1.0f - offset);
            expandedMenu.setAlpha(1.0f - offset);
            collapsedMenu.setTranslationY(collapsedOffset * (1.0f - offset));
            collapsedMenu.setAlpha(offset);
            loadingImage.setVisibility(GONE);
        } else {
            // At offset -0.5 the mask takes a blue tint with alpha (int)(0.5 * 0.3 * 255) = 38,
            // while the collapsed menu stays pushed down by the full collapsedOffset.
            maskView.setBackgroundColor(Color.argb((int) (-offset * 0.3 * 255), 65, 155, 249));
            topToolbar.setAlpha(1f);
            expandedMenu.setAlpha(1f);
            collapsedMenu.setTranslationY(collapsedOffset);
            loadingImage.setVisibility(VISIBLE);

            float alpha = -offset;
            // The loading image fades in as the panel stretches and becomes fully opaque once the
            // height reaches refreshingHeight, which is the point where -offset equals
            // (refreshingHeight - normalHeight) / (maxHeight - normalHeight).
            if (-offset >= (float) (refreshingHeight - normalHeight) / (maxHeight - normalHeight))
                alpha = 1f;
            loadingImage.setAlpha(alpha);
        }
    }

    public HomeMenuExpanded getHomeMenuExpanded() {
        return expandedMenu;
    }

    public View getNestedScrollChild() {
        return scrollContainer;
    }

}
