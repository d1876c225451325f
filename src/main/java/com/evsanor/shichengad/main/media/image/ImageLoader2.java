package com.evsanor.shichengad.main.media.image;

import android.widget.ImageView;

/**
 * @Description 图片加载器
 */
public interface ImageLoader2 {

    /**
     * Implementations show the image found at url inside imageView.
     */
    void load(ImageView imageView, String url);
}
