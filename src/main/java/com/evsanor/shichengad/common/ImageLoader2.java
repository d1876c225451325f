/*
 * Loads an image URL into an ImageView as a bitmap through Glide, scaled with fitCenter and
 * showing a placeholder while loading. It implements the image browser library's ImageEngine, and
 * hides the given progress view as soon as the request ends, whether it fails or succeeds.
 */
package com.evsanor.shichengad.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.maning.imagebrowserlibrary.ImageEngine;
import com.evsanor.shichengad.R;

/**
 * 加载图片,加载结束后隐藏进度视图
 */

public class ImageLoader2 implements ImageEngine {
    @Override
    public void loadImage(Context context, String url, final ImageView imageView, final View progress) {

        Glide.with(context)
                .load(url)
                .asBitmap()
                .fitCenter()
                .placeholder(R.mipmap.ic_split_graph)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its own handling and set the
                        // bitmap or error state on the target; returning true would leave the
                        // ImageView untouched.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
}
