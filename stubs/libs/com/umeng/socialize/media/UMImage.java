// Stand-in for Umeng share (com.umeng.socialize, not served), so sign-in and sharing run without
// the platform apps: an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public enum CompressStyle {SCALE, QUALITY}

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public boolean isLoadImgByCompress = true;
    private final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    @Override
    public String toString() {
        return "UMImage{" + source + "}";
    }
}
