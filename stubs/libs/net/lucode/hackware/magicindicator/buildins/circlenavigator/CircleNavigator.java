// Working replacement of MagicIndicator (net.lucode.hackware.magicindicator): a row of circle
// outlines, one per page, with a filled circle that follows the pager; tapping a circle reports it.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CircleNavigator extends View implements IPagerNavigator {
    private final int radius;
    private final int spacing;
    private final int strokeWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int circleColor = Color.LTGRAY;
    private int currentIndex;
    private float offset;
    private OnCircleClickListener circleClickListener;
    private float downX, downY;
    private final int touchSlop;

    public CircleNavigator(Context context) {
        super(context);
        // Radius, spacing and stroke width are fixed here at 3, 8 and 1 dp. MagicIndicator's
        // CircleNavigator starts from the same values but can change them later through setRadius,
        // setCircleSpacing and setStrokeWidth, which this stub does not have.
        radius = UIUtil.dip2px(context, 3);
        spacing = UIUtil.dip2px(context, 8);
        strokeWidth = UIUtil.dip2px(context, 1);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        if (currentIndex >= circleCount) currentIndex = Math.max(0, circleCount - 1);
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }

    private float centerX(int index) {
        return getPaddingLeft() + strokeWidth + radius + index * (2 * radius + spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + 2 * strokeWidth
                + circleCount * 2 * radius + Math.max(0, circleCount - 1) * spacing;
        int height = getPaddingTop() + getPaddingBottom() + 2 * strokeWidth + 2 * radius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(centerX(i), cy, radius, paint);
        }
        if (circleCount > 0) {
            paint.setStyle(Paint.Style.FILL);
            float x = centerX(currentIndex) + offset * (2 * radius + spacing);
            canvas.drawCircle(x, cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
            int nearest = 0;
            for (int i = 1; i < circleCount; i++) {
                if (Math.abs(centerX(i) - downX) < Math.abs(centerX(nearest) - downX)) nearest = i;
            }
            if (circleCount > 0) circleClickListener.onClick(nearest);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount == 0) return;
        currentIndex = Math.min(position, circleCount - 1);
        offset = currentIndex == circleCount - 1 ? 0 : positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = Math.max(0, Math.min(position, circleCount - 1));
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
