// Working replacement of MNImageBrowser (com.maning.imagebrowserlibrary): what one browser shows.
package com.maning.imagebrowserlibrary.model;

import android.view.View;

import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;

import java.util.ArrayList;

public class ImageBrowserConfig {
    /**
     * Each enum has one constant here; the library offers further transform and indicator styles.
     */
    public enum TransformType {Transform_Default}

    public enum IndicatorType {Indicator_Number}

    public TransformType transformType = TransformType.Transform_Default;
    public IndicatorType indicatorType = IndicatorType.Indicator_Number;
    public boolean indicatorHide;
    public View customShadeView;
    public int customProgressViewLayoutID;
    public ImageEngine imageEngine;
    public OnPageChangeListener onPageChangeListener;
    public boolean fullScreenMode;
    public int activityOpenAnime;
    public int activityExitAnime;
    public int currentPosition;
    public ArrayList<String> imageList = new ArrayList<>();
}
