/*
 * Shows one forum's thread list with pull-to-refresh and load-more, fetching pages through SgcnApi
 * with one shared TextHttpResponseHandler whose success path parses a
 * ResultBean<ForumdisplayBean<ThreadBean>> with Gson and hands it to handleThreadResponse. That
 * method replaces the list, header, tab bar and quick-search drawer on page 1 and appends items on
 * later pages. Filters live in filterResults as key/value pairs, which the sort/type tabs, the
 * collapsed header's filter list and the right-hand DrawFilterView all edit before going through
 * applyFilters, refreshData and requestPage. A cached first page under cacheKey is shown before
 * the first network refresh. When inline ads are on, placeholder ThreadBeans holding an AdView are
 * inserted at fixed intervals, loaded one after another, and paused, resumed and destroyed with
 * the activity. initData uses threadAdapter, emptyLayout and the header views that initWidget
 * creates, so initWidget must run before it.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.google.gson.reflect.TypeToken;

import com.bx.chatroom.ui.layout.SmartRefreshLayout;
import com.bx.chatroom.ui.layout.api.RefreshLayout;
import com.bx.chatroom.ui.layout.listener.OnRefreshListener;
import com.bx.chatroom.ui.layout.listener.OnRefreshLoadMoreListener;
import com.bx.chatroom.ui.layout.footer.ClassicsFooter;
import com.bx.chatroom.ui.layout.header.DrawerHeader;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.bean.FilterAreaBean;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.ForumdisplayBean;
import com.evsanor.shichengad.bean.GoodsFilterInfoBean;
import com.evsanor.shichengad.bean.GoodsFilterResultBean;
import com.evsanor.shichengad.bean.MuliThreadTypesBean;
import com.evsanor.shichengad.bean.MuliThreadsortsBean;
import com.evsanor.shichengad.bean.TabEntity;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageQuicksearchListBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.forum.forumdisplay.ForumdisplayCollapsibleView;
import com.evsanor.shichengad.main.forum.forumdisplay.ForumdisplayHeaderCollapsedView;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.adapter.ForumdisplayCollapseViewListAdapter;
import com.evsanor.shichengad.ui.adapter.ThreadListAdapter;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.BaseDialog;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.HorizontalSlidingTabLayout;
import com.evsanor.shichengad.widget.ToastUtils;
import com.evsanor.shichengad.widget.dialog.SortSelectDialog;
import com.evsanor.shichengad.widget.drawerfilter.DrawFilterView;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 版块帖子列表
 */
