package com.evsanor.shichengad.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * Glide loading with one image standing in while loading and on error.
 */
public class ImageLoader2 {

    /**
     * An empty url shows the placeholder without a request.
     */
    public static void loadImage(RequestManager loader, ImageView view, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholderRes);
            return;
        }
        loader.load(url).placeholder(placeholderRes).error(placeholderRes).dontAnimate().into(view);
    }
}
