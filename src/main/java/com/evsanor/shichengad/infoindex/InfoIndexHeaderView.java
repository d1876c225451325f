/*
 * Builds the header of an info index screen, with a paged grid of forums, an optional second forum
 * grid, a list of adv types, a fixed top banner, a server-driven image banner, a Google Mobile Ads
 * banner and a single tab. The constructor binds the views and starts both the image banner
 * request and the ad load. setData later fills the forum grids and the adv list from a
 * PageInfoIndexBean and asks for the image banner again. The main forum grid moves to the next
 * page every 10 seconds through a Timer that posts to a Handler, and a page change restarts that
 * countdown. The host must forward onResume, onPause and onDestroy so the ad view is paused or
 * released and the timer and queued messages stop.
 */
package com.evsanor.shichengad.infoindex;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.banner.BannerImageLoader;
import com.evsanor.shichengad.bean.AdBean;
import com.evsanor.shichengad.bean.AdvTypeBean;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageInfoIndexBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.forum.AdvListActivity;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.UrlRouter;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.WrapContentGridView;
import com.evsanor.shichengad.widget.dialog.ForumOptionsDialog;
import com.yhy.gvp.widget.GridViewPager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class InfoIndexHeaderView extends LinearLayout {

    /**
     * Kept for inflating, dialogs, browser routing and ad views; the inner adapters hold their own
     * references.
     */
    private final Context context;
    private View headerView;

    private GridViewPager forumPager;
    private MagicIndicator forumIndicator;
    private ForumPagerAdapter forumAdapter;
    private net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator forumNavigator;

    private LinearLayout extraForumLayout;
    private GridViewPager extraForumPager;
    private MagicIndicator extraIndicator;
    private ForumPagerAdapter extraAdapter;
    private net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator extraNavigator;


    private LinearLayout advLayout;
    private WrapContentGridView advGrid;
    private AdvAdapter advAdapter;

    private TabLayout tabLayout;

    private LinearLayout topBannerLayout;
    private LinearLayout adBannerLayout;
    private LinearLayout adContainer;
    private Banner topBanner;
    private Banner adBanner;

    private PageInfoIndexBean pageInfo;
    private ForumOptionsDialog forumDialog;
    private AdView adView;
    /**
     * Number of pages in the main forum grid, set by initForumPager and read by the handler to
     * wrap from the last page back to the first.
     */
    private int pageCount;
    /**
     * Static, so the last measured height is shared by every instance and readable without one; it
     * stays 0 until the runnable posted in bindViews has run.
     */
    private static int topBannerHeight;
    /**
     * These start empty so the adv adapter built in bindViews has a list; setData later replaces
     * the references with the lists from the page bean.
     */
    private List<ForumBean> forums = new ArrayList<>();
    private List<AdvTypeBean> advs = new ArrayList<>();
    private List<ForumBean> extraForums = new ArrayList<>();
    /**
     * Parallel arrays: setupTabs uses each title as tab text and the key at the same index as that
     * tab's tag, so both must keep the same length.
     */
    private String[] tabTitles = {"最新发布"};
    private String[] tabKeys = {"lastpost"};
    protected FirebaseAnalytics analytics;
    /**
     * Counts image banner requests sent since the last response that reached onSuccess; see
     * loadAdBanner.
     */
    private int requestRetries = 0;

    public InfoIndexHeaderView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // With a root and attachToRoot true, inflate returns the root, so headerView is this view
        // itself and the lookups below search its inflated children.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_info_index_head, this, true);
        analytics = FirebaseAnalytics.getInstance(context);
        // bindViews runs before setData can be called, so the ad load and the image banner request
        // start as soon as the view is constructed.
        bindViews();
        initHook();
    }

    private void bindViews() {
        this.forumPager = (GridViewPager) headerView.findViewById(R.id.grid_viewpager);
        forumIndicator = (MagicIndicator) headerView.findViewById(R.id.indicator_container);


        extraForumLayout = (LinearLayout) headerView.findViewById(R.id.ll_info_forum_extra);
        extraForumPager = (GridViewPager) headerView.findViewById(R.id.grid_viewpager_extra);
        extraIndicator = (MagicIndicator) headerView.findViewById(R.id.indicator_container_extra);

        topBannerLayout = (LinearLayout) headerView.findViewById(R.id.ll_info_top_banner);
        topBanner = (Banner) headerView.findViewById(R.id.info_top_banner);
        adBannerLayout = (LinearLayout) headerView.findViewById(R.id.ll_info_banner);
        adBanner = (Banner) headerView.findViewById(R.id.info_ad_banner);
        advLayout = (LinearLayout) headerView.findViewById(R.id.ll_info_adv);
        advGrid = (WrapContentGridView) headerView.findViewById(R.id.wr_gridview_adv);
        advAdapter = new AdvAdapter(context, advs);
        // The adapter shares the advs list reference until setData swaps in a new list and
        // refreshAdv passes it on.
        advGrid.setAdapter(advAdapter);
        advGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the advs field at click time, so the index points into the list most
                // recently set by setData, the same list the adapter shows after refreshAdv.
                AdvListActivity.start(context, advs.get(i));
            }
        });

        adContainer = (LinearLayout) headerView.findViewById(R.id.ll_gad_banner);
        tabLayout = (TabLayout) headerView.findViewById(R.id.tabLayout);
        // Tabs, the fixed top banner, the image banner request and the ad are all set up here;
        // none of them needs data from setData.
        setupTabs();
        setupTopBanner();
        loadAdBanner();
        setupAdBanner();

        // The height is read in a posted runnable rather than here, because the banner has not
        // been measured yet while the constructor runs.
        topBanner.post(new Runnable() {
            @Override
            public void run() {
                topBannerHeight = topBanner.getHeight();
            }
        });

    }

    private void setupAdBanner() {
        // The ad is created only when the remote setting enables it; otherwise the container is
        // hidden and adView stays null, which the lifecycle methods check.
        if (GadSettingManager.getInstance(context).isInfoIndexLastPostTopBannerOpen()) {
            adView = new AdView(context);
            // The width is the screen width in pixels minus AppUtils.dipToPx(32), passed through
            // AppUtils.pxToDip and truncated to int; the height comes straight from the settings
            // manager.
            adView.setAdSize(new AdSize((int) AppUtils.pxToDip(MediaUtils.getScreenWidth(context) - AppUtils.dipToPx(32.0F)), GadSettingManager.getInstance(context).getInfoIndexLastPostTopBannerHeight()));
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Clearing first keeps a single AdView in the container.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    // On failure the container is hidden and emptied, so a failed ad leaves no
                    // blank gap in the header.
                    adContainer.setVisibility(GONE);
                    adContainer.removeAllViews();
                    LogUtils.logDebug("InfoindexHeaderView", "GAD fail to load:width:" + String.valueOf(AppUtils.pxToDip(MediaUtils.getScreenWidth(context) - AppUtils.dipToPx(32.0F))) + ",errorcode：" + error.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(VISIBLE);
                    LogUtils.logDebug("InfoindexHeaderView", "GAD success load");
                }
            });
        } else {
            adContainer.setVisibility(GONE);
        }
    }

    /**
     * Returns the static value captured in bindViews, which is 0 until that runnable has run.
     */
    public static int getTopBannerHeight() {
        return topBannerHeight;
    }

    private void initForumPager() {
        if (forumAdapter == null) {
            // The adapter is built only once. Later setData calls take the other branch instead of
            // rebuilding, and hand the adapter the new list first.
            forumAdapter = new ForumPagerAdapter(context, R.layout.item_info_forum_pager, forums);
            forumPager.setGVPAdapter(forumAdapter);
        } else {
            // Identity check: when setData passed the very list the adapter already holds, the
            // copy is skipped, since clearing it would also empty the source.
            if (forumAdapter.getData() != forums) { forumAdapter.getData().clear(); forumAdapter.getData().addAll(forums); }
            forumPager.notifyDataSetChanged();
        }
        if (forumNavigator == null) {
            forumNavigator = new net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator(context);
        }
        // Ceiling division by 15 forums per page: 30 forums give 30/15 = 2 pages, and 31 give
        // 31/15 + 1 = 3. setData calls this only with a non-empty list, so the result is at least
        // 1.
        int pages = 0;
        if (forums.size() % 15 == 0) {
            pages = forums.size() / 15;
        } else {
            pages = forums.size() / 15 + 1;
        }
        this.pageCount = pages;
        // The dot count follows the page count, and tapping a dot jumps the pager to that page.
        forumNavigator.setCircleCount(pages);
        forumNavigator.setCircleColor(Color.RED);
        forumNavigator.setCircleClickListener(new net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                forumPager.setCurrentItem(index);
            }
        });
        forumIndicator.setNavigator(forumNavigator);
        ViewPagerHelper.bind(forumIndicator, forumPager);
        forumAdapter.setOnItemClickListener(new com.yhy.gvp.listener.OnItemClickListener<ForumBean>() {
            @Override
            public void onItemClick(View view, int position, ForumBean bean) {
                // A forum with thread types, or with thread sorts that have choices, opens the
                // options dialog. Otherwise a non-empty redirect opens as a URL, and only when
                // neither applies does the forum open by fid.
                if ((bean.getMuli_threadtypes() != null && bean.getMuli_threadtypes().size() > 0) || (bean.getMuli_threadsorts() != null && bean.getMuli_threadsorts().getChoice().size() > 0)) {
                    // The dialog is created lazily and shared by both forum grids, so one instance
                    // serves the whole header.
                    if (forumDialog == null) {
                        forumDialog = new ForumOptionsDialog(context, true);
                    }
                    forumDialog.setForum(bean);
                    forumDialog.show();
                } else if (bean.getRedirect() != null && !bean.getRedirect().equals("")) {
                    BrowserUtils.openUrl(context, bean.getRedirect());
                } else {
                    BrowserUtils.openForum(context, bean.getFid());
                }
            }
        });
        forumPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Restart the auto-advance timer after each page change
                if (pageTimer != null) {
                    pageTimer.cancel();
                    pageTimer = null;
                }
                if (pageTimerTask != null) {
                    pageTimerTask.cancel();
                    pageTimerTask = null;
                }
                // Restarting here means a manual swipe pushes the next automatic move back a full
                // 10 seconds.
                pageTimer = new Timer();
                pageTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own thread, so it only sends a
                        // message; the pager is moved by the handler on the thread that created
                        // it.
                        handler.sendEmptyMessage(1);
                    }
                };
                // The first run comes after 10000 ms, then every 10000 ms after that.
                pageTimer.schedule(pageTimerTask, 10000, 10000);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Cancels any timer left from an earlier setData before a new one is scheduled, so a
        // single countdown drives the pager.
        if (pageTimer != null) {
            pageTimer.cancel();
        }
        pageTimer = new Timer();
        pageTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        pageTimer.schedule(pageTimerTask, 10000, 10000);

    }

    private void initExtraForumPager() {
        if (extraAdapter == null) {
            extraAdapter = new ForumPagerAdapter(context, R.layout.item_info_forum_pager, extraForums);
            extraForumPager.setGVPAdapter(extraAdapter);
        } else {
            // The same identity-guarded copy as in the main grid.
            if (extraAdapter.getData() != extraForums) { extraAdapter.getData().clear(); extraAdapter.getData().addAll(extraForums); }
            extraForumPager.notifyDataSetChanged();
        }
        // With fewer than 5 entries the column count becomes the entry count, e.g. 3 forums give 3
        // columns; 5 or more keep the layout's column setting.
        if (extraForums.size() < 5) {
            extraForumPager.setNumColumns(extraForums.size());
        }
        // Ceiling division by 10 per page: 10 entries give 1 page, and 11 give 2.
        int pages = 0;
        if (extraForums.size() % 10 == 0) {
            pages = extraForums.size() / 10;
        } else {
            pages = extraForums.size() / 10 + 1;
        }
        // The dot indicator shows only when there is more than one page; a single page hides it.
        if (pages > 1) {
            extraIndicator.setVisibility(VISIBLE);
            if (extraNavigator == null) {
                extraNavigator = new net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator(context);
            }
            extraNavigator.setCircleCount(pages);
            extraNavigator.setCircleColor(Color.RED);
            extraNavigator.setCircleClickListener(new net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    extraForumPager.setCurrentItem(index);
                }
            });
            extraIndicator.setNavigator(extraNavigator);
            ViewPagerHelper.bind(extraIndicator, extraForumPager);
        } else {
            extraIndicator.setVisibility(GONE);
        }

        // The same routing as the main grid, using the one shared options dialog.
        extraAdapter.setOnItemClickListener(new com.yhy.gvp.listener.OnItemClickListener<ForumBean>() {
            @Override
            public void onItemClick(View view, int position, ForumBean bean) {
                if ((bean.getMuli_threadtypes() != null && bean.getMuli_threadtypes().size() > 0) || (bean.getMuli_threadsorts() != null && bean.getMuli_threadsorts().getChoice().size() > 0)) {
                    if (forumDialog == null) {
                        forumDialog = new ForumOptionsDialog(context, true);
                    }
                    forumDialog.setForum(bean);
                    forumDialog.show();
                } else if (bean.getRedirect() != null && !bean.getRedirect().equals("")) {
                    BrowserUtils.openUrl(context, bean.getRedirect());
                } else {
                    BrowserUtils.openForum(context, bean.getFid());
                }
            }
        });
    }

    /**
     * Both are replaced whenever the countdown restarts; onDestroy cancels the timer.
     */
    private Timer pageTimer;
    private TimerTask pageTimerTask;
    // Moves the forum pager to the next page, wrapping around after the last one
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // pageCount comes from the last initForumPager call. With 3 pages, item 2 goes back to
            // 0, and items 0 and 1 step forward by one. The message type is not checked.
            if (forumPager.getCurrentItem() == pageCount - 1) {
                forumPager.setCurrentItem(0);
            } else {
                forumPager.setCurrentItem(forumPager.getCurrentItem() + 1);
            }
        }
    };

    private void setupTabs() {
        // Each tab is added first and then fetched by index to set its text and its key tag.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(tabTitles[i]);
            tabLayout.getTabAt(i).setTag(tabKeys[i]);
        }

    }

    private void setupTopBanner() {
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.mipmap.bg_home_menu_panel);
        // Only one local drawable is listed, so the banner shows a single center-cropped image and
        // the 10 s delay has nothing to rotate between.
        topBanner.setImageLoader(new BannerImageLoader(ImageView.ScaleType.CENTER_CROP));
        topBanner.setImages(imageList);
        topBanner.setDelayTime(10000);
        topBanner.setIndicatorGravity(7);
        topBanner.start();
    }

    private void initHook() {
    }

    private void refreshAdv() {
        // Hands the adapter the list reference that setData just stored, and the adapter then
        // redraws.
        advAdapter.setAdvList(advs);
    }

    private void loadAdBanner() {
        // Gives up after 4 consecutive attempts; a successful response resets the count
        if(requestRetries >= 4){
            return;
        }
        // Handles the image banner response. onFailure recurses into loadAdBanner, and
        // requestRetries bounds that recursion.
        com.loopj.android.http.TextHttpResponseHandler ths = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Trace: calls made at counts 0, 1, 2 and 3 each send a request and then
                // increment, so after three failures in a row the fifth call sees 4 and returns
                // without sending.
                loadAdBanner();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Any parse error or null field access below lands in the catch and leaves the
                    // banner as it was.
                    ResultBean<PageBean<AdBean>> resultBean = AppExecutors.getGson().fromJson(responseString, (new com.google.gson.reflect.TypeToken<ResultBean<PageBean<AdBean>>>() {
                    }.getType()));
                    if (null != resultBean) {
                        if (resultBean.isSuccess()) {
                            List<String> images = new ArrayList<>();
                            // Null items leave the banner untouched; an empty list hides the whole
                            // banner section.
                            if (resultBean.getResult().getItems() != null) {
                                List<AdBean> items = resultBean.getResult().getItems();
                                for (int i = 0; i < items.size(); i++) {
                                    // Images are added in item order, so a banner position indexes
                                    // straight back into items when it is clicked.
                                    images.add(items.get(i).getImgurl());
                                }
                                if (images.size() > 0) {
                                    adBanner.setImageLoader(new BannerImageLoader());
                                    adBanner.setImages(images);
                                    adBanner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // Only items with a non-empty link react. They log an
                                            // analytics event with the ad fields, the position and
                                            // the current user, then route the link through
                                            // UrlRouter.
                                            if (items.get(position).getLink() != null && !TextUtils.isEmpty(items.get(position).getLink())) {
                                                Bundle params = new Bundle();
                                                params.putString("advid",""+items.get(position).getAdvid());
                                                params.putString("customid",""+items.get(position).getCustomid());
                                                params.putString("title",""+items.get(position).getTitle());
                                                params.putString("link",""+items.get(position).getLink());
                                                params.putString("position",""+position);
                                                params.putString("uid",""+ AccountHelper.getUserId());
                                                params.putString("username",""+ AccountHelper.getUser().getUsername());
                                                analytics.logEvent("android_infoindex_banner_click",params);
                                                UrlRouter.openUrl(context, items.get(position).getLink());
                                            }
                                        }
                                    });
                                    adBanner.setDelayTime(10000);
                                    adBanner.start();
                                } else {
                                    adBannerLayout.setVisibility(GONE);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reset runs after the try, so any response that reaches onSuccess clears the
                // count, even when parsing threw or the result was unsuccessful.
                requestRetries = 0;
            }
        };

        SgcnApi.getAdById(18, "1", ths);
        // The count rises after each request is sent, whatever its outcome.
        requestRetries++;

    }

    /**
     * Holds the title view, so a recycled row skips findViewById.
     */
    class AdvViewHolder {
        TextView titleView;
    }

    private class AdvAdapter extends BaseAdapter {
        private Context context;
        private List<AdvTypeBean> advList = new ArrayList<>();

        /**
         * Stores the caller's list reference without copying it, so changes to that list show
         * after the next notifyDataSetChanged.
         */
        public AdvAdapter(Context context, List<AdvTypeBean> advList) {
            this.context = context;
            this.advList = advList;
        }

        public void setAdvList(List<AdvTypeBean> advList) {
            this.advList = advList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
            if (advList != null) {
                return advList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return advList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AdvTypeBean bean = advList.get(i);
            AdvViewHolder holder = null;
            if (view == null) {
                holder = new AdvViewHolder();
                // Inflated with no parent, so the row root's layout params are not resolved
                // against the grid.
                view = LayoutInflater.from(context).inflate(R.layout.item_list_info_adv, null);
                holder.titleView = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (AdvViewHolder) view.getTag();
            }
            holder.titleView.setText(bean.getTitle());
            return view;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSepc, int heightMeasureSpec) {
        // The width spec is replaced with the screen width in EXACTLY mode, whatever the parent
        // offers; the height spec is passed through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MediaUtils.getScreenWidth(getContext()), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    private class ForumPagerAdapter extends com.yhy.gvp.adapter.GVPAdapter<ForumBean> {
        private Context context;

        public ForumPagerAdapter(Context context, int layoutId, @Nullable List<ForumBean> data) {
            super(layoutId, data);
            this.context = context;
        }

        @Override
        public void bind(View itemView, int position, ForumBean data) {
            ImageView imageView = (ImageView) itemView.findViewById(R.id.img_icon);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_type_name);
            // Glide loads the icon center-cropped, shows the default forum icon while loading and
            // the transparent color on error.
            com.bumptech.glide.Glide.with(context).load(data.getIcon()).centerCrop().error(R.color.trans).placeholder(R.mipmap.ic_forum_default_icon).into(imageView);
            textView.setText(data.getName());
        }
    }

    public void setData(PageInfoIndexBean pageInfo) {
        // A null page is ignored and the previous content stays in place.
        if (pageInfo == null) {
            return;
        }
        this.pageInfo = pageInfo;
        this.forums = pageInfo.getForums();
        this.extraForums = this.pageInfo.getForums_extra();
        this.advs = this.pageInfo.getAdv();
        // An empty forum list leaves the main pager untouched rather than hiding it. The adv and
        // extra sections are hidden instead, and shown again when a later page has entries.
        if (null != forums && forums.size() > 0) {
            initForumPager();
        }
        if (null != advs && advs.size() > 0) {
            advLayout.setVisibility(VISIBLE);
            refreshAdv();
        } else {
            advLayout.setVisibility(GONE);
        }
        if (null != extraForums && extraForums.size() > 0) {
            extraForumLayout.setVisibility(VISIBLE);
            initExtraForumPager();
        } else {
            extraForumLayout.setVisibility(GONE);
        }
        // Each setData asks for the image banner again, under the same counter, so the request is
        // skipped once four have been sent without a response reaching onSuccess.
        loadAdBanner();
    }


    public void onDestroy() {
        // adView is null when the setting kept the ad off.
        if (adView != null) {
            adView.destroy();
        }
        if (pageTimer != null) {
            // Cancelling the Timer drops its scheduled task, and removing the handler's messages
            // below discards a page move that is already queued.
            pageTimer.cancel();
            pageTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (null != forumDialog) {
            forumDialog.dismiss();
        }
    }

    public void onResume() {
        // Pause and resume are forwarded only when the ad was created.
        if (adView != null) {
            adView.resume();
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }


}
