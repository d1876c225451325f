/*
 * Glide bitmap transformation that draws the source through a scaled, shifted BitmapShader into a
 * bitmap of the requested size. It fills that bitmap with a rounded rectangle, which cuts off the
 * corners.
 */
package com.evsanor.shichengad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that centre-crops the image to the target size and rounds its corners by
 * 6 dp.
 */
public class ImageTransformation extends BitmapTransformation {

    private final float radius;

    public ImageTransformation(Context context) {
        super(context);
        // 6 dp in pixels; at density 3 that is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // A pooled bitmap of the exact size is reused when one is available; otherwise a new one
        // is made.
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        // The larger of the two ratios fills the target; the overflow is split evenly on both
        // sides.
        float scale = Math.max((float) outWidth / source.getWidth(), (float) outHeight / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // For a 200x100 source into 100x100, scale is max(0.5, 1.0) = 1 and x shifts by (100 -
        // 200) / 2 = -50, so 50 px are cut from each side.
        matrix.postTranslate((outWidth - source.getWidth() * scale) / 2f,
                (outHeight - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id Glide caches results under, so displays of different
        // density do not share results.
        return getClass().getName() + radius;
    }
}
