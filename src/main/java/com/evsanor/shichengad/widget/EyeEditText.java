/*
 * Password field that shows a tap-to-reveal icon at its right edge only while it has focus and
 * holds text. Focus and text callbacks, both registered on the view itself, drive setEyeVisible,
 * which either clears the icon and masks the text again or shows the closed or open icon that
 * matches passwordHidden. A touch released over the icon strip switches the text between masked
 * and plain and swaps the icon through updateEyeIcon.
 */
package com.evsanor.shichengad.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evsanor.shichengad.R;

/**
 * 自定义控件：带小眼睛的editText
 */
public class EyeEditText extends androidx.appcompat.widget.AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Bounds are set once in init because setCompoundDrawables uses the bounds already on each
     * drawable.
     */
    private Drawable eyeCloseDrawable, eyeOpenDrawable;
    private boolean hasFocus;
    /**
     * True while the text is masked; it starts true, and every path that hides the icon sets it
     * back to true.
     */
    private boolean passwordHidden = true;

    public EyeEditText(Context context) {
        this(context, null);
    }

    public EyeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EyeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 初始化资源
    private void init(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            this.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS); // 禁用自动填充功能
        }

        // 初始化drawable resource
        eyeCloseDrawable = getResources().getDrawable(R.mipmap.ic_eye_close);
        eyeOpenDrawable = getResources().getDrawable(R.mipmap.ic_eye_open);
        // 设置drawable在eye edit text中的bounds
        eyeCloseDrawable.setBounds(0, 0, eyeCloseDrawable.getIntrinsicWidth(), eyeCloseDrawable.getIntrinsicHeight());
        eyeOpenDrawable.setBounds(0, 0, eyeOpenDrawable.getIntrinsicWidth(), eyeOpenDrawable.getIntrinsicHeight());
        // 初始化时，设置小眼睛icon不可见
        setEyeVisible(false);
        // 设置editText的焦点change listener
        this.setOnFocusChangeListener(this);
        // 设置editText的文字change listener
        this.addTextChangedListener(this);
    };

    /**
     * 更新小眼睛显示img
     * @param closeFlag true显示闭眼图标，false显示睁眼图标
     */
    protected void updateEyeIcon(boolean closeFlag){
        Drawable rightDrawable = closeFlag ? eyeCloseDrawable : eyeOpenDrawable;
        // Only the right slot changes; the left, top and bottom drawables are read back and passed
        // through unchanged.
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], rightDrawable, this.getCompoundDrawables()[3]);
    }

    /**
     * Losing focus always hides the icon and masks the text again, so revealed text does not stay
     * readable after the user leaves the field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // 当焦点改变的时候
        if(hasFocus){
            // 当前有焦点，并且文字长度.length()>0，则显示小眼睛，否则都设置为可见False
            setEyeVisible(this.getText().length()>0);
        }else{
            // 当前没有焦点
            setEyeVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field while focused hides the icon and resets the mask; typing the first
        // character brings back the closed-eye icon.
        if(hasFocus) {
            // 当前有焦点，并且文字长度.length()>0，则显示小眼睛，否则都设置为可见False
            setEyeVisible(s.length()>0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 触摸事件抬起的时候，判断是否在小眼睛上
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right drawable; it is null while the icon is hidden, so taps then only
        // reach the superclass.
        Drawable rightDrawable = this.getCompoundDrawables()[2];
        if(event.getAction() == MotionEvent.ACTION_UP && rightDrawable != null) {
            // 如果位于小眼睛图标位置（右侧padding区域内）:
            boolean isInnerWidth = event.getX() > this.getWidth() - this.getTotalPaddingRight()
                    && event.getX() < this.getWidth() - this.getPaddingRight();
            // The strip runs from the start of the total right padding, which includes the
            // drawable, to the plain right padding. Example: width 500, total right padding 80 and
            // right padding 20 accept x between 420 and 480.
            if (isInnerWidth) {
                // 修改passwordHidden的状态
                if (passwordHidden) {
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Flipped after the transformation, so updateEyeIcon shows the closed eye for
                // masked text and the open eye for plain text.
                passwordHidden = !passwordHidden;
                // 更新状态
                updateEyeIcon(passwordHidden);
            }
        }
        // The event still reaches the superclass, so the tap also places the cursor as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 设置小眼睛是否可见，以及更新小眼睛icon
     * @param closeFlag 小眼睛是否可见
     */
    public void setEyeVisible(boolean closeFlag){
        // 默认不显示右侧图标
        Drawable rightDrawable = null;
        if(!closeFlag) {
            // 不可见
            // 隐藏密码
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHidden = true;
            updateEyeIcon(true);
            // Moves the cursor to the end of the text after the mask is applied.
            setSelection(this.getText().length());
        }else{
            // 可见前进行更新操作
            rightDrawable  = passwordHidden ? eyeCloseDrawable : eyeOpenDrawable;
        }
        // When the argument is true, the icon matches the current mask state and the mask is left
        // as it is.
        setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], rightDrawable, this.getCompoundDrawables()[3]);
    }

}
