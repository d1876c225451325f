/*
 * Builds one TextView per title inside a wrap-width LinearLayout held by this scroll view, and
 * tracks the selected index in currentTab. A tap goes through onTabClick, which calls
 * setCurrentTab for a new tab. setCurrentTab recolours the titles through updateTabStyles and,
 * once layout is done, scrolls so that tab sits in the middle. onDraw paints the underline beneath
 * whichever child currentTab indexes, so currentTab and the child list must stay in step;
 * setTitles restores that after a rebuild.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of text tabs that scrolls sideways when they do not fit, with a line under the current tab.
 * Tapping another tab selects it and reports onTabSelect, tapping the current one reports
 * onTabReselect; setCurrentTab only moves the selection.
 */
public class HorizontalSlidingTabLayout extends HorizontalScrollView {

    protected final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int currentTab;
    private OnTabSelectListener listener;

    public HorizontalSlidingTabLayout(Context context) {
        this(context, null);
    }

    public HorizontalSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to the full width when the tabs are narrower than the view.
        setFillViewport(true);
        // A scroll view skips onDraw unless this flag is cleared, and the underline is drawn
        // there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // 2 dp in pixels, for example 6 px on a density-3 screen.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.main_green));
    }

    /**
     * Only each entry's title is used; any other data the entries carry is ignored.
     */
    public void setTabData(ArrayList<? extends CustomTabEntity> tabs) {
        List<CharSequence> titles = new ArrayList<>();
        for (CustomTabEntity tab : tabs) {
            titles.add(tab.getTabTitle());
        }
        setTitles(titles);
    }

    /**
     * Rebuilds the tabs; the selection stays at its index when that still exists, else goes to
     * the first tab.
     */
    protected void setTitles(List<CharSequence> titles) {
        tabsContainer.removeAllViews();
        // 12 dp of horizontal padding on each side of every tab.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // With tab 4 selected and three new titles, the selection resets to 0 rather than moving
        // to the last tab, and no onTabSelect is reported for the change.
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    protected void onTabClick(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setCurrentTab(int position) {
        // No range check: an index without a child leaves no tab highlighted, draws no underline
        // and does not scroll.
        currentTab = position;
        updateTabStyles();
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so the tab's left edge and width come from a finished layout, for example
            // right after setTitles.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: a 100 px tab at left 500 in a 400 px view scrolls to 500 -
                    // 150 = 350; the scroll view clamps targets past either end.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    protected int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The current tab in the theme colour, the others in grey.
     */
    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Every tab also gets 15 sp text, so any size set elsewhere is overwritten on each
            // update.
            tab.setTextColor(ContextCompat.getColor(getContext(), i == currentTab ? R.color.main_green : R.color.text_color));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        // Redraws so the underline follows the new selection.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // The bar is indicatorHeight tall, ends at the bottom padding line and spans the
            // current tab's left and right edges.
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(tab.getLeft(), bottom - indicatorHeight, tab.getRight(), bottom, indicatorPaint);
        }
    }
}
