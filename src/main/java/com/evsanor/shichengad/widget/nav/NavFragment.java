/*
 * Drives the main screen's bottom bar: onCreateView binds the five buttons and gives each an icon,
 * a label and a fragment class. The host then calls setup, which stores the fragment manager and
 * container, removes stale fragments, selects the forum tab and subscribes to NoticeManager.
 * Selection goes through onClick or select into doSelect, which hides the previous tab's fragment
 * and shows or creates the new one, so each tab's fragment is made once and then kept. The middle
 * button never reaches doSelect. Unread counts arrive through onNoticeArrived until onDestroyView
 * unsubscribes.
 */
package com.evsanor.shichengad.widget.nav;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.main.notice.NoticeBean;
import com.evsanor.shichengad.main.notice.NoticeManager;
import com.evsanor.shichengad.ui.fragment.forum.TweetPagerFragment;
import com.evsanor.shichengad.ui.fragment.nav.DiscoverPagerFragment;
import com.evsanor.shichengad.ui.fragment.nav.IndexFragment;
import com.evsanor.shichengad.ui.fragment.nav.MyFragment;

/**
 * The bottom navigation: four tabs, each showing its fragment in the host's container, and the
 * post button in the middle, which is handed to the host's listener. The 我的 button shows the
 * unread count (NoticeManager's newmessage: new PMs plus notices).
 */
public class NavFragment extends Fragment implements NoticeManager.NoticeNotify {

    NavigationButton mNavTweet;
    NavigationButton mNavForum;
    NavigationButton mNavNewthread;
    NavigationButton mNavAd;
    NavigationButton mNavMy;

    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * The selected button, null until setup's first doSelect; comparing a tapped button with it
     * tells a reselect from a switch.
     */
    private NavigationButton mCurrentNavButton;
    private OnNavigationReselectListener mListener;
    private Unbinder mUnbinder;

    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);

        void onPostClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_nav, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        mNavTweet.setItem(R.drawable.tab_icon_tweet, R.string.main_tab_name_tweet, TweetPagerFragment.class);
        mNavForum.setItem(R.drawable.tab_icon_forum, R.string.main_tab_name_forum, IndexFragment.class);
        // The class given here is not instantiated through onClick, because onClick routes this
        // button to onPostClick before doSelect.
        mNavNewthread.setItem(R.drawable.tab_icon_post, R.string.main_tab_name_post, NavFragment.class);
        mNavAd.setItem(R.drawable.tab_icon_ad, R.string.main_tab_name_ad, DiscoverPagerFragment.class);
        mNavMy.setItem(R.drawable.tab_icon_my, R.string.main_tab_name_my, MyFragment.class);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the subscription made in setup before the views are unbound, so no notice
        // reaches a released button.
        NoticeManager.unBindNotify(this);
        mUnbinder.unbind();
    }

    /** Called by the host once the view exists; shows the forum tab first. */
    public void setup(Context context, FragmentManager fragmentManager, int contentId, OnNavigationReselectListener listener) {
        // Precondition: onCreateView has run, because doSelect uses the bound buttons; the
        // listener must be non-null, since onReselect and onPostClick call it.
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = contentId;
        mListener = listener;
        // Stale fragments go first, with a synchronous commit, so the forum fragment added next
        // does not sit on top of a restored copy.
        clearOldFragment();
        doSelect(mNavForum);
        NoticeManager.bindNotify(this);
    }

    @Override
    public void onNoticeArrived(NoticeBean bean) {
        // Only the my button shows a count; no other field of the notice is used here.
        mNavMy.setDotCount(bean.getNewmessage());
    }

    @Override
    public void refreshUserInfo() {
    }

    public void select(int index) {
        // The index order matches the bar: 0 tweet, 1 forum, 2 post, 3 ad, 4 my. Index 2 leads to
        // onPostClick, and anything outside 0..4 throws ArrayIndexOutOfBoundsException.
        NavigationButton[] buttons = {mNavTweet, mNavForum, mNavNewthread, mNavAd, mNavMy};
        onClick(buttons[index]);
    }

    public void onClick(View v) {
        if (v == mNavNewthread) {
            mListener.onPostClick();
        } else if (v instanceof NavigationButton) {
            doSelect((NavigationButton) v);
        }
    }

    /** Fragments left from an earlier instance of the host are dropped; the tabs make new ones. */
    private void clearOldFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragmentManager.getFragments()) {
            // Skipping this fragment keeps the bar itself when it lives in the same manager.
            if (fragment != this) {
                transaction.remove(fragment);
            }
        }
        // Committed now rather than queued, so the removals are done before doSelect's
        // transaction; allowing state loss lets this run even after the state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    private void doSelect(NavigationButton newNavButton) {
        NavigationButton oldNavButton = mCurrentNavButton;
        // Tapping the current tab makes no transaction; what a reselect does is left to the host.
        if (oldNavButton == newNavButton) {
            mListener.onReselect(newNavButton);
            return;
        }
        if (oldNavButton != null) {
            oldNavButton.setSelected(false);
        }
        newNavButton.setSelected(true);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // A tab whose fragment was never created has nothing to hide.
        if (oldNavButton != null && oldNavButton.getFragment() != null) {
            ft.hide(oldNavButton.getFragment());
        }
        if (newNavButton.getFragment() == null) {
            // The button's tag serves both as the class name for the factory and as the fragment's
            // tag in the manager.
            Fragment fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mContext.getClassLoader(), newNavButton.getTag());
            ft.add(mContainerId, fragment, newNavButton.getTag());
            newNavButton.setFragment(fragment);
        } else {
            ft.show(newNavButton.getFragment());
        }
        // Unlike clearOldFragment, this commit is queued, so the fragment appears on a later
        // main-loop turn, while mCurrentNavButton changes at once.
        ft.commit();
        mCurrentNavButton = newNavButton;
    }
}
