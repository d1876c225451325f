/*
 * Builds a tabbed screen from a layout holding a TabLayout and a ViewPager. initViews fills a
 * TabPagerAdapter with the subclass's fragments and titles, attaches it to the pager and links the
 * tabs. The adapter records the page the pager makes primary, and setData swaps in a whole new set
 * of pages.
 */
package com.evsanor.shichengad.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabFragment extends BaseFragment {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected TabPagerAdapter pagerAdapter;

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        // tabLayout may be null if a subclass layout lacks it, but viewPager is used without a
        // check.
        tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        // The child fragment manager nests the page fragments under this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(getFragments());
        // titles needs at least as many entries as there are fragments, since getPageTitle indexes
        // it by page position.
        pagerAdapter.setTitles(getTitles());
        viewPager.setAdapter(pagerAdapter);

        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            onTabsReady();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_view_pager;
    }


    protected abstract List<Fragment> getFragments();

    protected abstract String[] getTitles();

    /**
     * Called once the tab layout is linked to the view pager.
     */
    protected void onTabsReady() {}

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private Fragment currentFragment;
        /**
         * Holds its own copy, so later changes to the caller's list do not reach the adapter.
         */
        private List<Fragment> fragments = new ArrayList<>();
        private String[] titles;
        /** Raised by setData, so that the new fragments get new item ids (and so new fragment tags). */
        private int generation;

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        void setFragments(List<Fragment> fragments) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        void setTitles(String[] titles) {
            this.titles = titles;
        }

        public void setData(String[] titles, List<Fragment> fragments) {
            this.titles = titles;
            this.fragments.clear();
            this.fragments.addAll(fragments);
            // Raising generation before notifyDataSetChanged gives the new pages new ids while the
            // pager re-checks each existing page.
            generation++;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Generation in the high 32 bits, position in the low: generation 1, position 2 gives
            // 4294967298. FragmentPagerAdapter builds fragment tags from this id, so it won't
            // reuse an old page's fragment.
            return ((long) generation << 32) + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Fragments dropped by setData return POSITION_NONE and are removed; pages that are
            // kept move to their new index.
            int index = fragments.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // currentFragment stays null until the pager first picks a primary page.
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }
}
