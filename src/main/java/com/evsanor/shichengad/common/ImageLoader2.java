package com.evsanor.shichengad.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import c.a.a.l;
import c.a.a.y.f_2;
import c.a.a.y.j.m;

import com.maning.imagebrowserlibrary.b_2;
import com.evsanor.shichengad.R;

/**
 * 加载图片,加载结束后隐藏进度视图
 */

public class ImageLoader2 implements b_2 {
    /**
     * Loads url into imageView and hides progress when loading ends, whether it succeeded or
     * failed.
     */
    @Override
    public void a(Context context, String url, final ImageView imageView, final View progress) {

        l.K(context)
                .D(url)
                .Q0()
                .b()
                .x(R.mipmap.ic_split_graph)
                .F(new f_2<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, m<Bitmap> target, boolean isFirstResource) {
                        // Hidden on failure too, so the progress view never stays visible after an
                        // error.
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, m<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The success path hides progress the same way.
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .D(imageView);
    }
}
