package com.evsanor.shichengad.widget.slidingScaleTabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.widget.HorizontalSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs taken from a ViewPager's page titles, the current one in larger text. Tabs and pages
 * follow each other: tapping a tab or setCurrentTab turns the page, and turning the page moves
 * the tab.
 */
public class SlidingScaleTabLayout extends HorizontalSlidingTabLayout {

    private ViewPager viewPager;

    public SlidingScaleTabLayout(Context context) {
        super(context);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SlidingScaleTabLayout.super.setCurrentTab(position);
            }
        });
        updateTabs();
    }

    /**
     * Reads the titles from the pager's adapter again, after its pages changed.
     */
    public void updateTabs() {
        List<CharSequence> titles = new ArrayList<>();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add(title == null ? "" : title);
            }
        }
        setTitles(titles);
        super.setCurrentTab(viewPager.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
        super.setCurrentTab(position);
    }

    @Override
    protected void updateTabStyles() {
        super.updateTabStyles();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    i == getCurrentTab() ? 18 : 15);
        }
    }
}
