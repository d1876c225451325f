/*
 * Hosts two pages, a TweetFragment and a ForumFragment, on BaseTabFragment's view pager and tab
 * layout. getFragments and getTitles must stay in the same order, because the title at position i
 * labels the page at position i. A refresh request goes to whichever page is current, but only if
 * it is a BaseListFragment. Leaving a tab whose page is a TweetFragment clears and hides that
 * page's comment input.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.ui.base.BaseListFragment;
import com.evsanor.shichengad.ui.base.BaseTabFragment;
import com.evsanor.shichengad.listener.RefreshListener;
import com.evsanor.shichengad.ui.fragment.nav.ForumFragment;
import com.evsanor.shichengad.ui.fragment.nav.TweetFragment;

import java.util.ArrayList;
import java.util.List;

public class TweetPagerFragment extends BaseTabFragment implements RefreshListener {

    @BindView(R.id.viewStatusBar)
    View mStatusBar;

    public static TweetPagerFragment newInstance() {
        return new TweetPagerFragment();
    }

    @Override
    protected List<Fragment> getFragments() {
        // Index 0 is the TweetFragment, which showFirstPage selects; index 1 is the ForumFragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TweetFragment.newTweetFragment(1));
        fragments.add(ForumFragment.newInstance(0));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"最新", "版块"};
    }

    @Override
    public void onRefresh() {
        // The guards skip the refresh while the pager or its adapter is not yet set. A current
        // page that is not a BaseListFragment is left alone.
        if (viewPager != null && viewPager.getAdapter() != null) {
            BaseTabFragment.TabPagerAdapter tabAdapter = (BaseTabFragment.TabPagerAdapter) viewPager.getAdapter();
            Fragment fragment = tabAdapter.getCurrentFragment();
            if (fragment != null && fragment instanceof BaseListFragment) {
                ((BaseListFragment) fragment).onRefresh();
            }
        }
    }

    /** Shows the first page, 最新 (MainActivity on ACTION_TWEET). */
    public void showFirstPage() {
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        boolean statusBarFallback = BaseActivity.statusBarFallback;
        // The onTabUnselected callback resets the comment view when the page it reports holds a
        // TweetFragment; onTabReselected and onTabSelected are deliberately empty.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab passed here is the one being left, so the lookup finds the page the user
                // moved away from. Its input is cleared before the panel is hidden.
                Fragment fragment = pagerAdapter.getItem(tab.getPosition());
                if (fragment != null && fragment instanceof TweetFragment) {
                    TweetFragment tweetFragment = (TweetFragment) fragment;
                    tweetFragment.getTweetCommentView().clearInput();
                    tweetFragment.getTweetCommentView().hidePanel();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tweet_pager;
    }
}
