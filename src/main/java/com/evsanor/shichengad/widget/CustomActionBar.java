/*
 * A reusable title bar that inflates its own layout into itself: a status-bar spacer, left, center
 * and right slots, and a bottom divider line. Callers fill the slots either with the built-in icon
 * and text views or with their own views, and each setter also makes its slot visible. The
 * constructors run init(), which binds the child views before anything reads them. A gesture
 * detector on the root turns a double tap on the bar into a jump to the top of a registered
 * ListView or WebView.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.utils.ScreenUtils;

/**
 * The bar itself is only a host; everything visible comes from the inflated layout, so every field
 * below stays null until bindViews() has run.
 */
public class CustomActionBar extends LinearLayout {

    private LinearLayout transRoot;
    private View statusBar;
    private LinearLayout leftContainer;
    private ImageView leftIcon;
    private TextView leftTitle;
    private RelativeLayout centerContainer;
    private TextView titleView;
    private LinearLayout rightContainer;
    private ImageView rightIcon;
    private TextView rightTitle;
    private View bottomLine;

    private View scrollTarget;//双击标题栏时滚动到顶部的view


    /**
     * Passes a null AttributeSet, so a bar built in code gets no XML attributes.
     */
    public CustomActionBar(Context context) {
        super(context, null);
        init();
    }

    /**
     * Every constructor calls init(), so the child views are bound and the gestures installed
     * however the bar is created.
     */
    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: applyStatusBarHeight() and setupGestures() both read fields that
     * bindViews() assigns, so binding must come first or they would throw on null.
     */
    private void init() {
        bindViews();
        applyStatusBarHeight();
        setupGestures();
    }

    /**
     * Created once in setupGestures() and fed from the root's touch listener; DoubleTapListener
     * reads scrollTarget when it fires.
     */
    private GestureDetector gestureDetector;

    private void bindViews() {
        // With this bar as the root, the layout's contents are attached to the bar and the
        // returned view is the bar, so each lookup below searches the inflated hierarchy.
        View bar = LinearLayout.inflate(getContext(), R.layout.actionbar_trans_layout, this);
        transRoot = bar.findViewById(R.id.llTransRoot);
        statusBar = bar.findViewById(R.id.vStatusBar);
        leftContainer = bar.findViewById(R.id.llLeftContainer);
        leftIcon = bar.findViewById(R.id.ivLeft);
        leftTitle = bar.findViewById(R.id.tvLeft);
        centerContainer = bar.findViewById(R.id.rlCenterContainer);
        titleView = bar.findViewById(R.id.tvTitle);
        rightContainer = bar.findViewById(R.id.llRightContainer);
        rightIcon = bar.findViewById(R.id.ivRight);
        rightTitle = bar.findViewById(R.id.tvRight);
        bottomLine = bar.findViewById(R.id.vBottomLine);
    }

    private void setupGestures() {
        gestureDetector = new GestureDetector(getContext(), new DoubleTapListener());
        // Returning true claims the whole touch stream, including ACTION_DOWN, which the detector
        // needs before it can recognise a second tap.
        transRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Sizes the spacer to the system status bar height so the bar's content starts below it;
     * setStatusBarHeight() can later override this value.
     */
    private void applyStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(params);
    }

    public void setCustomCenterView(View view) {
        // Clearing first means a repeated call replaces the earlier custom view instead of
        // stacking a second one beside it.
        centerContainer.removeAllViews();
        centerContainer.addView(view);
        centerContainer.setVisibility(View.VISIBLE);
    }

