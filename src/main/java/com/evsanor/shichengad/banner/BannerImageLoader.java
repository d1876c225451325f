/*
 * Banner image loader that hands each banner image to Glide with a scale mode fixed when the
 * loader is built. The no-argument constructor uses CENTER_CROP.
 */
package com.evsanor.shichengad.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.youth.banner.loader.ImageLoader;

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
        switch (scaleType) {
            case CENTER_CROP:
                Glide.with(context).load(path).centerCrop().into(imageView);
                break;

            // CENTER_INSIDE is served with Glide's fitCenter. Every scale type other than the two
            // named cases falls back to centerCrop.
            case CENTER_INSIDE:
                Glide.with(context).load(path).fitCenter().into(imageView);
                break;
            default:
                Glide.with(context).load(path).centerCrop().into(imageView);
                break;
        }
    }

}
