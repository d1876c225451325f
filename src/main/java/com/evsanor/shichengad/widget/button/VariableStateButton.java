/*
 * Button that draws its own rounded GradientDrawable in one fill color and signals state through
 * that drawable's alpha: full while clickable, a pressed alpha during DOWN and MOVE, and a
 * disabled alpha after setClickable(false). The constructor reads color, corner radius and two
 * alpha fractions from the VariableStateButton styleable, turns the fractions into alphas, and
 * then applies the background and centered gravity.
 */
package com.evsanor.shichengad.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.utils.AppUtils;

public class VariableStateButton extends AppCompatButton {
    private static final int MAX_ALPHA = 255;

    /**
     * One drawable is shared by applyStyle, onTouchEvent and setClickable; after styling, only its
     * alpha changes.
     */
    private final GradientDrawable backgroundShape = new GradientDrawable();
    private final int fillColor;
    private final int enabledAlpha;
    private final int cornerRadius;
    private final int pressedAlpha;
    private final int disabledAlpha;

    /**
     * user default color {@code R.color.color_main} if custom's not provided
     */
    private final int defaultColor = getResources().getColor(R.color.color_main);

    public VariableStateButton(Context context) {
        this(context, null);
    }

    public VariableStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VariableStateButton);

        // Attributes are read by index (1 fill color, 0 corner radius, 2 pressed fraction, 3
        // disabled fraction), so these indexes must follow the attribute order in
        // R.styleable.VariableStateButton. The default radius is 4dp converted to pixels.
        fillColor = a.getColor(1, defaultColor);
        cornerRadius = a.getDimensionPixelSize(0, (int) AppUtils.dipToPx(4.0F));

        // read in fraction
        float nDisabledFraction = a.getFloat(3, 0.6f);
        float nPressedFraction = a.getFloat(2, 0.6f);
        // clamp to 0-1 range
        nDisabledFraction = (nDisabledFraction < 0) ? 0 : nDisabledFraction;
        nDisabledFraction = (nDisabledFraction > 1) ? 1 : nDisabledFraction;
        nPressedFraction = (nPressedFraction < 0) ? 0 : nPressedFraction;
        nPressedFraction = (nPressedFraction > 1) ? 1 : nPressedFraction;

        // Converts a fraction to an alpha from 0 to 255 and truncates the result: the default 0.6
        // gives 153, and 1.0 gives 255.
        disabledAlpha = (int) (nDisabledFraction * MAX_ALPHA);
        pressedAlpha = (int) (nPressedFraction * MAX_ALPHA);
        enabledAlpha = MAX_ALPHA;

        a.recycle();

        // apply styling
        applyStyle();
    }

    private void applyStyle() {
        backgroundShape.setColor(fillColor);
        backgroundShape.setCornerRadius(cornerRadius);

        // setBackground exists from API 16 (JELLY_BEAN); older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(backgroundShape);
        } else {
            this.setBackgroundDrawable(backgroundShape);
        }

        setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // DOWN and MOVE show the pressed alpha. Every other action restores full alpha. A
        // non-clickable button keeps its disabled alpha.
        if (!isClickable()) {
            return super.onTouchEvent(me);
        }
        if (me.getAction() == MotionEvent.ACTION_DOWN
                || me.getAction() == MotionEvent.ACTION_MOVE) {
            backgroundShape.setAlpha(pressedAlpha);
        } else {
            backgroundShape.setAlpha(enabledAlpha);
        }
        return super.onTouchEvent(me);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Field initializers run only after the AppCompatButton constructor returns, so a
        // setClickable call made during that constructor sees backgroundShape as null and must
        // skip the alpha.
        if (backgroundShape != null) {
            if (clickable)
                backgroundShape.setAlpha(enabledAlpha);
            else
                backgroundShape.setAlpha(disabledAlpha);
        }
        super.setClickable(clickable);
    }
}
