// Working replacement of MNImageBrowser (com.maning.imagebrowserlibrary): builder that opens
// MNImageBrowserActivity, a full-screen pager over the images. One browser is open at a time.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MNImageBrowser {
    static ImageBrowserConfig current;
    static WeakReference<Activity> openBrowser;

    private final Context context;
    private final ImageBrowserConfig config = new ImageBrowserConfig();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /**
     * The transform and indicator types are only stored: MNImageBrowserActivity never reads them,
     * so pages always move with ViewPager's plain slide and the indicator is always the "n/total"
     * text, while the library applies the chosen page transformer and indicator style.
     */
    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType type) {
        config.transformType = type;
        return this;
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType type) {
        config.indicatorType = type;
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean hide) {
        config.indicatorHide = hide;
        return this;
    }

    /** A view laid over the images (for buttons and such). */
    public MNImageBrowser setCustomShadeView(View view) {
        config.customShadeView = view;
        return this;
    }

    /** Layout shown over each image until the ImageEngine hides it. */
    public MNImageBrowser setCustomProgressViewLayoutID(int layoutId) {
        config.customProgressViewLayoutID = layoutId;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        config.onPageChangeListener = listener;
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        config.fullScreenMode = fullScreen;
        return this;
    }

    public MNImageBrowser setActivityOpenAnime(int animRes) {
        config.activityOpenAnime = animRes;
        return this;
    }

    public MNImageBrowser setActivityExitAnime(int animRes) {
        config.activityExitAnime = animRes;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        config.currentPosition = position;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> images) {
        config.imageList = images == null ? new ArrayList<String>() : images;
        return this;
    }

    public MNImageBrowser setImageUrl(String url) {
        config.imageList = new ArrayList<>();
        config.imageList.add(url);
        return this;
    }

    /** Opens the browser; view (the tapped image, may be null) is not used. */
    public void show(View view) {
        current = config;
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity && config.activityOpenAnime != 0) {
            ((Activity) context).overridePendingTransition(config.activityOpenAnime, 0);
        }
    }

    public static void finishImageBrowser() {
        Activity activity = openBrowser == null ? null : openBrowser.get();
        if (activity != null) activity.finish();
    }

    /** Images of the browser last shown. */
    public static ArrayList<String> getImageList() {
        return current == null ? new ArrayList<String>() : current.imageList;
    }
}
