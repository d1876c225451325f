/*
 * Drives the home tab: a pull-to-refresh HomeLayout wraps a ViewPager of thread-list pages. Their
 * tabs come first from two fixed entries, then from the cached category list, then from the
 * network. initViews wires the pager, tab strip and refresh callbacks. initData applies any cached
 * categories and then requests fresh ones, and applyCategories rebuilds the tabs, pages and popup
 * grid from either source. A refresh either reloads categories or just waits, and ends by showing
 * a short status label over page 0. The expand button opens a category grid that slides down over
 * the content and is dismissed by the cover, the close button or a tap on the grid.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.PageCategorysBean;
import com.evsanor.shichengad.bean.TabEntity;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.adapter.ForumCategoryAdapter;
import com.evsanor.shichengad.ui.fragment.forum.ThreadListFragment2;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.widget.ScrollableViewPager;
import com.evsanor.shichengad.widget.homemenu.HomeLayout;
import com.evsanor.shichengad.widget.slidingScaleTabLayout.SlidingScaleTabLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by resizeViewPager from the menu panel's measured height.
     */
    int homeMenuHeight = 0;

    @BindView(R.id.home_page_view_pager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.home_layout)
    HomeLayout mHomeLayout;
    @BindView(R.id.fl_content)
    FrameLayout mContentLayout;
    @BindView(R.id.tab_cover)
    View mTabCover;
    @BindView(R.id.slide_tablayout)
    SlidingScaleTabLayout mScaleTabLayout;

    @BindView(R.id.iv_expand)
    ImageView mIvExpand;

    @BindView(R.id.cover_layout)
    FrameLayout mCoverLayout;

    @BindView(R.id.nsv_fixed_header)
    NestedScrollView mViewFixed;

    private View refreshLabel;
    private Runnable hideRefreshLabelTask;
    private View categoryPopup;
    private ForumCategoryAdapter categoryAdapter;
    /**
     * Shared with the pager adapter's setData and with the refresh logic, which uses its size to
     * decide whether categories still need loading.
     */
    private List<TabEntity> tabEntities = new ArrayList<>();
    /**
     * Replaced wholesale by applyCategories; the popup grid adapter is reset to the same list.
     */
    private List<ForumBean> forumBeans = new ArrayList<>();
    private CategoryPagerAdapter pagerAdapter;

    /**
     * True between onRefreshStart and onRefresh; network callbacks only touch refresh state while
     * it is set.
     */
    private boolean refreshing;
    /**
     * Null until the first refresh ends; -1 marks a category request that failed during a refresh,
     * and onRefresh resets it to 0 after picking the label.
     */
    private Integer refreshType;
    private int currentPage = 0;
    /**
     * Base name for the cached category data.
     */
    private String categoryCacheKey = "categorys";


    /**
     * Slides the popup up by offset pixels over 500 ms, the same distance it slid in. At start it
     * strips the cover's listener, clickability and dark background so further taps pass through.
     * At end it removes the popup and clears the field, which lets showCategoryPopup open it
     * again.
     */
    final void dismissCategoryPopup(int offset) {
        ObjectAnimator outAnimal = ObjectAnimator.ofFloat(categoryPopup,
                "translationY", 0f, -offset).setDuration(500);
        outAnimal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCoverLayout.removeView(categoryPopup);
                categoryPopup = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mCoverLayout.setOnClickListener(null);
                mCoverLayout.setClickable(false);
                mCoverLayout.setBackground(null);
            }
        });
        outAnimal.start();
    }

    /**
     * Sizes the pager to the screen height minus the menu panel, 40 dp and 2 dp; for example a
     * 1920 px screen, a 300 px panel and density 3 give 1920 - 300 - 120 - 6 = 1494 px.
     */
    private void resizeViewPager() {
        this.homeMenuHeight = mHomeLayout.getHomeMenuPanel().getHeight();
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.height = (int) (MediaUtils.getScreenHeight(getContext()) -
                homeMenuHeight - AppUtils.dipToPx(40) - AppUtils.dipToPx(2));
        mViewPager.setLayoutParams(params);
    }


    private void initViews() {
        // The adapter starts with the two fixed tabs so the pager has pages before any categories
        // arrive.
        pagerAdapter = new CategoryPagerAdapter(super.context, getChildFragmentManager());
        pagerAdapter.setData(createTabEntities(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        mScaleTabLayout.setViewPager(mViewPager);
        // Both state changes pass the layout's current collapsed flag to the host activity, when
        // it is a MainActivity.
        mHomeLayout.setOnStateChangeListener(new HomeLayout.OnStateChangeListener() {
            @Override
            public void onExpanded() {
                if (getHostActivity() instanceof MainActivity) {
                    ((MainActivity) getHostActivity()).setKeyboardShowing(mHomeLayout.isCollapsed());
                }
            }

            @Override
            public void onCollapsed() {
                if (getHostActivity() instanceof MainActivity) {
                    ((MainActivity) getHostActivity()).setKeyboardShowing(mHomeLayout.isCollapsed());
                }
            }
        });

        mHomeLayout.setOnRefreshingListener(new HomeLayout.OnRefreshingListener() {
            @Override
            public void onRefresh() {
                // Runs when the refresh ends, undoing the paging lock set at refresh start.
                setViewPagerScrollable(true);
                refreshing = false;
                // Status -1 shows the failure text when the category request failed; otherwise
                // status 2 shows the "updates success" text.
                showRefreshLabel(refreshType != null && refreshType == -1 ? -1 : 2);
                refreshType = 0;
            }

            @Override
            public void onRefreshStart() {
                refreshing = true;
                // With only the two fixed tabs the categories are still missing, so they are
                // requested and loadCategories' onFinish ends the refresh. Once more than two tabs
                // exist the refresh just ends after 3 seconds; a null list also takes the timed
                // path.
                if (tabEntities == null || tabEntities.size() > 2) {
                    mHomeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHomeLayout.setRefreshing(false);
                        }
                    }, 3000);
                } else {
                    loadCategories();
                }
                // Paging and tab taps stay blocked until onRefresh re-enables them.
                setViewPagerScrollable(false);
                // The current page is known only after the adapter has set a primary item; before
                // that no page is refreshed.
                if (pagerAdapter.currentFragment instanceof ThreadListFragment2) {
                    ((ThreadListFragment2) pagerAdapter.currentFragment).refresh();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Leaving page 0 removes the refresh label at once, since it is only shown on that
                // page.
                currentPage = index;
                if (index != 0) {
                    mCoverLayout.removeView(refreshLabel);
                    refreshLabel = null;
                    if (tabEntities != null && !tabEntities.isEmpty()) {
                        if (index < tabEntities.size()) {
                            TextUtils.isEmpty(tabEntities.get(index).getTabTitle());
                        }
                    }
                }
            }
        });

        // Logs the pager's window y on each layout pass and stops listening once that y is greater
        // than 0.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] iArr = new int[2];
                mViewPager.getLocationInWindow(iArr);
                LogUtils.logDebug("iArr[1]", iArr[1] + "");
                if (iArr[1] > 0) {
                    mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        mScaleTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        mHomeLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // Created with the current forum list; applyCategories resets it when new categories
        // arrive.
        categoryAdapter = new ForumCategoryAdapter(super.context, 0, forumBeans);

    }

    private void loadCategories() {
        // Only a non-null result that reports success is applied to the UI and then saved to the
        // cache.
        SgcnApi.getCategories("1", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            ResultBean<PageCategorysBean> resultBean = AppExecutors.createGson().fromJson(s, new TypeToken<ResultBean<PageCategorysBean>>() {
                            }.getType());
                            if (resultBean != null && resultBean.isSuccess()) {
                                applyCategories(resultBean.getResult());
                                //保存缓存
                                CacheUtils.saveObject(context, categoryCacheKey + ".json", resultBean.getResult());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error is routed to onFailure so it is recorded like a
                            // network failure.
                            onFailure(i, headers, s, e);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        LogUtils.logDebug("loadCategories", String.valueOf(throwable));
                        // Outside a refresh, such as the initData load, a failure is only logged.
                        if (refreshing) {
                            refreshType = -1;
                        }
                    }


                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and failure, so it is the one place
                        // that ends a refresh started by onRefreshStart.
                        super.onFinish();
                        if (refreshing) {
                            mHomeLayout.setRefreshing(false);
                        }
                    }
                }
        );
    }

    private void applyCategories(PageCategorysBean pageCategoryBean) {

        // Without a forum list the tabs stay as they are; only the menu forums below are updated.
        if (pageCategoryBean.getIndexFragmentFid() != null) {
            forumBeans = pageCategoryBean.getIndexFragmentFid();
            tabEntities.clear();
            List<Fragment> fragments = new ArrayList<>();

            // Each forum gives one tab and one page keyed by its fid; forums A and B yield tabs
            // [A, B] and two new thread lists, replacing the fixed defaults.
            for (int i = 0; i < forumBeans.size(); i++) {
                TabEntity tabEntity = new TabEntity("forum",
                        forumBeans.get(i).getName(),
                        forumBeans.get(i).getFid());
                tabEntities.add(tabEntity);
                fragments.add(ThreadListFragment2.newInstance(forumBeans.get(i).getFid()));
            }
            // Pages missing from the new fragment list report POSITION_NONE, so
            // notifyDataSetChanged drops them; the tab strip is then told to redraw.
            pagerAdapter.setData(tabEntities, fragments);
            pagerAdapter.notifyDataSetChanged();
            mScaleTabLayout.updateTabs();
            categoryAdapter.resetItem(forumBeans);

            // The expand button is shown only when there is more than one forum to choose from.
            if (forumBeans.size() > 1) {
                mIvExpand.setVisibility(View.VISIBLE);
            } else {
                mIvExpand.setVisibility(View.GONE);
            }
        }

        LogUtils.logDebug("resultBean.getResult().getIndexCategorys()", pageCategoryBean.getIndexCategorys().size() + "");
        if (pageCategoryBean.getGroup() != null && pageCategoryBean.getGroup().size() > 0) {
            // The menu forums are filled only while its second line is empty, so later updates do
            // not add them again.
            if (mHomeLayout.getHomeMenuPanel().getHomeMenuExpanded().getLinerSecondLine().getChildCount() == 0) {
                mHomeLayout.getHomeMenuPanel().getHomeMenuExpanded().setForums(pageCategoryBean.getGroup());
            }
        }
    }

    private void setViewPagerScrollable(boolean value) {
        // Locking the pager also makes the tab cover clickable, so it takes taps while paging is
        // off.
        mTabCover.setClickable(!value);
        mViewPager.setScrollable(value);
    }

    final void showCategoryPopup() {
        // Nothing to show without tabs, and a non-null popup means one is open or still sliding
        // out, so a second one is never stacked.
        if (tabEntities == null || tabEntities.isEmpty() ||
                categoryPopup != null) {
            return;
        }

        categoryPopup = View.inflate(context, R.layout.layout_popup_category, null);

        ImageView viewClose = categoryPopup.findViewById(R.id.iv_close_popup);

        int[] iArr = new int[2];
        mContentLayout.getLocationInWindow(iArr);
        // Popup height is the screen height minus the content's top y and 110 dp; for example 1920
        // - 300 - 330 = 1290 px at density 3. The same value is the slide distance for both
        // animations.
        final int offset = (int) (MediaUtils.getScreenHeight(context) - iArr[1] - AppUtils.dipToPx(110));
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCategoryPopup(offset);
            }
        });


        // Taps on the popup's own background also dismiss it.
        categoryPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCategoryPopup(offset);
            }
        });

        RecyclerView recyclerView = categoryPopup.findViewById(R.id.rv_categories);
        // Nested scrolling is off so the grid does not pass its scrolls on to scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(categoryAdapter);

        // Added at full width and offset height, then slid in from -offset to 0 over 500 ms.
        mCoverLayout.addView(categoryPopup, ViewGroup.LayoutParams.MATCH_PARENT, offset);

        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(categoryPopup,
                "translationY", -offset, 0f).setDuration(500);
        inAnimator.start();

        // The cover is darkened and made to dismiss on tap 400 ms later, near the end of the
        // slide-in. IndexCoverRunnable also calls showCategoryPopup, which returns at once because
        // the popup field is already set.
        mCoverLayout.postDelayed(new IndexCoverRunnable(this, offset), 400L);

        categoryAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                mScaleTabLayout.setCurrentTab(position);
                // Clicking the cover goes through the listener set by IndexCoverRunnable to dismiss the
                // popup after the tab changes.
                mCoverLayout.performClick();
            }
        });
    }

    /**
     * Only shown on page 0. Any pending hide is cancelled and an old label removed first, so
     * repeated refreshes leave one label with a fresh 3 second timer.
     */
    private void showRefreshLabel(Integer status) {
        if (status != null && mViewPager.getCurrentItem() == 0) {
            if (hideRefreshLabelTask != null) {
                mCoverLayout.removeCallbacks(hideRefreshLabelTask);
            }
            if (refreshLabel != null) {
                mCoverLayout.removeView(refreshLabel);
            }

            refreshLabel = View.inflate(context, R.layout.item_refreshed_label, null);
            TextView tvUpdates = refreshLabel.findViewById(R.id.tv_updates);
            // -1 is failure, any positive value is success, and 0 or other negatives mean no new
            // updates; onRefresh passes -1 or 2.
            if (status == -1) {
                tvUpdates.setText(R.string.loading_failed);
            } else if (status > 0) {
                tvUpdates.setText(R.string.updates_success);
            } else {
                tvUpdates.setText(R.string.no_new_updates);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) AppUtils.dipToPx(50);
            // Inserted just below the cover's last child, so a popup added before it stays on top;
            // on an empty cover max keeps the index at 0 instead of -1.
            mCoverLayout.addView(refreshLabel, Math.max(0, mCoverLayout.getChildCount() - 1), params);
            hideRefreshLabelTask = new Runnable() {
                @Override
                public void run() {
                    mCoverLayout.removeView(refreshLabel);
                    refreshLabel = null;
                    hideRefreshLabelTask = null;
                }
            };

            mCoverLayout.postDelayed(hideRefreshLabelTask, 3000L);
        }
    }

    @OnClick(R.id.iv_expand)
    @Override
    public void onClick(View v) {
        // Bound through the ButterKnife binding; the id check keeps other views from opening the
        // popup.
        if (v.getId() == R.id.iv_expand) { // 频道展开
            showCategoryPopup();
        }
    }


    /**
     * Asks the home layout to collapse and returns its answer; false when the views are not bound.
     */
    public boolean isMenuExpanded() {
        if (mHomeLayout != null) {
            return mHomeLayout.collapse();
        } else {
            return false;
        }
    }

    /**
     * Asks the home layout to expand and returns its answer; false when the views are not bound.
     */
    public boolean isMenuCollapsed() {
        if (mHomeLayout != null) {
            return mHomeLayout.expand();
        } else {
            return false;
        }
    }


    /**
     * Holds its own copies of the page and title lists, filled by setData, and remembers the
     * primary fragment for refreshes.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private Fragment currentFragment;
        private List<Fragment> fragments = new ArrayList<>();
        private List<TabEntity> tabTitles = new ArrayList<>();

        CategoryPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * Clears then copies both lists, so callers keep their own lists separate. The two lists
         * must be the same length, since getItemId and getPageTitle index titles by page position.
         */
        void setData(List<TabEntity> titles, List<Fragment> list) {
            this.fragments.clear();
            this.tabTitles.clear();
            this.fragments.addAll(list);
            this.tabTitles.addAll(titles);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Pages are keyed by their tab's id, so a page whose forum changed gets a new fragment
         * while one whose forum stayed keeps its fragment.
         */
        @Override
        public long getItemId(int position) {
            return tabTitles.get(position).getTabId();
        }

        /**
         * Fragments still in the list keep their place; dropped ones return POSITION_NONE so the
         * pager destroys them after notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position).getTabTitle();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }
    }

    /**
     * The two default pages, in the same order and with the same ids as createTabEntities.
     */
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // 清除以前的Fragment
        fragments.clear();
        fragments.add(ThreadListFragment2.newInstance(2528));
        fragments.add(ThreadListFragment2.newInstanceWithType("protal", 70));
        return fragments;
    }

    /**
     * Resets the shared tab list to the two defaults and returns that same list, not a copy.
     */
    protected List<TabEntity> createTabEntities() {

        tabEntities.clear();
        tabEntities.add(new TabEntity("forum", "狮城微平台", 2528));
        tabEntities.add(new TabEntity("protal", "最火话题", 70));

        return tabEntities;
    }




    /**
     * Cached categories are applied first so tabs appear without waiting, and the request then
     * replaces them; a cache with no index categories is ignored.
     */
    @Override
    protected void initData() {
        //从缓存加载
        PageCategorysBean pageCategoryBean = (PageCategorysBean) CacheUtils.readObject(context,
                categoryCacheKey, new TypeToken<PageCategorysBean>() {
                }.getType());
        if (pageCategoryBean != null && pageCategoryBean.getIndexCategorys() != null
                && pageCategoryBean.getIndexCategorys().size() > 0) {
            applyCategories(pageCategoryBean);
        }
        loadCategories();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        mHomeLayout.setFixedView(mViewFixed);

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }


}
