/*
 * Shows three tabs for mobile, Weixin and Weibo binding, each backed by a fragment in a ViewPager.
 * initWidget creates the three fragments, links the tab strip to the pager and then sets the
 * adapter. The adapter maps positions 0 to 2 to those fragments and their tab titles.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.ui.fragment.member.BindMobileFragment;
import com.evsanor.shichengad.ui.fragment.member.BindWeiboFragment;
import com.evsanor.shichengad.ui.fragment.member.BindWeixinFragment;

public class BindInfoActivity extends ToolbarActivity {
    /**
     * getItem and getPageTitle both switch on these positions, and getCount returns 3 to match
     * them.
     */
    private static final int TAB_INDEX_MOBILE = 0;
    private static final int TAB_INDEX_WEIXIN = 1;
    private static final int TAB_INDEX_WEIBO = 2;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private BindMobileFragment mobileFragment;
    private BindWeixinFragment weixinFragment;
    private BindWeiboFragment weiboFragment;

    /**
     * This is a plain startActivity, so no result comes back to the caller.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, BindInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        setupBackNavigation();
        // The fragments must exist before the adapter is attached, because getItem returns these
        // fields directly.
        mobileFragment = new BindMobileFragment();
        weixinFragment = new BindWeixinFragment();
        weiboFragment = new BindWeiboFragment();


        // The tabs are linked before the adapter exists. TabLayout listens for the pager's adapter
        // change and builds its tabs from getPageTitle once setAdapter runs.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindinfo;
    }

    /**
     * This is initialised with the instance fields, so it exists before initWidget uses it. Any
     * position outside 0 to 2 falls back to the mobile fragment and title.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case TAB_INDEX_MOBILE:
                    return mobileFragment;
                case TAB_INDEX_WEIXIN:
                    return weixinFragment;
                case TAB_INDEX_WEIBO:
                    return weiboFragment;
                default:
                    return mobileFragment;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_INDEX_MOBILE:
                    return "手机号绑定";
                case TAB_INDEX_WEIXIN:
                    return "微信绑定";
                case TAB_INDEX_WEIBO:
                    return "微博绑定";
            }
            return "手机号绑定";
        }
    };

}
