/*
 * Shows the forum index as a sectioned four-column grid: one section per top-level forum that has
 * subforums, an optional banner ad section, and one tab per forum. initData shows a cached page
 * right away if there is one, then always requests a fresh index, whose response rebuilds the
 * sections, the tabs and the position-to-tab map and caches the page. Selecting a tab, or an entry
 * in the category popup, scrolls the grid to that forum's header through getTabPosition, while
 * scrolling the grid moves the tab indicator through tabIndexByPosition. The popup slides into the
 * cover layer, and CoverRunnable and CoverClickListener dim that layer and close the popup when it
 * is tapped.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.forum.AdBannerSection;
import com.evsanor.shichengad.main.forum.ForumIndexSection;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.adapter.ForumCategoryAdapter;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;

import cz.msebera.android.httpclient.Header;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForumFragment extends BaseFragment implements RecyclerRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Argument key for the type that is passed on to every section this fragment builds.
     */
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

    public final static int MODE_LIST = 0;
    public final static int MODE_GRID = 1;
    @BindView(R.id.iv_all_categories)
    ImageView mAllCateIc;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLinerToobar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.lay_error)
    EmptyLayout mErrorLayout;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    /**
     * Hosts the category popup; it is package-visible because CoverRunnable sets its background
     * and click listener.
     */
    @BindView(R.id.cover_layout)
    FrameLayout mCoverLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    private SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * Adapter position to tab index, rebuilt by buildTabIndex and read on every scroll; positions
     * missing from it leave the tab indicator where it is.
     */
    private final Map<Integer, Integer> tabIndexByPosition = new LinkedHashMap<Integer, Integer>();

    private GridLayoutManager gridLayoutManager;

    /**
     * Forum index i is also tab i and the section tag String.valueOf(i), which is why the popup
     * and tab callbacks can pass a position straight to getTabPosition.
     */
    private List<ForumBean> forums = new ArrayList<ForumBean>();
    private int currentTab;
    public static String cacheKey = "forum";
    private ForumCategoryAdapter categoryAdapter;
    /**
     * Non-null while a popup is open; showCategoryPopup checks it so a second popup is never
     * inflated, and hidePopup clears it when its animation ends.
     */
    private View popupView;
    private int type = 0;
    /**
     * Replaced on each successful response that enables the banner, with the old view destroyed
     * first; the lifecycle callbacks below forward to it.
     */
    private AdView adView;

    /**
     * Slides the popup from 0 up to -height over 500 ms. At the start, the cover stops taking
     * clicks and loses its dim. At the end, the popup is removed and the field cleared, so the
     * next showCategoryPopup inflates a fresh one. The height must be the one the popup was shown
     * with.
     */
    final void hidePopup(int height) {
        ObjectAnimator popupAnim = ObjectAnimator.ofFloat(popupView, "translationY", 0, -height).setDuration(500);
        popupAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mCoverLayout.setOnClickListener(null);
                mCoverLayout.setClickable(false);
                mCoverLayout.setBackground(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mCoverLayout.removeView(popupView);
                popupView = null;
            }
        });
        popupAnim.start();
    }

    /**
     * Gives the adapter position of a forum's header. The count is the items, header included, of
     * the sections of all earlier forums. Example: subforum counts 3 and 5, tab 2 gives
     * 3 + 5 + 2 = 10. Earlier forums without a section add nothing.
     */
    private int getTabPosition(int tabIndex) {
        int tabPos = 0;
        for (int i = 0; i < tabIndex; i++) {
            if (sectionAdapter.getSection(String.valueOf(i)) != null) {
                tabPos += sectionAdapter.getSection(String.valueOf(i)).getSectionItemsTotal();
            }
        }
        return tabPos;
    }

    /**
     * Decides by the adapter's item count alone: an empty grid shows the network error, anything
     * else keeps the current list visible, for example content built from the cache.
     */
    private void showListOrError() {
        if (sectionAdapter.getItemCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void requestForumIndex() {
        // onStart hides the list and shows loading even when cached content is on screen;
        // onSuccess or onFailure later shows it again.
        SgcnApi.getForumIndex("1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mRefreshLayout.setRefreshing(false);
                showListOrError();
            }

            @Override
            public void onStart() {
                super.onStart();
                mRefreshLayout.setVisibility(View.GONE);
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logDebug("getForumIndex-onSuccess-responseString", responseString);
                mRefreshLayout.setRefreshing(false);
                Type resultType = new TypeToken<ResultBean<PageBean<ForumBean>>>() {
                }.getType();
                ResultBean<PageBean<ForumBean>> resultBean = (ResultBean<PageBean<ForumBean>>) AppExecutors.getGson().fromJson(responseString, resultType);
                // If the result is missing or unsuccessful, the refresh spinner is stopped and the
                // current content is shown again, or the error state when nothing is listed.
                if (resultBean == null || !resultBean.isSuccess()) {
                    showListOrError();
                }
                if (resultBean != null && resultBean.isSuccess()) {
                    try {
                        PageBean<ForumBean> page = resultBean.getResult();
                        if (page != null) {
                            //have data
                            AppConfig.getInstance(context).set("system_time", resultBean.getTime());
                            forums = page.getItems();

                            // All sections are dropped before rebuilding, so stale forums and an
                            // old banner section do not survive a refresh.
                            sectionAdapter.removeAllSections();

                            for (int i = 0; i < forums.size(); i++) {
                                String sectionTitle = forums.get(i).getName();
                                // Forums with no subforums get no section. Example: A with 2
                                // subforums, B with none, C with 1 gives sections "0" and "2";
                                // getTabPosition and buildTabIndex both skip the missing tag "1".
                                if (forums.get(i).getSubforums() != null && forums.get(i).getSubforums().size() > 0) {
                                    List<ForumBean> subforums = forums.get(i).getSubforums();
                                    sectionAdapter.addSection(String.valueOf(i), new ForumIndexSection(context, type, sectionTitle, subforums));
                                }
                            }
                            // The banner is tagged forums.size(), which no forum index can equal,
                            // and it is added after all forum sections, so it sits at the end of
                            // the grid. An AdSize width of -1 means full width.
                            if (GadSettingManager.getInstance(context).isForumIndexBannerOpen()) {//插入banner广告
                                if (adView != null) {
                                    adView.destroy();
                                }
                                adView = new AdView(context);
                                adView.setAdSize(new AdSize(-1, GadSettingManager.getInstance(context).getForumIndexBannerHeight()));
                                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);
                                sectionAdapter.addSection(String.valueOf(forums.size()), new AdBannerSection(context, type, adView));
                            }

                            sectionAdapter.notifyDataSetChanged();

                            // An empty forum list leaves the grid empty and shows the no-data
                            // state without touching the tabs or the cache.
                            if (forums.size() > 0) {
                                setupTabs(forums);
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                mRefreshLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                CacheUtils.saveObject(context, cacheKey + ".json", page);
                            } else {
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        } else {//no data
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showListOrError();
                    }
                }
            }

        });
    }

    /**
     * Makes one tab per forum, including forums without a section, then maps grid positions back
     * to tabs. The popup's categoryAdapter is only created here, so the popup depends on tabs
     * having been set up at least once.
     */
    private void setupTabs(List<ForumBean> forumBeans) {
        mTabLayout.removeAllTabs();
        for (ForumBean forum : forumBeans) {
            mTabLayout.addTab(mTabLayout.newTab().setText(forum.getName()));
        }
        buildTabIndex(forumBeans);

        categoryAdapter = new ForumCategoryAdapter(context, 0, forums);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                // Scrolls the grid so the selected forum's header is at the top.
                gridLayoutManager.scrollToPositionWithOffset(getTabPosition(tab.getPosition()), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The type is read back in handleArguments and is 0 when absent.
     */
    public static Fragment newInstance(int type) {
        ForumFragment fragment = new ForumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each forum adds one entry per subforum plus one more, all mapping to forum i. Example: forum
     * 0 with 2 subforums and forum 1 with 1 subforum give positions 0–2 → 0 and 3–4 → 1. A forum
     * without a section in the adapter adds nothing.
     */
    private void buildTabIndex(List<ForumBean> foruBeans) {
        tabIndexByPosition.clear();
        int tabIndex = 0;
        for (int i = 0; i < foruBeans.size(); i++) {
            if (sectionAdapter.getSection(String.valueOf(i)) == null) {
                continue;
            }
            if (foruBeans.get(i).getSubforums() != null) {
                List<ForumBean> subforums = foruBeans.get(i).getSubforums();
                for (int j = 0; j < subforums.size(); j++) {
                    tabIndexByPosition.put(tabIndex, i);
                    tabIndex++;
                }
            }
            tabIndexByPosition.put(tabIndex, i);
            tabIndex++;
        }
    }

    @Override
    public void onBecomeVisible() {

    }

    @Override
    public void onBecomeHidden() {

    }

    /**
     * Opens only when forums are loaded and no popup is already open. Its height is the screen
     * height minus the tab layout's top y in the window minus 110 dp. Example: screen 1920 px,
     * tabs at y 300, density 3 gives 1920 − 300 − 330 = 1290 px.
     */
    final void showCategoryPopup() {
        if (forums != null && !forums.isEmpty()) {
            if (popupView == null) {
                popupView = View.inflate(context, R.layout.layout_popup_category, null);
                ImageView iv_close = popupView.findViewById(R.id.iv_close_popup);

                int[] pos = new int[2];
                mTabLayout.getLocationInWindow(pos);

                final int popupHeight = (int) (MediaUtils.getScreenHeight(context) - pos[1] - AppUtils.dipToPx(110.0F));
                iv_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        hidePopup(popupHeight);
                    }
                });
                // Tapping the popup outside its controls closes it as well.
                popupView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        hidePopup(popupHeight);
                    }
                });
                RecyclerView recycle_categories = (RecyclerView) popupView.findViewById(R.id.rv_categories);
                recycle_categories.setNestedScrollingEnabled(false);
                // Categories are laid out in three columns.
                recycle_categories.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
                recycle_categories.setAdapter(categoryAdapter);

                mCoverLayout.addView(popupView, LayoutParams.MATCH_PARENT, popupHeight);
                // The popup slides down from -height to 0 over 500 ms; 400 ms in, CoverRunnable
                // dims the cover and makes a tap on it close the popup.
                ObjectAnimator.ofFloat(popupView, "translationY", -popupHeight, 0).setDuration(500).start();
                mCoverLayout.postDelayed(new CoverRunnable(this, popupHeight), 400);
                categoryAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position, long itemId) {
                        currentTab = position;
                        gridLayoutManager.scrollToPositionWithOffset(getTabPosition(position), 0);
                        // Clicking the cover runs its listener, which closes the popup after the
                        // grid has been scrolled to the chosen forum.
                        mCoverLayout.performClick();
                    }
                });
            }
        }
    }

    @Override
    public void onRefreshing() {
        requestForumIndex();
    }

    public void openPostSelect() {
        // Posting needs a signed-in user; otherwise the login screen opens instead of the forum
        // picker.
        if (!AccountHelper.isLogin()) {
            LoginActivity.start(context);
            return;
        }
        PostSelectForumActivity.start(context);
    }

    @Override
    protected void initData() {
        super.initData();
        // The error layout shares this fragment's click handler, so tapping it reaches the default
        // branch of onClick and retries.
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mErrorLayout.setOnLayoutClickListener(this);

        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mRefreshLayout.setVisibility(View.GONE);
        // Cached forums are shown at once, but the network request still runs afterwards in both
        // branches.
        PageBean<ForumBean> forumBeanPageBean = (PageBean<ForumBean>) CacheUtils.readObject(context, cacheKey, new TypeToken<PageBean<ForumBean>>() {}.getType());
        if (forumBeanPageBean == null) {
            requestForumIndex();
        } else {
            forums = forumBeanPageBean.getItems();
            sectionAdapter.removeAllSections();
            // Unlike the response path, every cached forum gets a section here, even one without
            // subforums.
            for (int i = 0; i < forums.size(); i++) {
                String sectionTitle = forums.get(i).getName();
                List<ForumBean> subforums = forums.get(i).getSubforums();
                sectionAdapter.addSection(String.valueOf(i), new ForumIndexSection(context, type, sectionTitle, subforums));
            }
            sectionAdapter.notifyDataSetChanged();
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            setupTabs(forums);

            requestForumIndex();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void handleArguments(Bundle args) {
        // A missing bundle or key gives type 0.
        super.handleArguments(args);
        if (args != null) {
            type = args.getInt(BUNDLE_KEY_TYPE, 0);
        } else {
            type = 0;
        }
        LogUtils.logDebug("mType", "" + type);
    }

    @OnClick({R.id.iv_all_categories, R.id.iv_search, R.id.iv_post, R.id.iv_expand})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                SearchActivity.start(context);
                break;
            case R.id.iv_post:
                PostSelectForumActivity.start(context);
                break;
            case R.id.iv_expand:
            case R.id.iv_all_categories:
                showCategoryPopup();
                break;
            default:
                // Any click not matched above, such as the error layout, shows loading and
                // requests the index again.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefreshing();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is released before the fragment itself is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);

        boolean statusBarFallback = BaseActivity.statusBarFallback;
        // The in-fragment toolbar and its buttons are shown only when hosted in MainActivity,
        // where the app bar is hidden instead.
        if (this.context instanceof MainActivity) {
            mLinerToobar.setVisibility(View.VISIBLE);
            mAppBarLayout.setVisibility(View.GONE);
        } else {
            mLinerToobar.setVisibility(View.GONE);
        }
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // Four columns: a header spans all four, every other item takes one. Example: a forum with
        // 6 subforums takes a header row plus rows of 4 and 2.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (sectionAdapter.getSectionItemViewType(position) != SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
                    return 1;
                }
                return 4;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(sectionAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only positions in the map move the indicator; other first-visible items, such as
                // the banner, leave it unchanged. setScrollPosition moves the indicator without
                // selecting a tab, so scrolling does not trigger the tab listener's own scroll.
                if (!tabIndexByPosition.isEmpty() && tabIndexByPosition.get(gridLayoutManager.findFirstVisibleItemPosition()) != null) {
                    int tabIndex = tabIndexByPosition.get(gridLayoutManager.findFirstVisibleItemPosition());
                    mTabLayout.setScrollPosition(tabIndex, 0, true);
                    // Stores the first visible adapter position, not the tab index taken from the
                    // map.
                    currentTab = gridLayoutManager.findFirstVisibleItemPosition();
                }
            }
        });
    }
}
