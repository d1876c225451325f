/*
 * Shows one member's profile: avatar, name, signature, and two paged lists of that member's
 * threads and replies, plus toolbar entries for a friend toggle and a private message. The static
 * start methods pack a UserBean into the intent, and initBundle reads it back. initData requires a
 * login, fetches the full profile, and on success replaces mUser, marks it loaded, then fills the
 * header, tabs and menu in that order. An AdMob banner is built when the settings allow it and
 * follows the activity's pause, resume and destroy.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageUserSpaceBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.helper.ImageGalleryHelper;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.fragment.member.UserPostListFragment;
import com.evsanor.shichengad.ui.fragment.member.UserThreadListFragment;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.AvatarView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人中心页面
 */
public class UserSpaceActivity extends ToolbarActivity
        implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Shared key for the intent extra and the saved instance state, so both carry the same
     * UserBean.
     */
    public static final String USER_SPACE_KEY = "KEY_BUNDLE_IN_USER_SPACE";

    @BindView(R.id.layout_appbar)
    AppBarLayout mLayoutAppBar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_avatar)
    AvatarView mAvatar;
    @BindView(R.id.tv_username)
    TextView mUsername;
    @BindView(R.id.tv_summary)
    TextView mSummary;
    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tv_logo_username)
    TextView mLogoUsername;
    @BindView(R.id.view_divider)
    View mDivider;
    @BindView(R.id.ll_gad_banner)
    LinearLayout mLLGADBanner;

    /**
     * The second item of menu_userspace. It is set only when the menu is actually inflated, so it
     * stays null on one's own profile or before the profile loads.
     */
    private MenuItem mFollowMenuItem;
    /**
     * Becomes true only after a successful profile fetch, so a UserBean that came only from the
     * intent never counts as ready.
     */
    private boolean mUserLoaded = false;
    private AppBarOffsetListener mAppBarListener;
    private UserBean mUser;
    /**
     * Stays null until the first full setupTabs run. It doubles as the flag that the pager adapter
     * has been built.
     */
    private List<Pair<String, Fragment>> mFragmentPairs;
    private  AdView mAdView;

    /**
     * Compacts counts above 1000 to one decimal of thousands, dropping the rest. For example, 1234
     * gives temp 12, unit 2 and num 1, so "1.2k". 15000 gives num 15, so "15k". 1050 gives unit 0,
     * so "1k". 12345 gives num 12, which is above 9, so the decimal is dropped: "12k". Exactly
     * 1000 stays "1000".
     */
    private String formatCount(long count) {
        String content = "";
        if (count > 1000) {
            long temp = count / 100;
            long unit = temp % 10;
            long num = temp / 10;
            if (num <= 9 && unit != 0) {
                content = String.valueOf(num) + "." + String.valueOf(unit) + "k";
            } else {
                content += String.valueOf(num) + "k";
            }
        } else {
            content = String.valueOf(count);
        }
        return content;
    }

    /**
     * Inflates a tab view without attaching it, because TabLayout attaches it itself. The holder
     * is stored as the view's tag so updateTabCount can reach the count text later.
     */
    private View createTabView(String count, String tag) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.tab_item_userspace, mTabLayout, false);
        TabViewHolder viewHolder = new TabViewHolder(view);
        viewHolder.countView.setText(count);
        viewHolder.tagView.setText(tag);
        view.setTag(viewHolder);
        return view;
    }

    private int[] mBackgroundRes = {  R.mipmap.bg_webp_1,
    R.mipmap.bg_webp_2
            ,R.mipmap.bg_webp_3
            ,R.mipmap.bg_webp_4
            ,R.mipmap.bg_webp_5
            ,R.mipmap.bg_webp_6
            ,R.mipmap.bg_webp_7
            ,R.mipmap.bg_webp_8
            ,R.mipmap.bg_webp_9
            ,R.mipmap.bg_webp_10
            ,R.mipmap.bg_webp_11
            ,R.mipmap.bg_webp_12
    };
    /**
     * Any earlier AdView is destroyed before being replaced, since initData, and with it this
     * method, can run again after an activity result. The width of -1 is the library's full-width
     * size; the height comes from the settings.
     */
    private void setupAd() {
        if(GadSettingManager.getInstance(this).isUserHomepageBannerOpen()){
            if (mAdView != null) {
                mAdView.destroy();
            }
            mAdView = new  AdView(this);
            mAdView.setAdSize(new AdSize(-1, GadSettingManager.getInstance(this).getUserHomepageBannerHeight()));
            mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mLLGADBanner.removeAllViews();
            mLLGADBanner.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On failure the container is hidden and emptied, so no blank banner space
                    // stays on the page.
                    mLLGADBanner.setVisibility(View.GONE);
                    mLLGADBanner.removeAllViews();
                    LogUtils.logDebug("UserSpaceActivity","GAD fail to load:"+loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The container is shown only once an ad has actually loaded.
                    mLLGADBanner.setVisibility(View.VISIBLE);
                    LogUtils.logDebug("UserSpaceActivity","GAD success load");

                }
            });

        }else{
            // With the banner setting off, the slot stays hidden and no AdView is created.
            mLLGADBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Runs both from initWidget, with the user passed in, and after the profile fetch. A uid of 0
     * skips binding, so an intent that carried only a username shows nothing until the fetch
     * succeeds.
     */
    private void bindUserInfo() {
        if (mUser == null | mUser.getUid() == 0) {
            return;
        }

        mAvatar.setup(mUser);
        mAvatar.setOnClickListener(this);

        mLogoUsername.setText(mUser.getUsername());

        mUsername.setText(mUser.getUsername());
        String sightml = mUser.getSightml();
        // An empty signature gets a fixed placeholder text. Otherwise the signature is rendered as
        // HTML.
        mSummary.setText(TextUtils.isEmpty(sightml) ? "这人很懒,什么都没写" : Html.fromHtml(mUser.getSightml()));
        // The header height may have changed with the new text, so the listener re-reads the
        // scroll range on its next callback.
        mAppBarListener.resetScrollRange();
    }

    /**
     * Needs a loaded user with a positive uid, because the fragments are keyed by that uid.
     */
    private void setupTabs() {
        if (!isUserReady()) {
            return;
        }
        mTabLayout.removeAllTabs();
        // Placeholder tabs reading "0" keep the strip populated until real counts are applied
        // below.
        mTabLayout.addTab(mTabLayout.newTab()
                .setCustomView(createTabView("0", "主题")));
        mTabLayout.addTab(mTabLayout.newTab()
                .setCustomView(createTabView("0", "回复")));
        mTabLayout.setVisibility(View.VISIBLE);
        long threads = mUser.getThreads();
        long posts = mUser.getPosts();
        mUser.getFollowing();
        mUser.getFollower();

        // First run: one fragment per list, with pager titles such as "0\n主题". setupWithViewPager
        // rebuilds the tabs from the adapter, dropping the placeholders above. That is why the
        // custom count views are set only after it.
        if (mFragmentPairs == null) {
            mFragmentPairs = new ArrayList<>();
            mFragmentPairs.add(new Pair<>(String.format("%s\n主题", 0), UserThreadListFragment
                    .newInstance(mUser.getUid())));
            mFragmentPairs.add(new Pair<>(String.format("%s\n回复", 0), UserPostListFragment
                    .newInstance(mUser.getUid())));

            // FragmentStatePagerAdapter reads the list on every call, so the list must keep these
            // two entries in this order to match tabs 0 and 1.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return mFragmentPairs.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mFragmentPairs.get(position).second;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mFragmentPairs.get(position).first;
                }
            });
            mTabLayout.setupWithViewPager(mViewPager);

            TabLayout.Tab tab = mTabLayout.getTabAt(0);
            tab.setCustomView(createTabView(formatCount(threads), "主题"));
            tab = mTabLayout.getTabAt(1);
            tab.setCustomView(createTabView(formatCount(posts), "回复"));
        } else {
            // Later runs, such as a refetch, reuse the adapter and only rewrite the counts on the
            // tabs just re-added.
            updateTabCount(mTabLayout.getTabAt(0), threads);
            updateTabCount(mTabLayout.getTabAt(1), posts);
        }
    }

    private boolean isUserReady() {
        return mUserLoaded && mUser != null && mUser.getUid() > 0;
    }

    /**
     * Works only on tabs built by createTabView, whose tag is a TabViewHolder. A tab with no
     * custom view is left unchanged.
     */
    private void updateTabCount(TabLayout.Tab tab, long count) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        ((TabViewHolder) view.getTag()).countView.setText(formatCount(count));
    }

    /**
     * show by uid
     *
     * @param context context
     * @param uid     user id
     */
    public static void startByUid(Context context, long uid) {
        // A non-positive uid opens nothing. Otherwise a bare UserBean carrying only the uid is
        // sent, and the rest is fetched later.
        if (uid <= 0) {
            return;
        }
        UserBean user = new UserBean();
        user.setUid(uid);
        startWithUser(context, user);
    }

    /**
     * show with user info
     *
     * @param context context
     * @param user    user bean
     */
    public static void startWithUser(Context context, UserBean user) {
        if (user == null) {
            return;
        }
        // The bean travels as a Serializable extra under USER_SPACE_KEY.
        Intent intent = new Intent(context, UserSpaceActivity.class);

        intent.putExtra(USER_SPACE_KEY, user);
        context.startActivity(intent);
    }

    /**
     * show with author info
     *
     * @param context context
     * @param author  {@link Author}
     */
    public static void startWithAuthor(Context context, Author author) {
        if (author == null) {
            return;
        }

        // Copies only uid, username and avatar from the author. The other fields come from the
        // profile fetch.
        UserBean user = new UserBean();
        user.setUid(author.getUid());
        user.setUsername(author.getUsername());
        user.setAvatar(author.getAvatar());
        startWithUser(context, user);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userspace;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mUser = (UserBean) bundle.getSerializable(USER_SPACE_KEY);
        // Rejects a missing bean, or one with neither a positive uid nor a username. In either
        // case it shows a toast and returns false instead of continuing setup.
        if (mUser == null || (mUser.getUid() <= 0 && TextUtils.isEmpty(mUser.getUsername()))) {
            Toast.makeText(this, "没有此用户", Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a login the page opens the login screen with request code 1 and finishes itself,
        // so no fetch is made.
        if (!AccountHelper.isLogin()) {
            LoginActivity.startForResult(this, 1);
            finish();
            return;
        }
        final ProgressDialog progressDialog = DialogUtils.createProgressDialog(this, "正在获取用户数据...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the progress dialog, for example with back, leaves the page instead of
        // showing an empty profile.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        // request network to get user information
        SgcnApi.getProfileByUser(mUser, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
                // The response can arrive after the page has closed, so the UI is not touched
                // then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                Toast.makeText(UserSpaceActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    Type type = new TypeToken<ResultBean<PageUserSpaceBean>>() {
                    }.getType();
                    ResultBean<PageUserSpaceBean> resultBean = (ResultBean<PageUserSpaceBean>) AppExecutors.createGson().fromJson(
                            responseString, type);
                    // Needs both the outer success flag and a non-null result before reading the
                    // user.
                    if (!resultBean.isSuccess() || resultBean.getResult() == null) {
                        Toast.makeText(UserSpaceActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    mUser = resultBean.getResult().getUser();
                    LogUtils.logDebug("UserSpaceActivity->user:", String.valueOf(mUser));
                    // A reply without a user, or with uid 0, means the member does not exist, and
                    // the page closes.
                    if (mUser == null || mUser.getUid() == 0) {
                        Toast.makeText(UserSpaceActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // The flag is set before the steps below, because setupTabs and the menu
                    // rebuild both check isUserReady.
                    mUserLoaded = true;

                    bindUserInfo();
                    setupTabs();
                    // Triggers onCreateOptionsMenu again, now that the user is ready, so the
                    // friend and message entries appear.
                    invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(UserSpaceActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setupAd();
    }



    @Override
    protected void initWidget() {
        super.initWidget();

        toolbar.setTitle("");
        toolbar.setSubtitle("");
        setSupportActionBar(toolbar);
        setToolbarDarkTheme(false);

        // The listener is kept in mAppBarListener so bindUserInfo can reset its cached scroll
        // range.
        mLayoutAppBar.addOnOffsetChangedListener(mAppBarListener = new AppBarOffsetListener());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, re-runs the login check, the profile fetch and
        // the ad setup.
        if (Activity.RESULT_OK == resultCode) {
            initData();
        }
    }

    /**
     * Confirmation handler for the add/remove friend dialog. The action follows the current
     * isFriend flag. The title and flag change only when both the outer result and the inner
     * MsgBean report success. The message is shown either way.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No menu item means the menu was never inflated, so there is nothing to update. The which
        // argument is not checked.
        if (mFollowMenuItem == null) {
            return;
        }
        showLoadingDialog(getResources().getString(R.string.op_loading));

        // The action depends on the friend flag at confirmation time: add when not yet a friend,
        // otherwise delete.
        if (!mUser.isFriend()) {
            SgcnApi.addFriend(mUser.getUid(),"1", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                Throwable throwable) {
                    Toast.makeText(UserSpaceActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after both success and failure, so the loading dialog is
                    // always dismissed.
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    ResultBean<MsgBean> resultBean = (ResultBean<MsgBean>) AppExecutors.createGson().fromJson(responseString,
                            new TypeToken<ResultBean<MsgBean>>() {
                            }.getType());
                    if (resultBean.isSuccess()) {
                        if (resultBean.getResult().isSuccess()) {
                            // The title and flag change only when the inner result also reports
                            // success. The inner message is shown either way.
                            mFollowMenuItem.setTitle("已是好友");
                            mUser.setFriend(true);

                        }
                        Toast.makeText(UserSpaceActivity.this, resultBean.getResult().getMsg(),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserSpaceActivity.this, resultBean.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Mirrors the add path, but on success it clears the flag and restores the add title.
            SgcnApi.deleteFriend(mUser.getUid(),"1", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                Throwable throwable) {
                    Toast.makeText(UserSpaceActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    ResultBean<MsgBean> resultBean = (ResultBean<MsgBean>) AppExecutors.createGson().fromJson(responseString,
                            new TypeToken<ResultBean<MsgBean>>() {
                            }.getType());
                    if (resultBean.isSuccess()) {
                        if (resultBean.getResult().isSuccess()) {
                            mFollowMenuItem.setTitle("加好友");
                            mUser.setFriend(false);

                        }
                        Toast.makeText(UserSpaceActivity.this, resultBean.getResult().getMsg(),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserSpaceActivity.this, resultBean.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is created until the user is loaded, nor when logged out or viewing one's own
        // profile.
        if (!isUserReady() || !AccountHelper.isLogin() || AccountHelper.getUserId() == mUser.getUid()) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_userspace, menu);
        // The friend entry is the menu's second item, index 1.
        mFollowMenuItem = menu.getItem(1);
        if (mFollowMenuItem == null) {
            return false;
        }
        if (mUser.isFriend()) {
            mFollowMenuItem.setTitle("已是好友");
        } else {
            mFollowMenuItem.setTitle("加好友");
        }
        return true;

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both entries can redirect to login, with request code 1, and its RESULT_OK re-runs
        // initData through onActivityResult.
        switch (item.getItemId()) {
            case R.id.menu_pm:
                // Messaging oneself is refused with a toast before the login check.
                if (mUser.getUid() == AccountHelper.getUserId()) {
                    PrefsToastApplication.showLongToastText("不能给自己发送留言:)");
                    return  true;
                }
                if (!AccountHelper.isLogin()) {
                    LoginActivity.startForResult(this, 1);
                    return true;
                }
                ChatActivity.start3(this, mUser.getUid(), mUser.getUsername());
                break;
            case R.id.menu_add_friend:
                if (!AccountHelper.isLogin()) {
                    LoginActivity.startForResult(this, 1);
                    return true;
                }
                String tip;
                if (mUser.isFriend()) {
                    tip = "确定要删除该好友吗？";
                } else {
                    tip = "确定要添加“" + mUser.getUsername() + "”为好友吗？";
                }
                // The activity itself is the dialog listener, so confirming calls
                // onClick(DialogInterface, int).
                DialogUtils.getConfirmDialog(this, tip, this).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            // The banner's pause and resume follow the activity, and onDestroy releases it.
            mAdView.pause();
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        toolbar.setNavigationIcon(R.mipmap.btn_back_normal);
        // Restores the bean saved in onSaveInstanceState, under the same key as the intent extra.
        mUser = (UserBean) savedInstanceState.getSerializable(USER_SPACE_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(USER_SPACE_KEY, mUser);
    }

    @Override
    @OnClick(R.id.iv_avatar)
    public void onClick(View v) {
        // Bound both through @OnClick and as the avatar's click listener. It opens the gallery
        // only when a large avatar URL exists.
        if (v.getId() == R.id.iv_avatar && mUser != null) {
            String avatar = mUser.getAvatarBig();
            if (!TextUtils.isEmpty(avatar)) {
                ImageGalleryHelper.show(this, avatar, v);
            }
        }
    }

    /**
     * Tracks whether the app bar is fully collapsed. When it is, the toolbar shows the username
     * and hides the divider.
     */
    private class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * -1 means not yet measured. The range is read on the next offset callback, after any
         * layout change.
         */
        int mTotalScrollRange = -1;
        boolean isCollapsed = false;

        private void resetScrollRange() {
            mTotalScrollRange = -1;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (mTotalScrollRange == -1) {
                mTotalScrollRange = appBarLayout.getTotalScrollRange();
            }
            // verticalOffset runs from 0 down to minus the total range. For example, with a range
            // of 300, an offset of -300 sums to 0: fully collapsed.
            if (mTotalScrollRange + verticalOffset == 0) {
                mLogoUsername.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.GONE);
                isCollapsed = true;
            } else {
                // Views are switched back only on leaving the collapsed state, not on every scroll
                // callback.
                if (isCollapsed) {
                    mLogoUsername.setVisibility(View.GONE);
                    mDivider.setVisibility(View.VISIBLE);
                    isCollapsed = false;
                }
            }
        }
    }

    /**
     * Holds a tab view's count and label text views, stored as that view's tag for later count
     * updates.
     */
    private static class TabViewHolder {
        private TextView countView;
        private TextView tagView;

        private TabViewHolder(View itemView) {
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            tagView = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
