// Working replacement of MNImageBrowser (com.maning.imagebrowserlibrary): loads one image of the
// browser and hides progressView when done.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
