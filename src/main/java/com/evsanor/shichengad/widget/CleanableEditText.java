/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it is focused and
 * holds text. It acts as its own focus, text and touch listener. Each event recomputes whether the
 * icon is shown, and an ACTION_UP inside the icon strip empties the field or calls a ClearListener
 * instead. Outside focus and touch listeners are kept in fields and called from these handlers, so
 * registering them does not displace the built-in behaviour.
 */
package com.evsanor.shichengad.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.utils.LogUtils;

/**
 * 右边带删除按钮的EditText
 */
public class CleanableEditText extends androidx.appcompat.widget.AppCompatEditText implements TextWatcher,
        View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * This comes from the right drawable declared at construction, or a default cross if none was
     * declared. It is kept here even while hidden, because hiding only removes it from the
     * compound slot.
     */
    private Drawable  clearIcon;//删除按钮对应的图标
    private ClearListener clearClickListener;
    private View.OnTouchListener touchListener;//外部设置的触摸监听
    /**
     * Gates showing the icon on focus gain; onFocusChange reads it.
     */
    private boolean clearIconEnabled=true;
    /**
     * 焦点改变回调接口
     * 
     */
    public interface OnCleanableFocusChangeListener {
        /**
         * 回调方法，焦点改变时调用
         * @param v View
         * @param hasFocus boolean 如果焦点在输入框中，为true；否则为false
         */
        void onCleanableFocusChange(View v, boolean hasFocus);
    }

    public interface ClearListener{
        void onClear();
    }
    private OnCleanableFocusChangeListener focusChangeListener;//焦点改变的监听器


    public CleanableEditText(Context paramContext) {
        this(paramContext, null);
    }

    public CleanableEditText(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
    }
    /**
     * 左右抖动的动画
     */
    public static Animation createShakeAnimation(int duration) {
        // The argument is passed to CycleInterpolator as a cycle count, not a time. The length is
        // always 1000 ms, so shake() gives five swings of up to 10 px.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
        localTranslateAnimation.setInterpolator(new CycleInterpolator(duration));
        localTranslateAnimation.setDuration(1000L);
        return localTranslateAnimation;
    }

    private void init() {
        // setImportantForAutofill exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // Index 2 of getCompoundDrawables() is the right-hand drawable.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {//设置为叉号
            clearIcon = getResources().getDrawable(R.mipmap.cancel_search_cookies);
        }
        // Both width and height use the intrinsic height, so the icon is drawn square. The touch
        // hit zones, however, measure with the intrinsic width.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // This registers the handler with View directly. The override below only stores an outside
        // listener in touchListener, which onTouch then calls.
        super.setOnTouchListener(this);
        // Outside code gets focus changes through focusChangeListener, which onFocusChange
        // forwards to after updating the icon.
        setOnFocusChangeListener(this);//表示可以设置自己的focusListener。
        addTextChangedListener(this);
    }

    public void shake() {//动画：左右抖动
        setAnimation(createShakeAnimation(5));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    	LogUtils.logDebug("CleanableEditText","onFocusChange");
        // The icon shows only when the field is focused, clear is enabled and the text is
        // non-empty. Losing focus always hides it.
        if (hasFocus && clearIconEnabled) {
            setClearIconVisible(getText().length() > 0);//若文本说明有输入，就显示
        } else {
            setClearIconVisible(false);
        }

        LogUtils.logDebug("CleanableEditText","mOnFocusChangeListener");
        if (focusChangeListener != null) {
            focusChangeListener.onCleanableFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
                                  int paramInt2, int paramInt3) {

    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                             int paramInt2, int paramInt3)
    {
        super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
        // The unfocused check keeps setText on an unfocused field from bringing the icon back.
        if (isFocused()) {

            setClearIconVisible(paramCharSequence.length() > 0);// 文本内容长度大于0就显示，否则不显示
        }
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {

    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        int i = (int) paramMotionEvent.getX();//获取当前点击的x轴坐标。
        // Hit zone is the strip from the icon's left edge to the right border, padding included.
        // For example, width 300, right padding 10 and icon 40 mean x > 250.
        // The icon counts as shown only while it sits in the right slot; clearIcon.isVisible()
        // stays true after setClearIconVisible(false) takes it out.
        if ((getCompoundDrawables()[2] != null) && (i > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) {//当点击的x坐标位于icon绘制的区域内
            // Down and move events in the icon strip are still consumed by the return below, so
            // they never reach the outside listener.
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {//捕获抬起事件
                setError(null);
                // A registered ClearListener takes the place of the default empty-text behaviour.
                if(clearClickListener!=null){
                    clearClickListener.onClear();
                }else{
                    this.setText("");
                }

            }
            // Returning true from a touch listener makes View skip onTouchEvent, so the clear in
            // onTouchEvent runs only for events this listener does not consume.
            return true;
        }
        // The outside listener is consulted only for touches outside the icon strip.
        if ((this.touchListener != null) && (this.touchListener.onTouch(paramView, paramMotionEvent))) {
            return true;
        }
        return false;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        //当清空图标显示了并且事件为捕获抬起事件，并记录下该事件的x轴坐标。
        if ((getCompoundDrawables()[2] != null)
                && (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
                && (paramMotionEvent.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                && (paramMotionEvent.getX() < getWidth() - getPaddingRight())) {
            this.setText("");
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * 设置清除图标是否显示
     * @param visible boolean true为既显示，否则不显示
     */
    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the left, top and bottom drawables are put back as they
        // were.
        Drawable localDrawable1 = visible ? clearIcon : null;//触事件后，图标显示，否则不显示
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                localDrawable1,
                getCompoundDrawables()[3]);
    }

    @Override
    public void setEnabled(boolean b){
        super.setEnabled(b);
            this.clearIconEnabled = b;
            // After toggling enabled, the icon is recomputed from focus and text, just as on a
            // focus change.
            if (isFocused()) {
                setClearIconVisible(getText().length() > 0);//若文本说明有输入，就显示
            } else {
                setClearIconVisible(false);
            }
    }


    /**
     * 设置焦点改变的监听器
     * @param l onCleanbleEditTextFocusChangeListener
     */
    public void setOnCleanbleEditTextFocusChangeListener(OnCleanableFocusChangeListener l) {
        this.focusChangeListener = l;
    	LogUtils.logDebug("CleanableEditText","setOnFocusChangeListener");
    }

    public void setOnClickClearListener(ClearListener l){
        this.clearClickListener=l;
    }
    

    @Override
    public void setOnTouchListener(View.OnTouchListener paramOnTouchListener) {
    	// The listener is stored, not registered, so the view stays its own touch listener and
    	// calls this one from onTouch.
    	this.touchListener = paramOnTouchListener;
    }
    
    public void setShowClearIcon(boolean v) {
    	this.clearIconEnabled = v;
    	// The icon is hidden at once. With v true it comes back on the next focus gain or text
    	// change while focused.
    	setClearIconVisible(false);
    }

}