public class ForumdisplayActivity extends ToolbarActivity implements
        View.OnClickListener, BaseListAdapter.OnItemClickListener, BaseRecyclerAdapter.AdapterHost {

    public final static String TAG = "ForumdisplayActivity";
    /**
     * Bundle keys shared by the static start helpers, initBundle and the saved-state methods;
     * FID_KEY, ACTION_KEY and FROM_MESSAGE_KEY act both as intent extras and as saved instance
     * state.
     */
    public static final String TYPE_KEY = "type";
    public static final String FID_KEY = "fid";
    public static final String ACTION_KEY = "action";
    public static final String FROM_MESSAGE_KEY = "isFromMessage";
    public static final String FILTER_LIST_KEY = "filterlist";
    /**
     * Used only in saved instance state, so that collapsedHeaderAdLoaded survives recreation of
     * the activity.
     */
    public static final String COLLAPSED_HEADER_LOADED_KEY = "collapsedHeaderGadLoaded";

    // 广告配置模块
    private GadSettingManager adConfig;
    /**
     * Created on the first post attempt in a forum that has thread sorts, then reused; setForum is
     * called before every show so it follows the current forum.
     */
    private SortSelectDialog postTypeDialog;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Looked up by id in initWidget rather than bound; it serves as mRefreshLayout's refresh
     * header and also hosts a pull-out drawer, which handleThreadResponse enables only when the
     * forum has sorts or types.
     */
    private DrawerHeader drawerHeader;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    private ForumdisplayHeaderCollapsedView headerCollapsedView;

    /**
     * Taken from FID_KEY in initBundle, 0 when the extra is missing; sent with every list and
     * quick-search request and used to build cacheKey.
     */
    private int forumId = 0;
    /**
     * initBundle replaces this default with "forumdisplay_" plus the forum id, e.g. forum 12 gives
     * "forumdisplay_12", so each forum reads and writes its own cache entry.
     */
    protected String cacheKey = ForumdisplayActivity.class.getName();
    /**
     * Set from ACTION_KEY, restored from saved state, and set to "newthread" when a new post comes
     * back through onActivityResult.
     */
    private String action;

    protected EmptyLayout emptyLayout;
    /**
     * Holds the threads plus ad placeholder ThreadBeans whose isAdView is true; every loop over
     * getItems that touches ads checks that flag first.
     */
    protected BaseListAdapter<ThreadBean> threadAdapter;
    /**
     * Header view of the list; setData fills it from each accepted page-1 result and from the
     * cached page.
     */
    private ForumdisplayCollapsibleView forumDataAdapter;
    private ListView listView;
    private BaseDialog placeholderWidget;
    /**
     * One handler is used for every page request, so refresh and load-more answers arrive at the
     * same callbacks and requestedPage is what tells them apart.
     */
    protected TextHttpResponseHandler responseHandler;
    /**
     * True from refreshData until stopRefreshing; requestPage reads it to choose page 1 over the
     * next page.
     */
    protected boolean isRefreshing;
    // The page of the latest request; an answer for any other page belongs to an overtaken one.
    private int requestedPage;

    @BindView(R.id.filter_menu)
    DrawFilterView mFilterMenu;

    // 帖子列表
    protected ForumdisplayBean<ThreadBean> forumData;
    /**
     * Active filter pairs sent with every list and quick-search request; tabs and header edit this
     * list in place, while a drawer search replaces it through applyFilters.
     */
    private List<GoodsFilterResultBean> filterResults = new ArrayList<>();
    /**
     * Filters from the starting intent, read once by setupSortTabs to pick the matching tab and
     * then cleared; null when the intent carried no FILTER_LIST_KEY extra, which setupSortTabs
     * checks.
     */
    private List<GoodsFilterResultBean> savedFilters = new ArrayList<>();

    @BindView(R.id.hor_slide_tablayout)
    HorizontalSlidingTabLayout mSortTypeTablayout;
    /**
     * Tab entries for the sort/type bar; index 0 is always "全部" with id -1, so tab i (i > 0)
     * stands for choice i - 1.
     */
    private ArrayList<TabEntity> sortTabs = new ArrayList<>();
    /**
     * Items per page, copied from the latest accepted response.
     */
    private int threadsPerPage;
    private boolean unusedFlag = false;
    private boolean isFromMessage = false;
    /**
     * Set on the first expansion of the collapsed header while its banner is enabled, so the
     * drawer height is enlarged by the banner only once; kept across recreation through
     * COLLAPSED_HEADER_LOADED_KEY.
     */
    private boolean collapsedHeaderAdLoaded = false;


    /**
     * Starts with only the forum id; the other extras are absent, so initBundle falls back to its
     * defaults (no action, not from a message, no filters).
     */
    public static void startForum(Context context, int forumid) {
        Intent intent = new Intent(context, ForumdisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FID_KEY, forumid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 启动版块并且做操作
     *
     * @param context
     * @param forumid
     * @param action
     */
    public static void startForumWithAction(Context context, int forumid, String action) {
        // The action string rides along under ACTION_KEY and ends up in the action field.
        Intent intent = new Intent(context, ForumdisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FID_KEY, forumid);
        bundle.putString(ACTION_KEY, action);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 启动版块的时候带过滤参数
     */
    public static void startForumWithFilters(Context context, int forumid,
                                             List<GoodsFilterResultBean> filterlist) {
        Intent intent = new Intent(context, ForumdisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FID_KEY, forumid);
        // The list goes in only when it has entries, so a null or empty list leaves filterResults
        // empty and savedFilters null. The cast requires the runtime list to be Serializable; an
        // ArrayList is, while a list type that is not would throw ClassCastException.
        if (null != filterlist && filterlist.size() > 0) {
            bundle.putSerializable(FILTER_LIST_KEY, (Serializable) filterlist);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 从消息列表页进来的
     *
     * @param context
     * @param forumid
     */
    public static void startForumFromMessage(Context context, int forumid, boolean isFromMessage) {
        Intent intent = new Intent(context, ForumdisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(FID_KEY, forumid);
        // Stored under FROM_MESSAGE_KEY and read back by initBundle into isFromMessage, which
        // onBackPressed consults.
        bundle.putBoolean(FROM_MESSAGE_KEY, isFromMessage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forumdisplay;
    }

    /**
     * Swaps in the given filters, which may be the very list already held when called from the
     * tabs or header, closes the header drawer, starts the header's refresh animation and then
     * asks for page 1 through refreshData.
     */
    private void applyFilters(List<GoodsFilterResultBean> filterlist) {
        filterResults = filterlist;
        drawerHeader.closeDrawer();
        mRefreshLayout.autoRefreshAnimationOnly();
        refreshData();
    }

    /**
     * 插入广告到列表
     */
    private void insertAdViews() {
        // 从配置的起始位置开始，按配置的间隔插入广告
        int baseStartPosition = adConfig.getForumdisplayFlowStartPosition() + 2;

        for (int position = baseStartPosition; position <= threadAdapter.getItems().size();
             position += adConfig.getForumdisplayFlowInterval()) {

            ThreadBean threadBean = threadAdapter.getItem(position);

            // A slot that already holds an ad is skipped, so running this again after a load-more
            // leaves the ads inserted earlier alone and only fills new slots.
            if (null == threadBean || threadBean.isAdView()) {
                continue;
            }

            // 不是广告的话就插入
            AdView adMobView = new AdView(ForumdisplayActivity.this);
            // A width of -1 is the Mobile Ads library's full-width value; the height comes from
            // the ad configuration.
            adMobView.setAdSize(new AdSize(-1, GadSettingManager.getInstance(this).getForumdisplayFlowHeight()));
            adMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // The placeholder carries its AdView as the first entry of its ad list; preloadAdAt,
            // destroyAdViews, onPause and onResume all look for it there.
            List admobData = new ArrayList<>();
            admobData.add(adMobView);
            ThreadBean bean = new ThreadBean();
            bean.setAdView(true);
            bean.setAdViewList(admobData);
            // Inserting at this position pushes the thread that was there one slot down.
            threadAdapter.addItem(position, bean);
        }
    }

    /**
     * A drawer search is applied only while the right drawer is open; the drawer is closed first
     * and applyFilters then refreshes with the drawer's list, while a search that arrives with the
     * drawer already shut is ignored.
     */
    private void setupFilterCallback() {
        mFilterMenu.setSearchCallbackListener(new DrawFilterView.SearchCallback() {
            @Override
            public void onSearch(List<GoodsFilterResultBean> filterlist) {
                // 关闭抽屉
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                    applyFilters(filterlist);
                }
            }

            @Override
            public void onBack() {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }
        });
    }

    /**
     * Builds the tab bar from the forum's thread sorts if it has any choices, otherwise from its
     * thread types, and hides it when there are neither. Sorts use the sorts identifier as the
     * filter key and types use the fixed key "typeid". Nothing happens when forumData has no
     * forum.
     */
    private void setupSortTabs() {
        if (null != forumData.getForum()) {
            if (null != forumData.getForum().getMuli_threadsorts()
                    && null != forumData.getForum().getMuli_threadsorts().getChoice()
                    && forumData.getForum().getMuli_threadsorts().getChoice().size() > 0) {

                // Cleared so that each page-1 response rebuilds the tabs instead of appending to
                // them.
                sortTabs.clear();
                sortTabs.add(new TabEntity("forum", "全部", -1));
                for (int i = 0; i < forumData.getForum().getMuli_threadsorts().getChoice().size();
                     i++) {

                    MuliThreadsortsBean.MuliThreadsortsChoiceBean threadsortsChoiceBean
                            = forumData.getForum().getMuli_threadsorts().getChoice().get(i);
                    sortTabs.add(new TabEntity("forum", threadsortsChoiceBean.getName(),
                            threadsortsChoiceBean.getVal()));
                }

                mSortTypeTablayout.setTabData(sortTabs);
                mSortTypeTablayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {

                        // 切换
                        boolean hasfound = false;
                        // Every filter entry whose key matches gets the tab's id, and one is
                        // appended if none matched; e.g. a tab whose choice value is 7 writes "7",
                        // while the "全部" tab writes "-1".
                        if (filterResults.size() > 0) {
                            for (int i = 0; i < filterResults.size(); i++) {
                                if (filterResults.get(i).getKey()
                                        .equals(forumData.getForum().getMuli_threadsorts().getIdentifier())) {
                                    filterResults.get(i).setValue("" + sortTabs.get(position).getTabId());
                                    hasfound = true;
                                }
                            }
                        }

                        if (!hasfound) {
                            // 没找到
                            filterResults.add(new GoodsFilterResultBean(
                                    forumData.getForum().getMuli_threadsorts().getIdentifier(),
                                    "" + sortTabs.get(position).getTabId()));
                        }

                        // 分类的排序方式
                        applyFilters(filterResults);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });

                // 从快捷搜索里面选择了值以后需要在这里调整tab的选中
                if (null != savedFilters && savedFilters.size() > 0) {
                    // Finds the saved value among the choices and turns its index into a tab
                    // position, e.g. a saved "7" matching choice index 2 selects tab 3. A
                    // non-numeric saved value makes Integer.parseInt throw NumberFormatException.
                    int currentTabPosition = 0;
                    for (int i = 0; i < savedFilters.size(); i++) {
                        if (savedFilters.get(i).getKey()
                                .equals(forumData.getForum().getMuli_threadsorts().getIdentifier())) {
                            // 找到了这个类型，需要刷新tab当前的index
                            for (int j = 0; j < forumData.getForum().getMuli_threadsorts().getChoice().size(); j++) {
                                // 找到筛选的tabid，设置当前选中
                                int valueOfsaved = Integer.parseInt(savedFilters.get(i).getValue());

                                if (valueOfsaved == forumData.getForum().getMuli_threadsorts().getChoice().get(j).getVal()) {
                                    currentTabPosition = j + 1;// 0被全部占用了
                                    break;
                                }
                            }
                        }
                    }
                    // Cleared so that the intent's selection is applied only on the first page-1
                    // response and later refreshes keep the user's tab.
                    savedFilters.clear();

                    // 第一个是全部，所以如果不是全部那么就刷新
                    if (currentTabPosition > 0) {
                        // Position 0 means no match or "全部", so the current tab is changed only
                        // for a real match.
                        mSortTypeTablayout.setCurrentTab(currentTabPosition);
                    }
                }

                mSortTypeTablayout.setVisibility(View.VISIBLE);
            } else {
                // Thread types branch: tab ids are type ids and the filter key is always "typeid".
                if (null != forumData.getForum().getMuli_threadtypes()
                        && null != forumData.getForum().getMuli_threadtypes()
                        && forumData.getForum().getMuli_threadtypes().size() > 0) {

                    sortTabs.clear();
                    sortTabs.add(new TabEntity("forum", "全部", -1));
                    for (int i = 0; i < forumData.getForum().getMuli_threadtypes().size(); i++) {
                        MuliThreadTypesBean threadTypesBean = forumData.getForum().getMuli_threadtypes().get(i);
                        sortTabs.add(new TabEntity("forum", threadTypesBean.getName(),
                                threadTypesBean.getTypeid()));
                    }

                    mSortTypeTablayout.setTabData(sortTabs);
                    mSortTypeTablayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            boolean hasfound = false;
                            if (filterResults.size() > 0) {
                                for (int i = 0; i < filterResults.size(); i++) {
                                    if (filterResults.get(i).getKey().equals("typeid")) {
                                        filterResults.get(i).setValue("" + sortTabs.get(position).getTabId());
                                        hasfound = true;
                                    }
                                }
                            }

                            if (!hasfound) {
                                // 没找到
                                filterResults.add(new GoodsFilterResultBean("typeid",
                                        "" + sortTabs.get(position).getTabId()));
                            }
                            // 帖子的分类
                            applyFilters(filterResults);
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    });

                    // 从快捷搜索里面选择了值以后需要在这里调整tab的选中
                    if (null != savedFilters && savedFilters.size() > 0) {
                        // Same matching as for sorts, but against type ids: a saved "typeid" value
                        // equal to the type at index j selects tab j + 1.
                        int currentTabPosition = 0;
                        for (int i = 0; i < savedFilters.size(); i++) {

                            if (savedFilters.get(i).getKey().equals("typeid")) {
                                // 找到了这个类型，需要刷新tab当前的index
                                for (int j = 0; j < forumData.getForum().getMuli_threadtypes().size(); j++) {
                                    // 找到筛选的tabid，设置当前选中
                                    int valueOfsaved = Integer.parseInt(savedFilters.get(i).getValue());

                                    if (valueOfsaved == forumData.getForum().getMuli_threadtypes().get(j).getTypeid()) {
                                        currentTabPosition = j + 1;// 0被全部占用了
                                        break;
                                    }
                                }
                            }
                        }
                        savedFilters.clear();
                        // 第一个是全部，所以如果不是全部那么就刷新
                        if (currentTabPosition > 0) {
                            mSortTypeTablayout.setCurrentTab(currentTabPosition);
                        }
                    }

                    mSortTypeTablayout.setVisibility(View.VISIBLE);
                } else {
                    // No sorts and no types: the bar is hidden and no listener is installed.
                    mSortTypeTablayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks for the drawer's quick-search options for this forum under the current filters. A
     * result that fails to parse, or isn't a success, leaves the drawer menu as it was, because
     * the catch hands the error to an empty onFailure.
     */
    private void loadQuickSearch() {
        SgcnApi.getQuickSearchByType(forumId, filterResults, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    ResultBean<PageQuicksearchListBean> resultBean = (ResultBean<PageQuicksearchListBean>) AppExecutors.createGson().fromJson(responseString, new TypeToken<ResultBean<PageQuicksearchListBean>>() {
                    }.getType());
                    if (null == resultBean || !resultBean.isSuccess()) {
                        return;
                    }

                    PageQuicksearchListBean pageQuicksearchListBean = resultBean.getResult();
                    applyQuickSearch(pageQuicksearchListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * The header count is 1 when forumDataAdapter exists, which initWidget ensures by calling
     * createHeaderAdapter first, and 0 otherwise; subclasses may override this to supply another
     * adapter.
     */
    protected BaseListAdapter<ThreadBean> createAdapter() {
        final boolean hasHeader = Boolean.valueOf(forumDataAdapter != null);
        return new ThreadListAdapter(this, hasHeader ? 1 : 0, 2);
    }


    /**
     * Converts the quick-search answer into the GoodsFilterInfoBean that DrawFilterView shows:
     * each multi group becomes one spec, then the filter and the orderby groups are each appended
     * as one more spec, and the area group becomes a two-level list of FilterAreaBean.
     */
    public void applyQuickSearch(PageQuicksearchListBean pageQuicksearchListBean) {
        List<GoodsFilterInfoBean.SpecBean> filterSpec = new ArrayList<>();
        GoodsFilterInfoBean goodsFilterInfoBean = new GoodsFilterInfoBean();
        // 设置过滤spec里面的信息
        if (null != pageQuicksearchListBean.getMuli()) {
            // 里面有多个选项，再遍历
            for (int i = 0; i < pageQuicksearchListBean.getMuli().size(); i++) {
                GoodsFilterInfoBean.SpecBean specBean = new GoodsFilterInfoBean.SpecBean();

                // Each choice keeps its name, value and selected flag, so the drawer opens with
                // the server's current selection marked.
                List<GoodsFilterInfoBean.SpecBean.SpecItemBean> itemBeanList = new ArrayList<>();
                // 找到了一项，按照结构赋值
                for (int j = 0; j < pageQuicksearchListBean.getMuli().get(i).getChoices().size(); j++) {
                    // 下面有几种
                    PageQuicksearchListBean.ChoicesBean choicesBean = pageQuicksearchListBean.getMuli().get(i).getChoices().get(j);
                    GoodsFilterInfoBean.SpecBean.SpecItemBean specItemBean = new GoodsFilterInfoBean.SpecBean.SpecItemBean();
                    specItemBean.setName(choicesBean.getName());
                    specItemBean.setValue(choicesBean.getValue());
                    specItemBean.setSelected(choicesBean.isSelected());
                    itemBeanList.add(specItemBean);
                }
                specBean.setItem(itemBeanList);
                specBean.setName(pageQuicksearchListBean.getMuli().get(i).getTitle());
                specBean.setIdentifier(pageQuicksearchListBean.getMuli().get(i).getIdentifier());
                filterSpec.add(specBean);
            }
        }

        // 区域
        if (null != pageQuicksearchListBean.getMrt()) {

            // The area list is set only when there is at least one choice; every area choice must
            // supply a sub-choice list, because the inner loop reads its size.
            if (pageQuicksearchListBean.getMrt().getChoices().size() > 0) {
                List<FilterAreaBean> filterAreaBeans = new ArrayList<>();
                for (int i = 0; i < pageQuicksearchListBean.getMrt().getChoices().size(); i++) {
                    // 区域
                    PageQuicksearchListBean.ChoicesBean mrt = pageQuicksearchListBean.getMrt().getChoices().get(i);
                    FilterAreaBean filterAreaBean = new FilterAreaBean();
                    filterAreaBean.setName(mrt.getName());
                    filterAreaBean.setValue(mrt.getValue());
                    filterAreaBean.setSelected(mrt.isSelected());

                    List<FilterAreaBean> subChoices = new ArrayList<>();
                    // 子项目
                    for (int j = 0; j < pageQuicksearchListBean.getMrt().getChoices().get(i).getSub_choice().size(); j++) {
                        PageQuicksearchListBean.ChoicesBean subChilds = pageQuicksearchListBean.getMrt().getChoices().get(i).getSub_choice().get(j);
                        FilterAreaBean filterAreaSubBean = new FilterAreaBean();
                        filterAreaSubBean.setName(subChilds.getName());
                        filterAreaSubBean.setValue(subChilds.getValue());
                        filterAreaSubBean.setSelected(subChilds.isSelected());
                        subChoices.add(filterAreaSubBean);
                    }
                    filterAreaBean.setSub_choice(subChoices);
                    filterAreaBeans.add(filterAreaBean);
                }
                goodsFilterInfoBean.setFilter_area(filterAreaBeans);
            }
        }

        // 过滤
        if (null != pageQuicksearchListBean.getFilter()) {
            GoodsFilterInfoBean.SpecBean specBean = new GoodsFilterInfoBean.SpecBean();
            List<GoodsFilterInfoBean.SpecBean.SpecItemBean> itemBeanList = new ArrayList<>();
            // 找到了一项，按照结构赋值
            for (int j = 0; j < pageQuicksearchListBean.getFilter().getChoices().size(); j++) {
                // 下面有几种
                PageQuicksearchListBean.ChoicesBean choicesBean = pageQuicksearchListBean.getFilter().getChoices().get(j);
                GoodsFilterInfoBean.SpecBean.SpecItemBean specItemBean = new GoodsFilterInfoBean.SpecBean.SpecItemBean();
                specItemBean.setName(choicesBean.getName());
                specItemBean.setSelected(choicesBean.isSelected());
                specItemBean.setValue(choicesBean.getValue());
                itemBeanList.add(specItemBean);
            }
            specBean.setItem(itemBeanList);
            specBean.setName(pageQuicksearchListBean.getFilter().getTitle());
            specBean.setIdentifier(pageQuicksearchListBean.getFilter().getIdentifier());
            filterSpec.add(specBean);
        }

        // 排序
        if (null != pageQuicksearchListBean.getOrderby()) {
            GoodsFilterInfoBean.SpecBean specBean = new GoodsFilterInfoBean.SpecBean();
            List<GoodsFilterInfoBean.SpecBean.SpecItemBean> itemBeanList = new ArrayList<>();
            // 找到了一项，按照结构赋值
            for (int j = 0; j < pageQuicksearchListBean.getOrderby().getChoices().size(); j++) {
                // 下面有几种
                PageQuicksearchListBean.ChoicesBean choicesBean = pageQuicksearchListBean.getOrderby().getChoices().get(j);
                GoodsFilterInfoBean.SpecBean.SpecItemBean specItemBean = new GoodsFilterInfoBean.SpecBean.SpecItemBean();
                specItemBean.setName(choicesBean.getName());
                specItemBean.setSelected(choicesBean.isSelected());
                specItemBean.setValue(choicesBean.getValue());
                itemBeanList.add(specItemBean);
            }
            specBean.setItem(itemBeanList);
            specBean.setName(pageQuicksearchListBean.getOrderby().getTitle());
            specBean.setIdentifier(pageQuicksearchListBean.getOrderby().getIdentifier());
            filterSpec.add(specBean);
        }
        goodsFilterInfoBean.setFilter_spec(filterSpec);
        // Replaces the drawer's menu with the freshly built data after each page-1 refresh.
        mFilterMenu.setMenuData(goodsFilterInfoBean);
    }

    /**
     * Supplies the adapter host with the current time each time it is asked.
     */
    @Override
    public Date currentDate() {
        return new Date();
    }

    /**
     * Runs for every successful page. An answer for a page other than the one last requested is
     * dropped: it is a load-more's that a refresh overtook. A first page is told apart from a
     * later one by the answer's own page number, not by isRefreshing, which that load-more's
     * onFinish may already have cleared.
     */
    protected void handleThreadResponse(ResultBean<ForumdisplayBean<ThreadBean>> bean) {
        // requestedPage is set by requestPage. For example, a load-more asks for page 3, then a
        // pull-down refresh sets requestedPage to 1; when page 3's answer arrives it no longer
        // matches and is dropped.
        if (bean.getResult().getPage() != requestedPage) {
            return;
        }
        // Every accepted page replaces forumData, so the next load-more reads its next page from
        // the latest answer.
        forumData = bean.getResult();
        threadsPerPage = forumData.getTpp();
        forumData.setNextpage(bean.getResult().getNextpage());

        if (bean.getResult().getPage() == 1) {
            // The server time is stored under "system_time"; initAdapterSettings hands that stored
            // value to the adapter when the widgets are set up.
            AppConfig.getInstance(this).set("system_time", bean.getTime());
            forumData.setItems(bean.getResult().getItems());
            // The ads are destroyed before clear, because clear drops the placeholders that hold
            // them.
            destroyAdViews();
            threadAdapter.clear();
            threadAdapter.addAll(forumData.getItems());
            // Load-more is switched back on with each fresh first page.
            mRefreshLayout.setEnableLoadMore(true);
            mToolbar.setTitle(forumData.getForum().getName());

            forumDataAdapter.setData(bean.getResult());
            headerCollapsedView.setData(forumData.getForum(), filterResults);
            // The sort/type tab bar follows the forum of each refresh.
            setupSortTabs();

            drawerHeader.finishRefresh(true);
            // The header drawer can be pulled open only when the forum has sort choices or thread
            // types, the same test the collapsed header listener makes.
            if ((null != forumData.getForum().getMuli_threadsorts() && forumData.getForum().getMuli_threadsorts().getChoice().size() > 0)
                    || (null != forumData.getForum().getMuli_threadtypes() && forumData.getForum().getMuli_threadtypes().size() > 0)) {
                // 如果有帖子分类以及排序方式的时候抽屉就可以被拖开
                drawerHeader.setEnableDrawer(true);
            } else {
                drawerHeader.setEnableDrawer(false);
            }

            // 刷新以后重新加载快捷筛选菜单
            loadQuickSearch();
        } else {
            // Later pages are appended after the items already shown, ad placeholders included.
            threadAdapter.addAll(bean.getResult().getItems());
            mRefreshLayout.finishLoadMore();
        }

        // The footer shows no-more once the answer's page reaches maxpage, e.g. page 4 of 4, or
        // when it has no item list.
        if (bean.getResult().getItems() == null
                || bean.getResult().getPage() >= bean.getResult().getMaxpage()) {
            threadAdapter.setState(BaseListAdapter.STATE_NO_MORE, true);
        }

        // An empty list still counts as content when both sticky-thread lists exist and either has
        // entries, since sticky threads are shown regardless.
        if (threadAdapter.getItems().size() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (null != bean.getResult().getList_displayorder() && null != bean.getResult().getList_displayorder1()
                    && (bean.getResult().getList_displayorder().size() > 0 || bean.getResult().getList_displayorder1().size() > 0)) {
                // 置顶帖子一定会显示
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                // Which of the two numeric empty-layout types is used depends on shouldLoadCache;
                // in this class it returns true, giving 3.
                emptyLayout.setErrorType(shouldLoadCache() ? 3 : 4);

            }
        }

        // Only a first page with items is saved, under cacheKey with ".json" appended.
        if (bean.getResult().getPage() == 1 && shouldSaveCache() && bean.getResult().getItems().size() > 0) {
            // 保存本地
            CacheUtils.saveObject(this, cacheKey + ".json", bean.getResult());
        }

        // 是否打开了帖子列表广告
        if (adConfig.isForumdisplayFlowOpen()) {
            // 已打开，则向threadAdapter中插入广告
            insertAdViews();
            startPreloadAds();
        }
    }

    /**
     * Loads ads one at a time: when an ad finishes, whether it loaded or failed, its listener
     * moves on to position plus the interval, and the chain stops once the position passes the end
     * of the list. The positions visited match insertAdViews' slots, and an item there that is not
     * an ad throws ClassCastException.
     */
    private void preloadAdAt(int position) {
        // 已经到达列表末尾
        if (position >= threadAdapter.getItems().size()) {
            return;
        }

        ThreadBean threadBean = threadAdapter.getItem(position);
        if (!threadBean.isAdView()) {
            throw new ClassCastException(
                    "Expected item at index " + position + "不是一个admob广告");
        }

        if (threadBean.isAdView() && null != threadBean.getAdViewList() && threadBean.getAdViewList().size() != 0) {
            // The AdView is the first entry of the placeholder's ad list, as insertAdViews stores
            // it.
            AdView adView = (AdView) threadBean.getAdViewList().get(0);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, adView.toString() + ",广告已经加载成功");
                    // 开始加载下一个
                    preloadAdAt(position + adConfig.getForumdisplayFlowInterval());
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d(TAG, "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。"
                            + loadAdError.getMessage());
                    // 开始加载下一个
                    preloadAdAt(position + adConfig.getForumdisplayFlowInterval());
                }
            });
            // The listener is attached before the request, so the outcome of this load continues
            // the chain.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Uses the same start offset as insertAdViews, so the first position visited holds the first
     * inserted ad.
     */
    private void startPreloadAds() {
        int baseStartPosition = adConfig.getForumdisplayFlowStartPosition() + 2;
        preloadAdAt(baseStartPosition);
    }

    //通知结束
    protected void finishRequest() {
        stopRefreshing();
    }

    /**
     * Ends both the refresh and the load-more indicators and clears isRefreshing; onRequestFailed
     * also calls it, so a failure reaches it twice, once there and once from onFinish.
     */
    protected void stopRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        isRefreshing = false;
    }

    /**
     * Requests page 1 on a refresh; otherwise it requests the next page the last response
     * reported. The page asked for is kept in requestedPage.
     */
    protected void requestPage() {
        // E.g. a page-2 answer that reported next page 3 makes the next load-more ask for 3; a
        // refresh always asks for 1.
        requestedPage = isRefreshing ? 1 : forumData.getNextpage();
        SgcnApi.getFilteredForumThreads(forumId, true, 1, true, filterResults,
                requestedPage, "1", responseHandler);
    }

    /**
     * While the header is refreshing, the footer is hidden so that both indicators don't show at
     * once. isRefreshing is then still true, so requestPage asks for page 1 again rather than the
     * next page.
     */
    public void loadMore() {
        if (mRefreshLayout.getState() == com.bx.chatroom.ui.layout.constant.RefreshState.Refreshing) {
            threadAdapter.setState(BaseListAdapter.STATE_HIDE, true);
        } else {
            threadAdapter.setState(BaseListAdapter.STATE_LOADING, true);
        }
        requestPage();
    }


    /**
     * Wires the empty layout's tap to onClick for a retry, starts with an empty forumData, builds
     * the shared response handler, and then either shows the cached page and refreshes, or
     * refreshes at once.
     */
    @Override
    protected void initData() {
        emptyLayout.setOnLayoutClickListener(this);
        forumData = new ForumdisplayBean<ThreadBean>();

        // 帖子数据
        responseHandler = new TextHttpResponseHandler() {
            // onRequestFailed runs before onFinish, so the error state is set before finishRequest
            // stops the indicators.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                onRequestFailed();
                LogUtils.logInfo("HttpResponseHandler:onFailure responseString:" + responseString);
            }

            // Runs after onSuccess or onFailure for each request and clears isRefreshing through
            // finishRequest.
            @Override
            public void onFinish() {
                super.onFinish();
                finishRequest();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A response counts only when it parses, reports success and has an item list;
                // otherwise code 204 shows the server's message and the footer is put into state
                // 1.
                try {
                    ResultBean<ForumdisplayBean<ThreadBean>> bean = (ResultBean<ForumdisplayBean<ThreadBean>>) AppExecutors.createGson().fromJson(
                            responseString, getResultType());

                    if (bean != null && bean.isSuccess() && null != bean.getResult().getItems()) {
                        onRequestSucceeded();
                        handleThreadResponse(bean);
                    } else {
                        // 没有数据
                        if (bean.getCode() == 204) {
                            // 缺少参数
                            ToastUtils.showToast(getContext(),bean.getMessage());
                        }
                        // 展示加载更多失败
                        threadAdapter.setState((1), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing errors and exceptions thrown while handling the page both end up in
                    // onFailure, so the list shows the failure state.
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        };


        // 如果有缓存先加载出来
        if (shouldLoadCache()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            mRefreshLayout.setVisibility(View.GONE);
            final ForumdisplayBean<ThreadBean> newsList = shouldSaveCache() ? (ForumdisplayBean<ThreadBean>) CacheUtils.readObject(this, cacheKey,
                    new TypeToken<ForumdisplayBean<ThreadBean>>() {
                    }.getType()) : null;
            // No cached page: the first request goes out right away, without the header animation.
            if (null == newsList) {
                // 如果没有缓存，加载数据
                refreshData();
            } else {
                // 加载缓存
                forumData = newsList;
                // The cached page goes on screen with its ads and header data before the network
                // refresh replaces it.
                threadAdapter.addAll(newsList.getItems());

                // 是否打开了帖子列表广告
                if (adConfig.isForumdisplayFlowOpen()) {
                    insertAdViews();
                    startPreloadAds();
                }

                // 缓存里面就有头部信息
                forumDataAdapter.setData(newsList);

                // 缓存里面的头部信息
                headerCollapsedView.setData(newsList.getForum(), filterResults);

                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mRefreshLayout.setVisibility(View.VISIBLE);
                // Posted so that the animation and the request run on the UI thread after the
                // current setup step finishes.
                mRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.autoRefreshAnimationOnly();
                        refreshData();
                    }
                });
            }
        } else {
            // Without a cache the list is shown empty and the refresh is posted in the same way.
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.autoRefreshAnimationOnly();
                    refreshData();
                }
            });
        }
    }

    // forumdisplay解析
    protected Type getResultType() {
        return new TypeToken<ResultBean<ForumdisplayBean<ThreadBean>>>() {
        }.getType();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setBackEnabled(true);
        setLightStatusBar(true);
        setToolbarDarkTheme(true);

        // 获取广告管理对象
        adConfig = GadSettingManager.getInstance(this);

        createHeaderAdapter();
        // Created only when unset, so a subclass that supplies its own adapter beforehand keeps
        // it.
        if (threadAdapter == null) {
            threadAdapter = createAdapter();
        }

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(threadAdapter);
        threadAdapter.setOnItemClickListener(this);


        drawerHeader = (DrawerHeader) findViewById(R.id.refreshLayout_header);
        mRefreshLayout.setRefreshHeader(drawerHeader);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        headerCollapsedView = (ForumdisplayHeaderCollapsedView) findViewById(R.id.collapsed_header);
        initAdapterSettings();
        // The navigation button closes the activity in both cases.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromMessage) {
                    finish();
                } else {
                    finish();
                }
            }
        });

        // Both the drawer header's listener and mRefreshLayout's listener start the same page-1
        // refresh.
        drawerHeader.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 下拉刷新
                refreshData();
            }
        });

        // On the first expansion with the collapse banner enabled, the drawer grows by the banner
        // height, converted from dp to px. The sorts/types check below runs last and decides the
        // final enabled state, even over the enabling done for the banner.
        headerCollapsedView.setOnStateChangeListener(new ForumdisplayHeaderCollapsedView.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isCollapold) {
                // 展开了以后判断是否需要插入顶部广告，
                if (isCollapold && adConfig.isForumdisplayCollapseBannerOpen()) {
                    // 打开的话就判断要不要重新加载了
                    if (!collapsedHeaderAdLoaded) {
                        // 第一次展开时为顶部广告增加抽屉高度
                        drawerHeader.setmDrawerHeight(drawerHeader.getmDrawerHeight()
                                + com.bx.chatroom.ui.layout.util.DensityUtil.dp2px(adConfig.getForumdisplayCollapseBannerHeight()));
                    }

                    drawerHeader.setEnableDrawer(true);
                    collapsedHeaderAdLoaded = true;
                }

                // 判断是否允许帖子分类刷选以及排序，有的版块是不允许的
                if ((null != forumData.getForum().getMuli_threadsorts() && forumData.getForum().getMuli_threadsorts().getChoice().size() > 0)
                        || (null != forumData.getForum().getMuli_threadtypes() && forumData.getForum().getMuli_threadtypes().size() > 0)) {
                    // 如果有帖子分类以及排序方式的时候抽屉就可以被拖开
                    drawerHeader.setEnableDrawer(true);
                } else {
                    drawerHeader.setEnableDrawer(false);
                }

            }
        });

        // The filter entry opens the right-hand filter drawer and closes the header drawer, so
        // only one is open.
        headerCollapsedView.getAdapter().setFilterClickListener(new ForumdisplayCollapseViewListAdapter.FilterClickListener() {
            @Override
            public void onFilterClick(int position, ForumBean forum) {
                // 打开fileterview
                if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                drawerHeader.closeDrawer();
            }

            @Override
            public void onAllClick(int position, ForumBean forum) {
                if (null == forum) {
                    return;
                }

                // 做一些过滤的动作
                if (null != forum.getMuli_threadtypes() && forum.getMuli_threadtypes().size() > 0) {

                    // 过滤帖子的分类
                    // 遍历删除过滤项
                    if (filterResults.size() > 0) {
                        for (int i = 0; i < filterResults.size(); i++) {
                            if (filterResults.get(i).getKey().equals("typeid")) {
                                // 找到了这项就清空
                                filterResults.remove(filterResults.get(i));
                            }
                        }
                    }

                    // 直接刷新
                    if (!(null != forum.getMuli_threadsorts() && forum.getMuli_threadsorts().getChoice().size() > 0)) {
                        applyFilters(filterResults);
                    }
                }

                if (null != forum.getMuli_threadsorts() && forum.getMuli_threadsorts().getChoice().size() > 0) {

                    // 过滤排序
                    // 遍历删除过滤项
                    if (filterResults.size() > 0) {
                        for (int i = 0; i < filterResults.size(); i++) {
                            if (filterResults.get(i).getKey()
                                    .equals(forum.getMuli_threadsorts().getIdentifier())) {
                                // 找到了这项就清空
                                filterResults.remove(filterResults.get(i));
                            }
                        }
                    }

                    // 直接刷新
                    applyFilters(filterResults);
                }
            }

            @Override
            public void onItemClick(int position, ForumBean forum) {
                if (null == forum) {
                    return;
                }

                // 筛选完后把东西放进filterResults里面,通过applyFilters请求帖子列表
                if (null != forum.getMuli_threadtypes() && forum.getMuli_threadtypes().size() > 0
                        && !(null != forum.getMuli_threadsorts() && forum.getMuli_threadsorts().getChoice().size() > 0)) {

                    // 帖子的分类
                    // 筛选项目
                    boolean hasfound = false;
                    if (filterResults.size() > 0) {


                        for (int i = 0; i < filterResults.size(); i++) {
                            if (filterResults.get(i).getKey().equals("typeid")) {
                                filterResults.get(i).setValue("" + forum.getMuli_threadtypes().get(position).getTypeid());
                                hasfound = true;
                            }
                        }
                    }

                    if (!hasfound) {
                        // 没找到
                        filterResults.add(new GoodsFilterResultBean("typeid",
                                "" + forum.getMuli_threadtypes().get(position).getTypeid()));
                    }

                    // 直接刷新
                    applyFilters(filterResults);
                }

                if (null != forum.getMuli_threadsorts() && forum.getMuli_threadsorts().getChoice().size() > 0) {

                    // 分类的排序方式
                    // 筛选项目
                    boolean hasfound = false;
                    if (filterResults.size() > 0) {

                        for (int i = 0; i < filterResults.size(); i++) {
                            if (filterResults.get(i).getKey().equals(forum.getMuli_threadsorts().getIdentifier())) {
                                filterResults.get(i).setValue("" + forum.getMuli_threadsorts().getChoice().get(position).getVal());
                                hasfound = true;
                            }
                        }
                    }

                    if (!hasfound) {
                        // 没找到
                        filterResults.add(new GoodsFilterResultBean(
                                forumData.getForum().getMuli_threadsorts().getIdentifier(),
                                "" + forum.getMuli_threadsorts().getChoice().get(position).getVal()));
                    }

                    // 直接刷新
                    applyFilters(filterResults);
                }
            }
        });
        // Installed last, once every view the drawer callback touches is set up.
        setupFilterCallback();
    }


    /**
     * Vertical list by default; subclasses may supply another layout.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected void onExtraInit() {
    }

    /**
     * Must run before createAdapter, which counts a header only when this view exists.
     */
    protected void createHeaderAdapter() {
        forumDataAdapter = new ForumdisplayCollapsibleView(this);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        forumId = bundle.getInt(FID_KEY, 0);
        action = bundle.getString(ACTION_KEY);
        isFromMessage = bundle.getBoolean(FROM_MESSAGE_KEY, false);
        savedFilters = (List<GoodsFilterResultBean>) bundle.getSerializable(FILTER_LIST_KEY);
        if ((List<GoodsFilterResultBean>) bundle.getSerializable(FILTER_LIST_KEY) != null) {
            // A copy: both reads return the same list, and setupSortTabs clears savedFilters.
            filterResults = new ArrayList<>((List<GoodsFilterResultBean>) bundle.getSerializable(FILTER_LIST_KEY));
        }
        cacheKey = "forumdisplay_" + String.valueOf(forumId);
        return super.initBundle(bundle);
    }

    /**
     * Returning false would keep initData from reading the cache, even while shouldLoadCache is
     * true.
     */
    protected boolean shouldSaveCache() {
        return true;
    }

    @Override
    public RequestManager getImgLoader() {
        return getImageLoader();
    }

    /**
     * Also picks the empty-layout type: with true, an empty page shows type 3 and a failure with
     * nothing on screen shows NETWORK_ERROR.
     */
    protected boolean shouldLoadCache() {
        return true;
    }


    /**
     * Called after a response passes the success checks and before handleThreadResponse; a hook
     * for subclasses.
     */
    protected void onRequestSucceeded() {
    }

    /**
     * Only an empty list shows an error: a failed load-more with threads on screen keeps them and
     * only stops the indicators.
     */
    protected void onRequestFailed() {
        stopRefreshing();

        if (threadAdapter.getItems().size() == 0) {
            if (shouldLoadCache()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            threadAdapter.setState(BaseListAdapter.STATE_LOAD_ERROR, true);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onThreadBound(ThreadBean threadBean, int position) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_forumdisplay_gray, menu);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * The header view must exist here; the system time is the value stored by the last page 1
     * handled, so a fresh launch uses the one from an earlier run.
     */
    protected void initAdapterSettings() {

        threadAdapter.setHeaderView(forumDataAdapter);
        threadAdapter.setSystemTime(AppConfig.getInstance(this).get("system_time"));
    }

    @Override
    protected void onActivityResult(int i, int j, @Nullable Intent intent) {
        super.onActivityResult(i, j, intent);
        int fid = 0, tid = 0, pid;

        if (intent != null) {
            fid = intent.getIntExtra("fid", 0);
            tid = intent.getIntExtra("tid", 0);
            pid = intent.getIntExtra("fast_reply_pid", 0);
        }

        if (j == -1 && i == PostActivity.sNewMode) {
            if (fid > 0) {
                action = "newthread";
                mRefreshLayout.autoRefreshAnimationOnly();
                refreshData();
            }
        }

    }

    @Override
    public void onItemClick(int position, long itemId) {
    }

    /**
     * isRefreshing is set first because requestPage reads it to choose page 1; the footer is put
     * into state 5 before the request.
     */
    public void refreshData() {
        isRefreshing = true;
        threadAdapter.setState((5), true);
        requestPage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (isFromMessage) {
            finish();
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        v.getId();
        // 如果出错,再次重试
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        refreshData();
    }

    /** Releases each inline ad. Only items whose first entry is an AdView are touched. */
    private void destroyAdViews() {
        if (threadAdapter != null) {
            for (ThreadBean view : threadAdapter.getItems()) {
                if (view.isAdView() && view.getAdViewList().size() > 0
                        && view.getAdViewList().get(0) instanceof AdView) {
                    AdView adView = (AdView) view.getAdViewList().get(0);
                    adView.destroy();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each inline ad and the header ad are released before the activity is torn down.
        destroyAdViews();

        // 销毁顶部信息广告
        // No header AdView exists while the collapse banner is switched off.
        if (headerCollapsedView.getmHeaderCollapsedAdView() != null) {
            headerCollapsedView.getmHeaderCollapsedAdView().destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        if (menuitem.getItemId() == R.id.menu_search) {
            SearchActivity.start(getContext());
        } else if (menuitem.getItemId() == R.id.menu_post) {
            if (!AccountHelper.isLogin()) {
                LoginActivity.start(this);
                return false;
            }

            // 如果可以发帖，那么就判断是不是有分类
            // 判断板块是否支持帖子分类
            if (null != forumData.getForum() && null != forumData.getForum().getThreadsorts() && forumData.getForum().getThreadsorts().getTypes().size() > 0) {
                // 有分类，弹出选择对话框
                if (null == postTypeDialog) {
                    postTypeDialog = new SortSelectDialog(this, true);
                }
                postTypeDialog.setForum(forumData.getForum());
                postTypeDialog.show();
            } else {
                // 跳转到新建帖子页面
                FormPostBean formPostBean = new FormPostBean();
                formPostBean.setAction("newthread");
                formPostBean.setFid(forumId);
                PostActivity.startPostForResult(this, formPostBean,
                        PostActivity.sNewMode);
            }

        } else if (menuitem.getItemId() == R.id.menu_filter) {
            if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
        return false;
    }


    @Override
    protected void onPause() {
        if (threadAdapter != null) {
            for (ThreadBean view : threadAdapter.getItems()) {
                if (view.isAdView() && view.getAdViewList().size() > 0
                        && view.getAdViewList().get(0) instanceof AdView) {
                    AdView adView = (AdView) view.getAdViewList().get(0);
                    adView.pause();
                }
            }
        }

        // 暂停顶部信息广告
        // No header AdView exists while the collapse banner is switched off.
        if (headerCollapsedView.getmHeaderCollapsedAdView() != null) {
            headerCollapsedView.getmHeaderCollapsedAdView().pause();
        }
        super.onPause();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            forumId = savedInstanceState.getInt(FID_KEY, forumId);
            action = savedInstanceState.getString(ACTION_KEY, action);
            isFromMessage = savedInstanceState.getBoolean(FROM_MESSAGE_KEY, isFromMessage);
            collapsedHeaderAdLoaded = savedInstanceState.getBoolean(COLLAPSED_HEADER_LOADED_KEY, collapsedHeaderAdLoaded);
        }
    }

    @Override
    protected void onResume() {
        if (threadAdapter != null) {
            for (ThreadBean view : threadAdapter.getItems()) {
                if (view.isAdView() && view.getAdViewList().size() > 0
                        && view.getAdViewList().get(0) instanceof AdView) {
                    AdView adView = (AdView) view.getAdViewList().get(0);
                    adView.resume();
                }
            }
        }

        // No header AdView exists while the collapse banner is switched off.
        if (headerCollapsedView.getmHeaderCollapsedAdView() != null) {
            headerCollapsedView.getmHeaderCollapsedAdView().resume();
        }

        int userSelectFlag = AppPreferences.getInstance().getNeedRefreshFid();

        if (forumData != null && forumData.getForum() != null
                && forumData.getForum().getFid() > 0
                && userSelectFlag == forumData.getForum().getFid()) {
            mRefreshLayout.autoRefreshAnimationOnly();
            refreshData();
            AppPreferences.getInstance().setNeedRefreshFid(0);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt(FID_KEY, forumId);
        outState.putString(ACTION_KEY, action);
        outState.putBoolean(FROM_MESSAGE_KEY, isFromMessage);
        outState.putBoolean(COLLAPSED_HEADER_LOADED_KEY, collapsedHeaderAdLoaded);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void onLoadComplete() {
    }

}
