/*
 * Loads a user's avatar picture by URL through Glide into this image view, cut to a circle. The
 * setup overloads reduce an Author, a UserBean or raw values to a name and a URL and hand them to
 * load. load sets the accessibility description and falls back to the default face for an empty
 * URL. Otherwise it builds one Glide request that uses the default face as placeholder and error
 * image. CircleTransformation is applied to each loaded bitmap before Glide shows it.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.simple.Author;

/**
 * Round user avatar. It only shows the picture; clicks are left to the screen that holds it.
 */
public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the cached picture whenever Glide has one.
     */
    public void setup(Author author) {
        setup(author, false);
    }

    /**
     * With refresh the picture is fetched again instead of coming from Glide's caches, for an
     * avatar that has just been changed.
     */
    public void setup(Author author, boolean refresh) {
        if (author == null) {
            load(null, null, refresh);
        } else {
            load(author.getUsername(), author.getAvatar(), refresh);
        }
    }

    /**
     * Never forces a refetch; a null user shows the default face and clears the description.
     */
    public void setup(UserBean user) {
        if (user == null) {
            load(null, null, false);
        } else {
            load(user.getUsername(), user.getAvatar(), false);
        }
    }

    /**
     * The uid is not used; only the name and url reach load.
     */
    public void setup(long uid, String name, String url) {
        load(name, url, false);
    }

    /**
     * The name becomes the content description. Without a url the default face shows.
     */
    private void load(String name, String url, boolean refresh) {
        setContentDescription(name);
        if (TextUtils.isEmpty(url)) {
            // Cancels any request still pending for this view, so a late result cannot replace the
            // default face set next.
            Glide.clear(this);
            setImageResource(R.mipmap.widget_default_face);
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url)
                .placeholder(R.mipmap.widget_default_face)
                .error(R.mipmap.widget_default_face)
                .bitmapTransform(new CircleTransformation(getContext()))
                .dontAnimate();
        if (refresh) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        request.into(this);
    }

    /**
     * Centre-crops to a square and cuts the largest circle out of it.
     */
    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // A 200x300 source gives size 200, so the result is a 200x200 bitmap.
            int size = Math.min(source.getWidth(), source.getHeight());
            // Reuses a pooled bitmap of that size when the pool has one, else allocates a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifts the source so its centre lands on the square's centre: for 200x300 the offset
            // is (0, -50), which drops 50 px at the top and 50 px at the bottom.
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(shader);
            // A circle of radius size/2 centred at (r, r) is the largest one the square holds,
            // radius 100 for a 200 px side.
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "AvatarView.CircleTransformation";
        }
    }
}
