package com.evsanor.shichengad.ui.activity.member;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.main.notice.NoticeManager;
import com.evsanor.shichengad.ui.fragment.member.UserNoticeFragment;
import com.evsanor.shichengad.ui.fragment.member.UserPmFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Message centre: tab 0 "私信" (UserPmFragment) and tab 1 "通知" (UserNoticeFragment), the positions
 * the two lists pass to markTabUnread.
 */
public class UserMessageActivity extends ToolbarActivity {
    private static final int TAB_INDEX_PM = 0;
    private static final int TAB_INDEX_NOTICE = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setStatusBarDarkDefault();
        setupBackNavigation();
        setTitle(R.string.user_message_title);

        ViewPager viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == TAB_INDEX_NOTICE ? new UserNoticeFragment() : new UserPmFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == TAB_INDEX_NOTICE ? R.string.user_message_tab_notice
                        : R.string.user_message_tab_pm);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Called by a tab's list after each refresh: what it lists has now been seen, so the unread
     * counters are brought up to date. For the notice tab the server is also told to mark all
     * notices read (extends/clear_notice).
     */
    public void markTabUnread(int position) {
        if (position == TAB_INDEX_NOTICE) {
            NoticeManager.clearNotices();
        } else if (position == TAB_INDEX_PM) {
            NoticeManager.refreshNotice();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_message;
    }
}