    public void setCustomCenterView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against the container only to get matching layout params; attachToRoot is false
        // because the View overload does the adding.
        View view = inflater.inflate(layoutId, centerContainer, false);
        setCustomCenterView(view);
    }

    public void setCustomLeftView(View view) {
        leftContainer.removeAllViews();
        leftContainer.addView(view);
        leftContainer.setVisibility(View.VISIBLE);
    }

    public void setCustomLeftView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layoutId, leftContainer, false);
        setCustomLeftView(view);
    }


    public void setCustomRightView(View view) {
        rightContainer.removeAllViews();
        rightContainer.addView(view);
        rightContainer.setVisibility(View.VISIBLE);
    }

    public void setCustomRightView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layoutId, rightContainer, false);
        setCustomRightView(view);
    }


    public void setLeftIcon(int resId) {
        // The slot is shown along with the icon, so the icon becomes visible even when the whole
        // left side was hidden.
        leftContainer.setVisibility(VISIBLE);
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
    }

    public void setLeftIconContentDescription(CharSequence cs) {
        leftIcon.setContentDescription(cs);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        leftContainer.setOnClickListener(listener);
    }


    public void setLeftTitle(String title) {
        leftContainer.setVisibility(VISIBLE);
        leftTitle.setText(title);
        leftTitle.setVisibility(VISIBLE);
    }

    public void setLeftTitle(int resId) {
        // A resource id of 0 or below shows an empty left title rather than looking up a string.
        if (resId > 0) {
            setLeftTitle(getContext().getString(resId));
        } else {
            setLeftTitle("");
        }
    }

    public void setLeftTitleColor(int textColorResId) {
        // Takes a color resource id, not a color value, and resolves it here.
        leftTitle.setTextColor(getResources().getColor(textColorResId));
    }

    public void setLeftTitleSize(int textSizeResId) {
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling it
        // a second time.
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeResId));
    }


    public void setOnClickTitleListener(OnClickListener clickTitleListener) {
        titleView.setOnClickListener(clickTitleListener);
    }


    public void setRightIcon(int resId) {
        rightContainer.setVisibility(VISIBLE);
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightIconContentDescription(CharSequence cs) {
        rightIcon.setContentDescription(cs);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightContainer.setOnClickListener(listener);
    }

    public void setRightTitle(String title) {
        rightContainer.setVisibility(VISIBLE);
        rightTitle.setText(title);
        rightTitle.setVisibility(VISIBLE);
    }

    public void setRightTitle(int resId) {
        if (resId > 0) {
            setRightTitle(getContext().getString(resId));
        } else {
            setRightTitle("");
        }
    }

    /**
     * Hides only the text; the right container and icon keep their visibility.
     */
    public void hideRightTitle() {
        rightTitle.setVisibility(View.GONE);
    }

    public void setRightTitleBackground(int drawable) {
        // Ids of 0 or below are ignored; a real drawable also centres the text inside the new
        // background.
        if (drawable > 0) {
            this.rightTitle.setBackgroundDrawable(getResources().getDrawable(drawable));
            rightTitle.setGravity(Gravity.CENTER);
        }
    }

    public void setRightTitleColor(int textColorResId) {
        this.rightTitle.setTextColor(getResources().getColor(textColorResId));
    }

    public void setRightTitleSize(int textSizeResId) {
        this.rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeResId));
    }

    public void setStatusBarHeight(int statusBarHeight) {
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = statusBarHeight;
        statusBar.setLayoutParams(params);
    }

    public void setTitle(String title) {
        // A null or empty title hides the whole center container, including any custom center view
        // added there.
        if (!TextUtils.isEmpty(title)) {
            centerContainer.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            centerContainer.setVisibility(View.GONE);
        }
    }

    public void setTitle(int resId) {
        // With a non-positive id the container is made visible but the current title text is left
        // unchanged.
        if (resId > 0) {
            setTitle(getContext().getString(resId));
        } else {
            centerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleColor(int textColorResId) {
        this.titleView.setTextColor(getResources().getColor(textColorResId));
    }

    /**
     * Only a ListView or a WebView reacts to the double tap; any other view is stored but ignored.
     */
    public void setViewCanScrollTop(View view) {
        scrollTarget = view;
    }

    public void clearBackground() {
        this.transRoot.setBackgroundDrawable(null);
    }

    public String getRightTitle() {
        // Returns the stored text even while the right title is hidden.
        return this.rightTitle.getText().toString();
    }

    public void setRightIconWithDescription(int rightIcon, CharSequence cs) {
        setRightIcon(rightIcon);
        this.rightIcon.setContentDescription(cs);
    }

    public void setLeftArrowIcon() {
        setLeftIcon(R.mipmap.left_array_normal);
    }


    public void setLeftBackIcon() {
        setLeftIcon(R.mipmap.action_bar_back_white);
    }

    public void setBottomLineVisible(boolean flag) {
        this.bottomLine.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    /**
     * Handles only the double tap; returning false tells the detector the event was not used.
     */
    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (scrollTarget == null) {
                return false;
            }
            if (scrollTarget instanceof ListView) {
                ListView listView = (ListView) scrollTarget;
                listView.setSelection(0);
                // A zero-distance smooth scroll after the jump halts a fling that may still be
                // moving the list.
                listView.smoothScrollBy(0, 0);
                return true;
            } else if (scrollTarget instanceof WebView) {
                WebView webView = (WebView) scrollTarget;
                webView.scrollTo(0, 0);
                // A zero-velocity fling replaces any fling still running, so the page stays at the
                // top.
                webView.flingScroll(0, 0);
                return true;
            }
            return false;
        }
    }

}
