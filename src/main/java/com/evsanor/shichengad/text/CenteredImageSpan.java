/*
 * Draws its drawable as a fixed 15 dp square, centred vertically on the text's ascent-to-descent
 * band instead of sitting on the baseline. getSize adjusts the line's font metrics around that
 * centre so the line fits the image, and draw translates the canvas to the matching spot.
 */
package com.evsanor.shichengad.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.evsanor.shichengad.utils.AppUtils;

public class CenteredImageSpan extends ImageSpan {
    private final Context context;
    private int size;
    private Drawable drawable;

    public CenteredImageSpan(Context context, Drawable bitmap) {
        super(bitmap);
        this.context = context;
        this.drawable = bitmap;
        // Size in pixels, applied to the bounds on every getDrawable call.
        this.size = (int) AppUtils.dipToPx(context.getResources(), 15);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: baseline y=100, descent 10, ascent -30 and image height 45 give
        // 100+10-20-22=68, so the image centre lands near 90, the middle of the font band.
        int transY = y + paint.getFontMetricsInt().descent
                - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent)/2
                - (b.getBounds().bottom-b.getBounds().top) / 2;  //计算y方向的位移
        canvas.translate(x, transY);  //绘制图片位移一段距离
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //fontHeight是当前字体的高度
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            //imageHeight是当前图片的高度
            int imageHeight = rect.bottom - rect.top;
            //字体的垂直中心
            int centerY = fmPaint.ascent + fontHeight / 2;
            //最后我们修改FontMetricsInt的参数，达到居中的目的
            fm.ascent = centerY - imageHeight / 2;
            // top and bottom are set equal to ascent and descent, so the line gets no extra space
            // beyond the image.
            fm.top = fm.ascent;
            fm.descent = centerY + imageHeight / 2;
            fm.bottom = fm.descent;
        }
        // Bounds start at 0, so the span's width equals size.
        return rect.right;
    }
    @Override
    public Drawable getDrawable() {
        // Bounds are reset on every call, so the drawable is always drawn size by size pixels.
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }


}
