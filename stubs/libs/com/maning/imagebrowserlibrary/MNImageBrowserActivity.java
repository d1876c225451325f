// Working replacement of MNImageBrowser (com.maning.imagebrowserlibrary): the full-screen image
// pager opened by MNImageBrowser.show(); tapping an image closes it. Must be declared in the
// app's manifest.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.lang.ref.WeakReference;

public class MNImageBrowserActivity extends Activity {
    private ImageBrowserConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = MNImageBrowser.current;
        if (config == null || config.imageList.isEmpty()) {
            finish();
            return;
        }
        MNImageBrowser.openBrowser = new WeakReference<Activity>(this);
        if (config.fullScreenMode) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.imageList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                page.addView(image, new FrameLayout.LayoutParams(-1, -1));
                View progress;
                if (config.customProgressViewLayoutID != 0) {
                    progress = LayoutInflater.from(container.getContext()).inflate(config.customProgressViewLayoutID, page, false);
                } else {
                    progress = new ProgressBar(container.getContext());
                }
                page.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                if (config.imageEngine != null) {
                    config.imageEngine.loadImage(MNImageBrowserActivity.this, config.imageList.get(position), image, progress);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        final TextView number = new TextView(this);
        number.setTextColor(Color.WHITE);
        number.setPadding(0, 0, 0, 48);
        if (!config.indicatorHide && config.imageList.size() > 1) {
            root.addView(number, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        if (config.customShadeView != null) {
            if (config.customShadeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) config.customShadeView.getParent()).removeView(config.customShadeView);
            }
            root.addView(config.customShadeView, new FrameLayout.LayoutParams(-1, -1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + config.imageList.size());
                if (config.onPageChangeListener != null) config.onPageChangeListener.onPageSelected(position);
            }
        });
        int start = Math.max(0, Math.min(config.currentPosition, config.imageList.size() - 1));
        pager.setCurrentItem(start, false);
        number.setText((start + 1) + "/" + config.imageList.size());
        setContentView(root);
    }

    @Override
    public void finish() {
        super.finish();
        if (config != null && config.activityExitAnime != 0) overridePendingTransition(0, config.activityExitAnime);
    }

    @Override
    protected void onDestroy() {
        if (MNImageBrowser.openBrowser != null && MNImageBrowser.openBrowser.get() == this) {
            MNImageBrowser.openBrowser = null;
        }
        super.onDestroy();
    }
}
