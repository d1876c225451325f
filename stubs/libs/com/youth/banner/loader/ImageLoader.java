// Working replacement of Banner 1.x (com.youth.banner): loads one image path into a banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view each banner page shows; displayImage fills it. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
