/*
 * Shows a tabbed pager of thread lists above a hot-keyword search bar. On the "yingyongbao"
 * channel, the tabs come from the category list cached by the last successful fetch, and initData
 * fetches a fresh list that replaces the pager's titles and pages and is saved for the next build.
 * If that cache is empty, the channel shows a single tab. Other channels always get five fixed
 * tabs. The search bar is filled only from cached hot keywords, and a refresh is passed on to the
 * visible page when it is a list fragment.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.MainApplication;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.DiscoverCategoryBean;
import com.evsanor.shichengad.bean.HotKeywordBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageDiscoverCategoryBean;
import com.evsanor.shichengad.ui.base.BaseListFragment;
import com.evsanor.shichengad.ui.base.BaseTabFragment;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.listener.RefreshListener;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.fragment.forum.ThreadListFragment;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.ChannelUtils;
import com.evsanor.shichengad.widget.HotSearchView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DiscoverPagerFragment extends BaseTabFragment implements RefreshListener {

    /**
     * Created in setupSearchBar; showHotKeywords dereferences it, so keywords can only be shown
     * after setupSearchBar has run.
     */
    private HotSearchView searchBar;
    @BindView(R.id.ll_searchbar)
    LinearLayout mSearchbar;
    /**
     * Written by loadCategories and read by getFragments and getTitles, so a fetched category list
     * decides the tabs the next time the pager is built.
     */
    protected String cacheKey = "discover_categorys";
    /**
     * Clears the container first, so calling this again leaves one search view instead of stacking
     * them, then fills it from the keyword cache.
     */
    private void setupSearchBar() {
        searchBar = new HotSearchView(getHostActivity());
        searchBar.reloadSwitch();
        mSearchbar.removeAllViews();
        mSearchbar.addView(searchBar);

        loadHotKeywords();
    }

    private void loadCategories() {
        SgcnApi.getDiscoverCategories("1", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Titles and pages are built in one loop, so title i always labels the page for
                // category i; the cache is written only after the pager accepted the new data.
                try {
                    Type type = new TypeToken<ResultBean<PageDiscoverCategoryBean>>() {
                    }.getType();
                    ResultBean<PageDiscoverCategoryBean> resultBean = (ResultBean<PageDiscoverCategoryBean>) AppExecutors.createGson().fromJson(responseString, type);
                    // A null result object throws a NullPointerException here; it is caught below
                    // like any other parse error.
                    if (resultBean == null || !resultBean.isSuccess() || resultBean.getResult().getItems() == null) {
                        return;
                    }
                    List<DiscoverCategoryBean> beans = resultBean.getResult().getItems();
                    List<Fragment> fragments = new ArrayList<>();
                    String[] titles = new String[beans.size()];
                    for (int i = 0; i < beans.size(); i++) {
                        titles[i] = beans.get(i).getName();
                        fragments.add(ThreadListFragment.newInstance(beans.get(i).getContainerId(), beans.get(i).getGroup()));
                    }
                    pagerAdapter.setData(titles, fragments);
                    CacheUtils.saveList(getHostActivity(), cacheKey, beans);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    onFailure(statusCode, headers, responseString, ex);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * True only when the channel string is exactly "yingyongbao"; this one check picks
     * server-driven tabs over the fixed set in getFragments, getTitles and initData.
     */
    private boolean isYingyongbaoChannel() {
        String channel = ChannelUtils.getChannel();
        if (channel.equals("yingyongbao")) {
            return true;
        } else {
            return false;
        }
    }

    public static DiscoverPagerFragment newInstance() {
        return new DiscoverPagerFragment();
    }

    /**
     * Must yield as many pages as getTitles yields titles, branch by branch. Example: a cached
     * list of three categories gives three pages; an empty or missing cache gives one page for
     * container 1, "guanggao"; other channels give containers 1 to 5 in the fixed order.
     */
    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if (isYingyongbaoChannel()) {
            List<DiscoverCategoryBean> beans = (List<DiscoverCategoryBean>) CacheUtils.getList(getHostActivity(), cacheKey, null);
            if (beans != null && beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    fragments.add(ThreadListFragment.newInstance(beans.get(i).getContainerId(), beans.get(i).getGroup()));
                }
            } else {
                fragments.add(ThreadListFragment.newInstance(1, "guanggao"));
            }
        } else {
            fragments.add(ThreadListFragment.newInstance(1, "guanggao"));
            fragments.add(ThreadListFragment.newInstance(2, "zufang"));
            fragments.add(ThreadListFragment.newInstance(3, "maifang"));
            fragments.add(ThreadListFragment.newInstance(4, "zhengzu"));
            fragments.add(ThreadListFragment.newInstance(5, "xinloupan"));
        }
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        // Mirrors the branches of getFragments: the cached names, the single fallback title, or
        // five fixed titles that pair with containers 1 to 5.
        if (isYingyongbaoChannel()) {
            List<DiscoverCategoryBean> beans = (List<DiscoverCategoryBean>) CacheUtils.getList(getHostActivity(), cacheKey, null);
            if (beans != null && beans.size() > 0) {
                String[] titles = new String[beans.size()];
                for (int i = 0; i < beans.size(); i++) {
                    titles[i] = beans.get(i).getName();
                }
                return titles;
            } else {
                return new String[]{"分类信息"};
            }
        } else {
            return new String[]{"广告", "租房", "买房", "整租", "新楼盘"};
        }
    }

    /**
     * Reads the page cached under "hotKeyword" through the application context and shows it only
     * when it holds at least one item; with no cache, the bar keeps whatever it had.
     */
    public void loadHotKeywords() {
        PageBean<HotKeywordBean> hotKeywordBeanPageBean = (PageBean<HotKeywordBean>) CacheUtils.readObject(MainApplication.getInstance2(), "hotKeyword", new TypeToken<PageBean<HotKeywordBean>>() {}.getType());
        if (hotKeywordBeanPageBean != null&&hotKeywordBeanPageBean.getItems().size() > 0) {
            showHotKeywords(hotKeywordBeanPageBean.getItems());
        }
    }

    public void openPostForum() {
        // Posting needs a signed-in user; otherwise the login screen opens and no forum picker is
        // started.
        if (!AccountHelper.isLogin()) {
            LoginActivity.start(context);
            return;
        }
        PostSelectForumActivity.startWithMode(context, 1);
    }

    /**
     * Drops null entries before handing the list to the bar. Example: [a, null, b] shows a and b.
     * A null or empty list leaves the bar untouched.
     */
    public void showHotKeywords(List<HotKeywordBean> list) {
        if(list==null||list.isEmpty()){
            return;
        }
        ArrayList<HotKeywordBean> temp = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            HotKeywordBean bean = list.get(i);
            if(bean!=null){
                temp.add(bean);
            }
        }
        searchBar.setScrollList(temp);
        searchBar.reloadSwitch();
    }

    @Override
    public void onRefresh() {
        // Does nothing until the pager has an adapter, and only list-based pages get the refresh.
        if (viewPager != null && viewPager.getAdapter() != null) {
            TabPagerAdapter pagerAdapter = (TabPagerAdapter) viewPager.getAdapter();
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null && fragment instanceof BaseListFragment) {
                ((BaseListFragment) fragment).onRefresh();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The category request is asynchronous, so the tabs from getFragments are shown first and
        // replaced when the response arrives.
        if (isYingyongbaoChannel()) {
            loadCategories();
        }
        // Runs after super.initData, so the bound search bar container is available to fill.
        setupSearchBar();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_pager;
    }
}
