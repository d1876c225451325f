package com.evsanor.shichengad.banner;

import android.content.Context;
import android.widget.ImageView;

import c.a.a.l;

import com.youth.banner.loader.ImageLoader;

/**
 * Fixes the scale type at construction, and it decides which chain runs for every image.
 */
public class BannerImageLoader extends ImageLoader {

    private final ImageView.ScaleType scaleType;

    public BannerImageLoader(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public BannerImageLoader() {
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any scale type other than CENTER_INSIDE takes the same path as CENTER_CROP.
        switch (scaleType) {
            case CENTER_CROP:
                l.K(context).C(path).g().D(imageView);
                break;

            case CENTER_INSIDE:
                l.K(context).C(path).b().D(imageView);
                break;
            default:
                l.K(context).C(path).g().D(imageView);
                break;
        }
    }

}
