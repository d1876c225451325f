/*
 * Wires a SearchActivity to its layout and routes two taps back to it. The constructor finds a tab
 * strip, a pager, a clearable search field and a list by id and stores them in the activity's
 * fields. It then gives the back icon and the search button click handlers that both forward to
 * the activity's single onClick. unbind reverses this by clearing those fields and detaching both
 * listeners, and it may run only once per binding.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.CleanableEditText;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null here is how a second unbind call is detected.
     */
    private SearchActivity target;

    private View backView;
    private View searchButton;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searching from the window's decor view means ids anywhere in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mViewSearch = Utils.findRequiredViewAsType(source, R.id.search_textview, "field 'mViewSearch'", CleanableEditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        // The quoted text only appears in the exception thrown when the layout has no such id. The
        // view is kept in a field so unbind can remove its listener later.
        backView = Utils.findRequiredView(source, R.id.iv_action_bar_back, "method 'onClick'");
        // ButterKnife's debouncing listener ignores a burst of rapid repeated clicks, so a quick
        // double tap reaches onClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        searchButton = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means any later unbind call fails at the check
        // above.
        this.target = null;

        target.mLayoutTab = null;
        target.mViewPager = null;
        target.mViewSearch = null;
        target.mRecyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
