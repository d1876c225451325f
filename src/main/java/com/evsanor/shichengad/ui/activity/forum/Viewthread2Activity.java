/*
 * Shows one forum thread and its replies, and handles the actions on them: reply, bump, like,
 * favorite, delete, report, share and contact. The first post and the thread details sit in a
 * header view that holds a WebView, and the replies fill a paged RecyclerView below it. Launch
 * extras seed pageBean. requestPage sends pageBean, isRefreshing, targetPostId, orderType and
 * filterAuthorId to the server, and pageResponseHandler passes the reply to applyPageData. That
 * method either rebuilds the page or appends the new replies, updates paging, inserts ad
 * placeholders and starts a chain that loads them one at a time. The page script calls the
 * @JavascriptInterface methods to change sort, filter or page, to delete, share or report, and to
 * open a web page; the ones that touch views or start a reload post that work to the main thread.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.Constants;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.AppPrefs;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.bean.FavoriteBean;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.PageViewthreadBean;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.PostResultBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.ThumbUpBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageTopicAdminDelPostBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.listener.TimeListener;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.WebActivity;
import com.evsanor.shichengad.ui.activity.member.ChatActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.ui.adapter.PostListAdapter;
import com.evsanor.shichengad.ui.adapter.ThreadListAdapter;
import com.evsanor.shichengad.ui.dialog.ReportDialog;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.BitmapUtils;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.utils.TextNormalizer;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.FullWidthScrollView;
import com.evsanor.shichengad.widget.PageJumpDialog;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;
import com.evsanor.shichengad.widget.SWebView;
import com.evsanor.shichengad.widget.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.socialize.utils.SocializeUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pub.devrel.easypermissions.EasyPermissions;

public class Viewthread2Activity extends ToolbarActivity implements View.OnClickListener, RecyclerRefreshLayout.OnRefreshListener, TimeListener, Runnable, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_toolbartitle)
    TextView mTvToolbarTitle;
    private static final String TAG = "Viewthread2Activity";
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    /** Shows the share progress in the loading dialog (closed again in onRestart) and the result. */
    protected UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog(getResources().getString(R.string.loading));
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissLoadingDialog();
            ToastUtils.showToast(Viewthread2Activity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissLoadingDialog();
            ToastUtils.showToast(Viewthread2Activity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissLoadingDialog();
        }
    };
    @BindView(R.id.fl_thumbup_count)
    FrameLayout mFlThumbCount;
    @BindView(R.id.ll_fav)
    LinearLayout mLinerFav;
    @BindView(R.id.ll_share)
    LinearLayout mLinerShare;
    @BindView(R.id.lay_reply_bar)
    LinearLayout mLinerReplyBar;
    @BindView(R.id.lay_reply_bar_info)
    LinearLayout mLinerReplyBarInfo;
    @BindView(R.id.tv_info_digg)
    TextView mTvInfoDigg;
    @BindView(R.id.iv_info_fav)
    ImageView mIvInfoFav;
    /**
     * Request code passed to EasyPermissions when sharing needs storage access; the denial handler
     * shows the same settings prompt whatever the code.
     */
    static final int SHARE_PERMISSION_REQUEST = 202;

    private NestedScrollView scrollView;
    protected EmptyLayout emptyLayout;
    protected TextHttpResponseHandler pageResponseHandler;
    private SWebView contentWebView;
    private TextView titleText;
    private TextView dateText;
    private TextView repliesText;
    private TextView authorText;
    private AvatarView avatarView;
    private TextView viewsText;
    private ImageView favIcon;
    private TextView replyText;
    private PostListAdapter postAdapter;
    private com.qmuiteam.qmui.widget.popup.QMUIListPopup contactPopup;
    private TextView platformText;
    /**
     * Created on first use by showReportDialog and reused after that.
     */
    private ReportDialog shareDialog;
    /**
     * Starts as the bean from the launch extras, then is replaced by each page response, so paging
     * fields always come from the latest server reply.
     */
    private PageViewthreadBean pageBean;
    /**
     * Reply to scroll to once the next page arrives, read from the viewpid extra and sent with
     * each page request; applyPageData sets it back to 0 after one use, and 0 means no jump.
     */
    private long targetPostId = 0;
    private boolean isFromOther;
    private ImageView sendMessageIcon;
    /**
     * Set on the first successful page response and never cleared. It gates the options menu and
     * decides whether a failed response shows the empty layout or the list footer error.
     */
    private boolean dataLoaded = false;
    /**
     * True while a reload from page 1 is in flight: requestPage then asks for page 1 and
     * applyPageData rebuilds the header instead of appending. finishRefresh clears it from
     * onFinish.
     */
    private boolean isRefreshing = false;
    private ImageView authorSortIcon;
    private TextView authorSortText;
    private ImageView orderIcon;
    private TextView orderText;
    /**
     * Author the reply list is filtered by, 0 for all authors; getList sets it and resets
     * orderType, or clears it when the order changes.
     */
    private long filterAuthorId;
    /**
     * Reply order sent with each request; applyPageData shows 0 with the descending icon and label
     * and 1 with the ascending ones.
     */
    private int orderType;
    private TextView viewMoreRecommendText;
    /**
     * Storage permissions that shareThread asks for below Android 10.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private TextView thumbCountText;
    private ImageView thumbUpIcon;
    private ThreadListAdapter recommendAdapter;
    private RecyclerView recommendList;
    private ThreadHeaderView headerView;
    /**
     * Ad settings read in initWidget: whether flow ads are on, their first slot, their interval
     * and their height.
     */
    private GadSettingManager adConfig;
    private AdView topAdView;
    private AdView bottomAdView;
    private LinearLayout topAdContainer;
    private LinearLayout bottomAdContainer;

    /**
     * Builds a WeChat transaction id by appending the current epoch milliseconds to the base, so
     * "miniProgram" becomes "miniProgram" followed by the millis; a null base gives the millis
     * alone.
     */
    private static String appendTimestamp(String base) {
        return base == null ? String.valueOf(System.currentTimeMillis()) : base + System.currentTimeMillis();
    }

    /**
     * @description 删除帖子回复
     * @param fid 分区id
     * @param tid 主题id
     * @param pid 帖子id
     */
    private void deletePost(int fid, long tid, long pid) {
        // Without a session the login screen opens with request code 1 and no request is sent.
        if (!AccountHelper.isLogin()) {
            LoginActivity.startForResult(this, 1);
            return;
        }
        SgcnApi.deletePost(fid, tid, pid, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtils.logInfo("responseString:" + s);
                // A Gson parse error lands in the catch and goes to onFailure, so a malformed body
                // shows the same failure toast as a network error.
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();
                    ResultBean<PageTopicAdminDelPostBean> resultBean = AppExecutors.createGson().fromJson(s, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        // The WebView has to be driven on the main thread, so the script call is
                        // posted there; it removes the reply's div whose pid the server echoes,
                        // leaving the rest of the page as it is.
                        Viewthread2Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Below API 18 the script runs through a javascript: URL in
                                // loadUrl; newer versions use evaluateJavascript with no result
                                // callback.
                                if (Build.VERSION.SDK_INT < 18) {
                                    contentWebView.loadUrl("javascript:remove_div_id('" + resultBean.getResult().getPid() + "')");
                                } else {
                                    contentWebView.evaluateJavascript("javascript:remove_div_id('" + resultBean.getResult().getPid() + "')", null);
                                }
                            }
                        });
                        ToastUtils.showToastRes(Viewthread2Activity.this, R.string.delete_success);
                    } else {
                        ToastUtils.showToastRes(Viewthread2Activity.this, R.string.delete_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(i, headers, s, e);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.showToastRes(Viewthread2Activity.this, R.string.delete_failed);
            }
        });
    }

    /**
     * @description 删除主题
     * @param fid 分区id
     * @param tid 主题id
     * @param pid 帖子id
     */
    private void deleteThread(int fid, long tid, long pid) {
        if (!AccountHelper.isLogin()) {
            LoginActivity.startForResult(this, 1);
            return;
        }
        // Same flow as deletePost, but success closes this screen because the whole thread is
        // gone.
        SgcnApi.deleteThread(fid, tid, pid, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtils.logInfo("responseString:" + s);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();
                    ResultBean<PageTopicAdminDelPostBean> resultBean = AppExecutors.createGson().fromJson(s, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        ToastUtils.showToastRes(Viewthread2Activity.this, R.string.delete_success);

                        Viewthread2Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();//删除成功后,关闭当前页面
                            }
                        });
                    } else {
                        ToastUtils.showToastRes(Viewthread2Activity.this, R.string.delete_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(i, headers, s, e);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.showToastRes(Viewthread2Activity.this, R.string.delete_failed);
            }
        });
    }

    /**
     * @description 顶帖
     */
    private void bumpThread() {
        // digg_interval is read from app config as seconds; a value that parseInt cannot read
        // throws NumberFormatException before any request is made.
        int delayTime = Integer.parseInt(AppConfig.getInstance(this).get("digg_interval"));
        long lastVisit = 0;
        lastVisit = AppPreferences.getInstance().getLastDiggTime();
        // Rate limit: with an interval of 30 and the last bump 10 s ago, 10000 ms is below 30000
        // ms, so the wait dialog shows. A stored time of 0 skips the check and lets the bump
        // through.
        if (lastVisit > 0 && System.currentTimeMillis() - lastVisit < delayTime * 1000) {
            DialogUtils.getMessageDialog(this, delayTime > 0 ? "休息一下，等会再顶吧\n(顶贴时间间隔：" + delayTime + "秒)" : "休息一下，等会再顶吧").show();
        } else {
            // A bump is an ordinary reply to the thread, with fixed text, sent through the same
            // submit call as any other post.
            FormPostBean postBean = new FormPostBean();
            postBean.setAction("reply");
            postBean.setFid(pageBean.getThread().getFid());
            postBean.setTid(pageBean.getThread().getTid());
            postBean.setMessage("顶贴");
            SgcnApi.submitPost(postBean, "1", new TextHttpResponseHandler() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onStart() {
                    // The loading dialog opens here and is dismissed from cancel, failure, finish
                    // and both success branches.
                    super.onStart();
                    showLoadingDialog(getResources().getString(R.string.loading));
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        Type jsonType = new TypeToken<ResultBean<PostResultBean>>() {
                        }.getType();
                        ResultBean<PostResultBean> resultBean = AppExecutors.createGson().fromJson(s, jsonType);

                        // A null parse result throws at isSuccess and ends in the catch, which
                        // shows the bump-failed toast.
                        if (resultBean.isSuccess()) {
                            // The new reply is added to the list and the list scrolls to its end,
                            // with no page reload.
                            postAdapter.addItem(resultBean.getResult().getPost());
                            mRecyclerView.scrollToPosition(postAdapter.getCount());
                            if (!TextUtils.isEmpty(resultBean.getResult().getMsg())) {
                                ToastUtils.showToast(Viewthread2Activity.this, resultBean.getResult().getMsg());
                            } else {
                                ToastUtils.showToastRes(Viewthread2Activity.this, R.string.reply_success);
                            }
                            // Only a successful bump starts the next rate-limit window; the forum
                            // id is also stored through setNeedRefreshFid.
                            AppPreferences.getInstance().setLastDiggTime(System.currentTimeMillis());
                            AppPreferences.getInstance().setNeedRefreshFid(pageBean.getFid());
                            dismissLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                            DialogUtils.getMessageDialog(Viewthread2Activity.this, resultBean.getMessage()).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(Viewthread2Activity.this, "顶贴失败");
                    }
                }
            });
        }
    }

    /**
     * Fills the upper header slot with a full-width AdMob banner whose height comes from the
     * middle-banner setting. The container is hidden when the setting is off or the load fails,
     * and shown only once a load succeeds.
     */
    private void loadTopBannerAd() {
        if (GadSettingManager.getInstance(this).isViewthreadMiddleBannerOpen()) {
            topAdView = new AdView(this);
            topAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, GadSettingManager.getInstance(this).getViewthreadMiddleBannerHeight()));
            topAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            // Clearing the container first keeps repeated calls from stacking banners in it.
            topAdContainer.removeAllViews();
            topAdContainer.addView(topAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            topAdView.loadAd(adRequest);
            topAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    topAdContainer.setVisibility(View.GONE);
                    topAdContainer.removeAllViews();
                    LogUtils.logDebug(TAG, "GAD fail to load");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    topAdContainer.setVisibility(View.VISIBLE);
                    LogUtils.logDebug(TAG, "GAD success load");
                }
            });
        } else {
            topAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same as loadTopBannerAd but for the lower header slot, gated by the same middle-banner
     * setting and height.
     */
    private void loadBottomBannerAd() {
        if (GadSettingManager.getInstance(this).isViewthreadMiddleBannerOpen()) {
            bottomAdView = new AdView(this);
            bottomAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, GadSettingManager.getInstance(this).getViewthreadMiddleBannerHeight()));
            bottomAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            bottomAdContainer.removeAllViews();
            bottomAdContainer.addView(bottomAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bottomAdView.loadAd(adRequest);
            bottomAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    bottomAdContainer.setVisibility(View.GONE);
                    bottomAdContainer.removeAllViews();
                    LogUtils.logDebug(TAG, "GAD fail to load");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bottomAdContainer.setVisibility(View.VISIBLE);
                    LogUtils.logDebug(TAG, "GAD success load");
                }
            });
        } else {
            bottomAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Header row of the reply list: it inflates the thread header layout into itself, and
     * initWidget looks up the WebView, detail views, recommendation list and ad slots inside it.
     */
    private static class ThreadHeaderView extends FullWidthScrollView {
        public ThreadHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_viewthread_header, this, true);
        }
    }

    /**
     * Opens a thread from its id alone; the other thread fields stay empty until the first page
     * response replaces pageBean.
     */
    public static void startByTid(Context context, long tid) {
        ThreadBean threadBean = new ThreadBean();
        threadBean.setTid(tid);
        startWithThread(context, threadBean);
    }

    /**
     * Like startByTid, plus the viewpid extra, which becomes targetPostId so the list jumps to
     * that reply after loading.
     */
    public static void startByPid(Context context, long tid, long pid) {
        Intent intent = new Intent(context, Viewthread2Activity.class);
        Bundle bundle = new Bundle();
        PageViewthreadBean pageViewthreadBean = new PageViewthreadBean();
        ThreadBean threadBean = new ThreadBean();
        threadBean.setTid(tid);
        pageViewthreadBean.setThread(threadBean);
        bundle.putSerializable("bean", pageViewthreadBean);
        bundle.putLong("viewpid", pid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds isFromOther, which makes a tap on the toolbar title open the thread's forum before this
     * screen closes.
     */
    public static void startFromOther(Context context, long tid, long pid, boolean isFromOther) {
        Intent intent = new Intent(context, Viewthread2Activity.class);
        Bundle bundle = new Bundle();
        PageViewthreadBean pageViewthreadBean = new PageViewthreadBean();
        ThreadBean threadBean = new ThreadBean();
        threadBean.setTid(tid);
        pageViewthreadBean.setThread(threadBean);
        bundle.putSerializable("bean", pageViewthreadBean);
        bundle.putBoolean("isFromOther", isFromOther);
        bundle.putLong("viewpid", pid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Each launcher stores a PageViewthreadBean under the key bean; initWidget reads it back, and
     * every request needs the thread tid inside it.
     */
    public static void startWithThread(Context context, ThreadBean threadBean) {
        Intent intent = new Intent(context, Viewthread2Activity.class);
        Bundle bundle = new Bundle();
        PageViewthreadBean pageViewthreadBean = new PageViewthreadBean();
        pageViewthreadBean.setThread(threadBean);
        bundle.putSerializable("bean", pageViewthreadBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Puts ad placeholders into the reply list every interval positions, starting at start+1. With
     * start 2, interval 5 and 12 replies, index 3 gets an ad (13 items), then 8 (14 items), then
     * 13 (15 items), and 18 ends the loop. Inserts shift the later replies, so the interval counts
     * list positions including ads. A slot that already holds an ad is skipped, so a second call
     * after another page only fills new slots. The interval must be positive for the loop to move
     * on.
     */
    private void insertAdItems() {
        int index = adConfig.getViewthreadFlowStartPosition() + 1;//初始位置
        while (index <= postAdapter.getItems().size()) {
            PostBean postBean = postAdapter.getItem(index);
            if (postBean != null && !postBean.isAdView()) {
                BaseAdView adView = new AdView(this);
                adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, adConfig.getViewthreadFlowHeight()));
                adView.setAdUnitId("YOUR_ADMOB_FLOW_AD_UNIT_ID");
                // Each placeholder carries its own unloaded AdView, which loadAdAtIndex loads
                // later.
                List adList = new ArrayList<>();
                adList.add(adView);
                PostBean postBeann = new PostBean();
                postBeann.setAdView(true);
                postBeann.setAdViewList(adList);

                // Insert the new PostBean at the current index
                postAdapter.addItem(index, postBeann);
            }
            // Advance to the next ad slot
            index += adConfig.getViewthreadFlowInterval();
        }
    }

    /**
     * Sends the thread's current favid and flips the local flag only after the server confirms;
     * both favorite icons follow the new state. The favorite button is disabled from onStart to
     * onFinish, so a second tap cannot send while the first waits.
     */
    public void toggleFavorite() {
        SgcnApi.updateFavorite(pageBean.getThread().getTid(), "thread", pageBean.getThread().getFavid(), "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.showToast(Viewthread2Activity.this, pageBean.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                mLinerFav.setEnabled(true);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getResources().getString(R.string.loading));
                mLinerFav.setEnabled(false);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Type type = new TypeToken<ResultBean<FavoriteBean>>() {
                    }.getType();
                    ResultBean<FavoriteBean> resultBean = AppExecutors.createGson().fromJson(s, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        FavoriteBean favoriteBean = resultBean.getResult();
                        // Removing a favorite resets favid to 0; adding one stores the favid the
                        // server returns, and the next toggle sends that value back.
                        if (pageBean.getThread().isFavorited()) {
                            pageBean.getThread().setFavorited(false);
                            pageBean.getThread().setFavid(0L);
                            favIcon.setImageResource(R.mipmap.ic_fav_pressed);
                            mIvInfoFav.setImageResource(R.mipmap.ic_fav_pressed);
                        } else {
                            pageBean.getThread().setFavorited(true);
                            pageBean.getThread().setFavid(favoriteBean.getFavid());
                            favIcon.setImageResource(R.mipmap.ic_faved_pressed);
                            mIvInfoFav.setImageResource(R.mipmap.ic_faved_pressed);
                        }
                        AppPrefs.setNeedRefreshMy(Viewthread2Activity.this, true);

                        // The toast is chosen from the flag after it has flipped, so true means
                        // the add succeeded.
                        ToastUtils.showToast(Viewthread2Activity.this, Viewthread2Activity.this.getResources().getString(pageBean.getThread().isFavorited() ? R.string.add_favorite_success : R.string.del_favorite_success));
                    } else if (!TextUtils.isEmpty(resultBean.getMessage())) {
                        ToastUtils.showToast(Viewthread2Activity.this, resultBean.getMessage());
                    } else {
                        ToastUtils.showToast(Viewthread2Activity.this, pageBean.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(i, headers, s, e);
                }
            }
        });
    }

    public void showNoContent() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * Stops the refresh spinner and leaves reload mode; pageResponseHandler calls it through
     * onLoadFinished after each page request.
     */
    protected void finishRefresh() {
        mRefreshLayout.onComplete();
        isRefreshing = false;
    }

    /**
     * invalidateOptionsMenu makes the system call onCreateOptionsMenu again, and that method
     * inflates the menu only once dataLoaded is true.
     */
    protected void markDataLoaded() {
        dataLoaded = true;
        invalidateOptionsMenu();
    }

    /**
     * The full-screen network error shows only when a reload fails; a failed load-more just stops
     * the spinner.
     */
    protected void onLoadFailed() {
        if (isRefreshing) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        finishRefresh();
    }

    protected void onLoadFinished() {
        finishRefresh();
    }

    /**
     * A reload asks for page 1 and a load-more asks for pageBean's nextpage. The target reply,
     * order and author filter go with every request, and the reply goes to whatever
     * pageResponseHandler holds at call time.
     */
    protected void requestPage() {
        Log.d("requestData->page:", "" + pageBean.getNextpage());
        SgcnApi.getThreadPosts2(pageBean.getThread().getTid(), isRefreshing ? 1 : pageBean.getNextpage(), targetPostId, orderType, filterAuthorId, "1", pageResponseHandler);
    }

    /**
     * Applies one page response. A reload rebuilds the header and replaces the list; a load-more
     * appends the new replies. In both cases the paging state, the jump to the target reply, the
     * filter and order indicators and the flow ads are updated afterwards.
     */
    protected void applyPageData(ResultBean<PageViewthreadBean> responseBean) {
        PageViewthreadBean pageBean = responseBean.getResult();
        // From here on, nextpage and maxpage for the next request come from this response.
        this.pageBean = pageBean;
        if (isRefreshing) {
            if (emptyLayout.getErrorState() == EmptyLayout.NETWORK_LOADING) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

            postAdapter.setForum(pageBean.getForum());
            titleText.setText(pageBean.getThread().getSubject());
            dateText.setText(pageBean.getThread().getDateline());
            authorText.setText(pageBean.getThread().getAuthor());
            // Hides the message icon when the logged-in user (id above 0) wrote the thread; this
            // branch never shows it again.
            if (AccountHelper.getUserId() > 0 && pageBean.getThread().getAuthorid() == AccountHelper.getUserId()) {
                sendMessageIcon.setVisibility(View.GONE);
            }
            // Platform label: a wxapp value above 0 wins; otherwise mobiletype 1 and 2 pick the
            // client name, and any other positive mobiletype leaves the label visible with the
            // text it already had.
            if (pageBean.getThread().getWxapp() > 0 || pageBean.getThread().getMobiletype() > 0) {
                platformText.setVisibility(View.VISIBLE);
                if (pageBean.getThread().getWxapp() > 0) {
                    platformText.setText("微信小程序");
                } else {
                    if (pageBean.getThread().getMobiletype() == 1) {
                        platformText.setText("iOS客户端");
                    } else if (pageBean.getThread().getMobiletype() == 2) {
                        platformText.setText("Android客户端");
                    }
                }
            } else {
                platformText.setVisibility(View.GONE);
            }

            Author author = new Author();
            author.setAvatar(pageBean.getThread().getAvatar());
            avatarView.setup(author);

            contentWebView.loadDetailWithDomain(pageBean.getThread().getMessage(), this);

            // A null postlist keeps the old items on reload and leaves load-more as it was.
            if (pageBean.getPostlist() != null) {
                mRefreshLayout.setCanLoadMore(true);
                postAdapter.resetItem(pageBean.getPostlist());
            }
            viewsText.setText(pageBean.getThread().getViews() + "");
            repliesText.setText(pageBean.getThread().getReplies() + "");


            mTvToolbarTitle.setText(pageBean.getForum().getName());
            // The server time from the response is stored as system_time in app config.
            AppConfig.getInstance(this).set("system_time", responseBean.getTime());

            contentWebView.loadDetailWithDomain(responseBean.getResult().getThread().getMessage(), this);

            // The thumb-up count shows only when it is above 0; INVISIBLE keeps its space in the
            // layout.
            if (responseBean.getResult().getThread().getThumbup_num() > 0) {
                thumbCountText.setVisibility(View.VISIBLE);
                thumbCountText.setText(responseBean.getResult().getThread().getThumbup_num() + "");
            } else {
                thumbCountText.setVisibility(View.INVISIBLE);
            }
            if (responseBean.getResult().getThread().isFavorited()) {
                favIcon.setImageResource(R.mipmap.ic_faved_pressed);
            } else {
                favIcon.setImageResource(R.mipmap.ic_fav_pressed);
            }
            if (responseBean.getResult().getThread().isThumbup()) {
                thumbUpIcon.setSelected(true);
            } else {
                thumbUpIcon.setSelected(false);
            }
            // An info-type thread shows the info reply bar instead of the normal one.
            mLinerReplyBar.setVisibility(pageBean.getThread().isInfo() ? View.GONE : View.VISIBLE);
            mLinerReplyBarInfo.setVisibility(pageBean.getThread().isInfo() ? View.VISIBLE : View.GONE);
            // A missing or empty recommendation list hides the recommendation view.
            if (pageBean.getRecommandList() != null && pageBean.getRecommandList().size() > 0) {
                recommendAdapter.resetItem(pageBean.getRecommandList());
            } else {
                recommendList.setVisibility(View.GONE);
            }

            // A reload returns to the top of the list.
            mRecyclerView.scrollToPosition(0);
        } else {
            // Load-more: an empty or missing page sets the no-more footer and turns loading off,
            // while a page with replies keeps the loading footer.
            postAdapter.addAll(pageBean.getPostlist());
            if (pageBean.getPostlist() != null && pageBean.getPostlist().size() > 0) {
                postAdapter.setState(BaseListAdapter.STATE_LOADING, true);
            } else {
                postAdapter.setState(BaseListAdapter.STATE_NO_MORE, true);
                mRefreshLayout.setCanLoadMore(false);
            }
        }
        //开启加载更多
        if (pageBean.getPage() <= pageBean.getMaxpage()) {
            mRefreshLayout.setCanLoadMore(true);
        } else {
            mRefreshLayout.setCanLoadMore(false);
        }
        // When nextpage and maxpage are both 1 the thread has a single page, so paging is turned
        // off and the no-more footer is shown.
        if (pageBean.getNextpage() == pageBean.getMaxpage() && pageBean.getNextpage() == 1) {
            mRefreshLayout.setCanLoadMore(false);
            postAdapter.setState(BaseListAdapter.STATE_NO_MORE, true);
        }
        // Jumps to the requested reply once. The loop finds its position and the list scrolls one
        // row further, to account for the header set on the adapter, so a reply at item 4 scrolls
        // to row 5. A match at 0 and no match both leave the scroll alone.
        if (targetPostId > 0) {
            int index = 0;
            for (int i = 0; i < postAdapter.getCount(); i++) {
                PostBean item = postAdapter.getItem(i);
                if (item != null && item instanceof PostBean
                        && item.getPid() == targetPostId) {
                    index = i;
                    break;
                }
            }
            if (index > 0) {
                mRecyclerView.scrollToPosition(index + 1);
            }
            targetPostId = 0;
        }
        // The indicators show the state the request used: a filter above 0 highlights the author
        // button, and orderType 0 or 1 sets the order icon, color and label.
        if (filterAuthorId > 0) {
            authorSortIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            authorSortText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            authorSortIcon.setColorFilter(getResources().getColor(R.color.text_light));
            authorSortText.setTextColor(getResources().getColor(R.color.text_light));
        }
        if (orderType == 0) {
            orderIcon.setImageResource(R.mipmap.ic_order_desc);
            orderIcon.setColorFilter(getResources().getColor(R.color.text_light));
            orderText.setTextColor(getResources().getColor(R.color.text_light));
            orderText.setText("倒序");
        } else if (orderType == 1) {
            orderIcon.setImageResource(R.mipmap.ic_order_asc);
            orderIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            orderText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            orderText.setText("正序");
        }

        // While flow ads are on, placeholders are added after each response and the load chain
        // starts again from the first slot.
        if (adConfig.isViewthreadFlowOpen()) {
            insertAdItems();
            loadFirstAd();
        }
    }


    public void setErrorState(int errorState) {
        emptyLayout.setErrorType(errorState);
    }

    /**
     * Pull-to-refresh, the empty layout tap, getList and an edit result all reload through here.
     */
    @Override
    public void onRefreshing() {
        isRefreshing = true;
        requestPage();
    }

    /**
     * Loads flow ads one at a time. Each load, whether it succeeds or fails, starts the slot
     * interval positions later, and the chain stops once the index reaches the list size. With
     * start 2 and interval 5, slots 3, 8 and 13 load in turn. Each visited item must be an ad
     * placeholder or ClassCastException is thrown, so the visited slots have to match
     * insertAdItems, which starts and steps the same way.
     */
    private void loadAdAtIndex(final int index) {
        if (index >= postAdapter.getItems().size()) {
            return;
        }
        PostBean postBean = postAdapter.getItem(index);
        if (!postBean.isAdView()) {
            throw new ClassCastException("Expected item at index " + index + "不是一个admob广告");
        }
        if (postBean.isAdView() && postBean.getAdViewList() != null && postBean.getAdViewList().size() != 0) {
            final AdView ad = (AdView) postBean.getAdViewList().get(0);
            // Setting the listener replaces any listener an earlier chain left on the same AdView.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, ad.toString() + ",广告已经加载成功");
                    loadAdAtIndex(index + adConfig.getViewthreadFlowInterval());  // Load next ad
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.d("ViewthreadActivity", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。" + adError.getMessage());
                    loadAdAtIndex(index + adConfig.getViewthreadFlowInterval());  // Load next ad
                }
            });
            ad.loadAd(new AdRequest.Builder().build());
        }

    }

    private void loadFirstAd() {
        loadAdAtIndex(adConfig.getViewthreadFlowStartPosition() + 1);  // Start loading ads in the postAdapter
    }


    /**
     * Resets both the header's nested scroll view and the reply list, since either one can hold
     * scroll position.
     */
    final void scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    //分享小程序到微信会话
    private void shareMiniProgram(String fullUrl, String shareTitle, String shareTittleSummary) {
        // Sends the thread to a WeChat chat as a mini program card. fullUrl fills the web page
        // field, and the thread's wxapp share path, or the home page path when it is null, sets
        // the page the card opens.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = fullUrl;
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID"; // 小程序原始id
        miniProgramObj.path = pageBean.getThread().getWxappShareUrl()!=null?pageBean.getThread().getWxappShareUrl(): "/pages/index/index";//小程序界面的路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle;
        msg.description = shareTittleSummary;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_app_logo_miniprogram);
        // Thumbnail choice: the forum id, as a string, is checked against three id groups in
        // order, the first group that matches picks the image, and forums in no group keep the
        // default logo.
        List<String> list1 = Arrays.asList(Constants.AD_IDS_GROUP_1);
        List<String> list2 = Arrays.asList(Constants.AD_IDS_GROUP_2);
        List<String> list3 = Arrays.asList(Constants.AD_IDS_GROUP_3);
        if (list1.contains("" + pageBean.getFid())) {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_guanggao);
        } else if (list2.contains("" + pageBean.getFid())) {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_zufang);
        } else if (list3.contains("" + pageBean.getFid())) {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_maifang);
        }
        // The bitmap is scaled to 315 by 252, the source is recycled, and the scaled copy is
        // encoded as PNG bytes for thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 315, 252, true);
        bmp.recycle();
        msg.thumbData = BitmapUtils.bitmapToPngBytes(thumbBmp, true); // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamped transaction keeps each send distinct.
        req.transaction = appendTimestamp("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


    /**
     * Counts ACTION_UP events and reports the count once no new tap comes within getTapDelay ms.
     * Each tap cancels the pending report and schedules a new one, so two taps 200 ms apart give
     * one report of 2, 400 ms after the second tap. As a non-static inner class it needs an
     * activity instance, and it posts to the main looper.
     */
    abstract class MultiTapTouchListener implements View.OnTouchListener {
        private long lastTapTime = 0;
        private AtomicInteger tapCount = new AtomicInteger(0);
        private Runnable pendingTap = null;
        private Handler handler = new Handler(getMainLooper());

        int getTapDelay() {
            return 400; // 400ms delay for a tap
        }

        void cancelPendingTap() {
            if (pendingTap != null) {
                handler.removeCallbacks(pendingTap);
                pendingTap = null;
            }
        }

        abstract void onTapCompleted(View view, MotionEvent event, int tapCount);

        /**
         * Returns true for every event, so the view's own touch handling never runs.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                lastTapTime = System.currentTimeMillis();
                tapCount.incrementAndGet();

                // Cancel any previous pending tap
                cancelPendingTap();

                // Prepare a new pending tap
                pendingTap = new Runnable() {
                    // The runnable keeps the time of its own tap; if a later tap has changed
                    // lastTapTime, this runnable is stale and does nothing.
                    private long time = lastTapTime;

                    @Override
                    public void run() {
                        if (time == lastTapTime) { // Check if this was the last tap
                            onTapCompleted(view, event, tapCount.get());
                            // The count resets only after a report, so taps keep adding up until a
                            // gap longer than the delay.
                            tapCount.set(0); // Reset count
                        }
                    }
                };

                // Schedule the task
                handler.postDelayed(pendingTap, getTapDelay());
            }
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viewthread2;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Adds no checks of its own; the launch extras are read in initWidget.
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        //加载头像显示主页
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's space only for an id above 0; a thread opened by tid alone
                // has no author id until the first response.
                if (pageBean.getThread().getAuthorid() > 0)
                    UserSpaceActivity.startByUid(Viewthread2Activity.this, pageBean.getThread().getAuthorid());
            }
        });
        sendMessageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Messaging yourself is blocked before the login check.
                if (pageBean.getThread().getAuthorid() == AccountHelper.getUserId()) {
                    PrefsToastApplication.showLongToastText("不能给自己发送留言:)");
                    return;
                }
                if (!AccountHelper.isLogin()) {
                    LoginActivity.startForResult(Viewthread2Activity.this, 1);
                    return;
                }
                ChatActivity.start3(Viewthread2Activity.this, pageBean.getThread().getAuthorid(), pageBean.getThread().getAuthor());
            }
        });
        viewMoreRecommendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserUtils.openForum(Viewthread2Activity.this, 2528);
            }
        });
        authorSortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the author filter: with a filter set, "0" is sent to clear it, otherwise
                // the thread author's id is sent. applyPageData sets the colors again from the new
                // state after the reload.
                if (filterAuthorId > 0) {
                    authorSortIcon.setColorFilter(getResources().getColor(R.color.text_light));
                    authorSortText.setTextColor(getResources().getColor(R.color.text_light));
                } else {
                    authorSortIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                    authorSortText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
                Viewthread2Activity.this.getList("authorid", filterAuthorId > 0 ? "0" : "" + pageBean.getThread().getAuthorid());
            }
        });
        orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the opposite order; applyPageData sets the final icon and label from the
                // new orderType after the reload.
                if (orderType == 0) {
                    orderIcon.setImageResource(R.mipmap.ic_order_desc);
                    orderIcon.setColorFilter(getResources().getColor(R.color.text_light));
                    orderText.setTextColor(getResources().getColor(R.color.text_light));
                    orderText.setText("倒序");
                } else if (orderType == 1) {
                    orderIcon.setImageResource(R.mipmap.ic_order_asc);
                    orderIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                    orderText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    orderText.setText("正序");
                }
                Viewthread2Activity.this.getList("ordertype", orderType == 0 ? "1" : "0");
            }
        });
        // Shared handler for all page requests. Success goes to applyPageData, and onFinish ends
        // the refresh; loopj calls onFinish after onSuccess or onFailure, so isRefreshing still
        // holds while applyPageData runs.
        pageResponseHandler = new TextHttpResponseHandler() {
            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                onLoadFailed();
                LogUtils.logInfo("HttpResponseHandler:onFailure responseString:" + s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtils.logInfo("HttpResponseHandler:onStart");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtils.logInfo("responseString:" + s);
                try {
                    Type type = new TypeToken<ResultBean<PageViewthreadBean>>() {
                    }.getType();
                    ResultBean<PageViewthreadBean> responseBean = AppExecutors.createGson().fromJson(s, type);
                    // Branch order for a response that is not a success: a missing thread, then a
                    // first load that failed, then a failed load-more. A failed reload after data
                    // has loaded changes nothing, because dataLoaded is already true in the last
                    // test. A null response throws at getMessageStr and the catch sends it to
                    // onFailure.
                    if (responseBean != null && responseBean.isSuccess()) {
                        markDataLoaded();
                        applyPageData(responseBean);
                    } else if (responseBean.getMessageStr().equals("thread_nonexistence")) {
                        DialogUtils.getMessageDialog(Viewthread2Activity.this,
                                responseBean.getMessage(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }, false).show();
                    } else if (!dataLoaded) {
                        //第一次加载
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                        // The server message replaces the default no-data text only when it is not
                        // empty.
                        if (!TextUtils.isEmpty(responseBean.getMessage())) {
                            emptyLayout.setNoDataContent(responseBean.getMessage());
                        }
                    } else if (!isRefreshing || !dataLoaded) {
                        //非刷新状态下加载失败
                        postAdapter.setState(BaseListAdapter.STATE_LOAD_ERROR, true);
                    }
                } catch (Exception e) {
                    // Parse errors count as failures, so a bad body behaves like a network error.
                    e.printStackTrace();
                    this.onFailure(i, headers, s, e);
                }
            }
        };
        // The top header banner is requested once, here.
        loadTopBannerAd();

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initWidget() {
        super.initWidget();
        setToolbarEnabled(true);
        initToolbar();
        setupBackNavigation();
        // Without a usable WebView the screen closes at once, before any view setup.
        if (!AppUtils.isWebViewAvailable(this)) {
            finish();
            return;
        }
        // Extras written by the start methods: bean holds at least the thread tid, and viewpid
        // holds the reply to jump to, 0 when absent.
        pageBean = (PageViewthreadBean) getIntent().getSerializableExtra("bean");

        targetPostId = getIntent().getLongExtra("viewpid", 0);
        isFromOther = getIntent().getBooleanExtra("isFromOther", false);
        adConfig = GadSettingManager.getInstance(this);

        emptyLayout = findViewById(R.id.lay_error);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty layout shows loading and reloads, unless its state is 2.
                if (emptyLayout.getErrorState() != 2) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    onRefreshing();
                }
            }
        });

        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Viewthread2Activity.this.finish();
            }
        });

        // Double-tapping the toolbar scrolls the thread back to its top.
        toolbar.setOnTouchListener(new ScrollToTopTouchListener(this));

        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        headerView = new ThreadHeaderView(this);
        if (headerView != null) {
            contentWebView = headerView.findViewById(R.id.webView);
            // Registers this activity under viewthreadJs; the page script can call only its
            // @JavascriptInterface methods. WebView runs those calls on a background thread, so
            // the ones that show dialogs or reload post that work to the main thread.
            contentWebView.addJavascriptInterface(this, "viewthreadJs");

            scrollView = headerView.findViewById(R.id.lay_nsv);
            titleText = headerView.findViewById(R.id.tv_title);
            dateText = headerView.findViewById(R.id.tv_pub_date);
            platformText = headerView.findViewById(R.id.tv_platform);
            authorText = headerView.findViewById(R.id.tv_author);
            avatarView = headerView.findViewById(R.id.iv_avatar);
            viewsText = headerView.findViewById(R.id.tv_header_thread_views);
            repliesText = headerView.findViewById(R.id.tv_header_thread_reply);
            sendMessageIcon = headerView.findViewById(R.id.iv_header_sendmessage);

            viewMoreRecommendText = headerView.findViewById(R.id.tv_view_more_recommand);

            authorSortIcon = headerView.findViewById(R.id.iv_view_author);
            authorSortText = headerView.findViewById(R.id.tv_view_author);
            orderIcon = headerView.findViewById(R.id.iv_order);
            orderText = headerView.findViewById(R.id.tv_order);
            recommendList = headerView.findViewById(R.id.recycler_view_recommand);
            recommendList.setLayoutManager(new LinearLayoutManager(this));
            recommendList.setNestedScrollingEnabled(false);
            // Recommendation list inside the header; nested scrolling is off so that the outer
            // list does the scrolling.
            recommendAdapter = new ThreadListAdapter(this, 0, 3);
            recommendList.setAdapter(recommendAdapter);

            topAdContainer = headerView.findViewById(R.id.ll_gad_banner1);
            bottomAdContainer = headerView.findViewById(R.id.ll_gad_banner2);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (headerView != null) {
            postAdapter = new PostListAdapter(this, 3);
            postAdapter.setHeaderView(headerView);
            // With the header present, the adapter is built with 3 and the refresh layout is given
            // a bottom count of 2.
            mRefreshLayout.setBottomCount(2);
        } else {
            postAdapter = new PostListAdapter(this, 2);
        }
        mRecyclerView.setAdapter(postAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // 首次加载数据
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The first load is deferred through post, so it runs after this setup has
                // returned; it shows the spinner and the loading layout, then requests page 1.
                mRefreshLayout.setRefreshing(true);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefreshing();
            }
        });


        // These views belong to the activity layout, not the header, so they are looked up on the
        // activity.
        favIcon = (ImageView) findViewById(R.id.iv_fav);
        replyText = (TextView) findViewById(R.id.tv_reply);
        thumbCountText = (TextView) findViewById(R.id.tv_thumb_count);
        thumbUpIcon = (ImageView) findViewById(R.id.iv_thumbup);

        postAdapter.setListener(new PostListAdapter.PostActionListener() {
            @Override
            public void onDelete(int position) {
                DialogUtils.getConfirmDialog(Viewthread2Activity.this, "提示", "确定要删除此回复吗？",
                        "删除", "取消", true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Fid, tid and pid are read from the reply at the tapped position
                                // when the dialog is confirmed, not when it opens.
                                deletePost(postAdapter.getItem(position).getFid(),
                                        postAdapter.getItem(position).getTid(),
                                        postAdapter.getItem(position).getPid());
                            }
                        }).show();
            }

            @Override
            public void onEdit(int position) {
                // Builds the edit form with the current page; the result comes back under
                // sEditMode and triggers a full reload.
                FormPostBean formPostBean = new FormPostBean();
                formPostBean.setAction("edit");
                formPostBean.setFid(postAdapter.getItem(position).getFid());
                formPostBean.setTid(postAdapter.getItem(position).getTid());
                formPostBean.setPid(postAdapter.getItem(position).getPid());
                formPostBean.setPage(pageBean.getPage());
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }
                PostActivity.startPostForResult(Viewthread2Activity.this, formPostBean, PostActivity.sEditMode);
            }

            @Override
            public void onManage(int position) {
                // Opens the reply's management page in WebActivity, passing the thread id, reply
                // id and current user id.
                String url = "https://m.board.example/forum.php?mod=redirect&goto=findpost&ptid="
                        + pageBean.getThread().getTid() + "&pid="
                        + postAdapter.getItem(position).getPid() + "&fromuid="
                        + AccountHelper.getUserId();
                WebActivity.start(Viewthread2Activity.this, url);
            }

            @Override
            public void onReply(int position) {
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }
                // Replying to one reply includes its pid; the result comes back under sReplyMode
                // and is appended.
                FormPostBean formPostBean = new FormPostBean();
                formPostBean.setAction("reply");
                formPostBean.setFid(postAdapter.getItem(position).getFid());
                formPostBean.setTid(postAdapter.getItem(position).getTid());
                formPostBean.setPid(postAdapter.getItem(position).getPid());
                PostActivity.startPostForResult(Viewthread2Activity.this, formPostBean, PostActivity.sReplyMode);
            }

            @Override
            public void onReport(int position) {
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }
                // Reports the reply with author id 0 and the thread link.
                showReportDialog("post", postAdapter.getItem(position).getPid(),
                        postAdapter.getItem(position).getFid(), 0L,
                        pageBean.getThread().getHref());
            }

            @Override
            public void onSendMessage(int position) {
                if (pageBean.getThread().getAuthorid() == AccountHelper.getUserId()) {
                    PrefsToastApplication.showLongToastText("不能给自己发送留言:)");
                    return;
                }
                if (!AccountHelper.isLogin()) {
                    LoginActivity.startForResult(Viewthread2Activity.this, 1);
                    return;
                }
                ChatActivity.start3(Viewthread2Activity.this, postAdapter.getItem(position).getAuthorid(),
                        postAdapter.getItem(position).getAuthor());
            }
        });
    }

    /**
     * 操作结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply result adds the returned PostBean and scrolls to the end; an edit result reloads
        // from page 1.
        if (resultCode == RESULT_OK) {
            //回复成功,追加回复
            if ((requestCode == PostActivity.sReplyMode)) {

                PostBean postBean = (PostBean) data.getSerializableExtra("postbean");
                if (postBean != null) {
                    LogUtils.logInfo("javascript:client_fast_reply");
                    postAdapter.addItem(postBean);
                    mRecyclerView.scrollToPosition(postAdapter.getCount());
                }
                // The forum id is passed to setNeedRefreshFid even when no PostBean came back.
                AppPreferences.getInstance().setNeedRefreshFid(pageBean.getFid());
            } //编辑,刷新本页面
            else if (requestCode == PostActivity.sEditMode)
                onRefreshing();
        }

        // Every result also goes to UMShareAPI, which Umeng needs to finish share flows that
        // return through onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.ll_fav, R.id.ll_info_fav, R.id.tv_toolbartitle,
            R.id.ll_info_digg, R.id.ll_info_share, R.id.ll_share, R.id.ll_info_tel, R.id.ll_info_reply, R.id.ll_reply2, R.id.fl_thumbup_count})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_toolbartitle:
                // Opened from elsewhere, the title opens the thread's forum and then closes this
                // screen; otherwise it only closes it.
                if (isFromOther && pageBean != null) {
                    BrowserUtils.openForumFromOther(this, pageBean.getThread().getFid(), isFromOther);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ll_info_reply:
            case R.id.ll_reply2:
                // Actions that post need a session; without one the login screen opens and nothing
                // else happens.
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }
                FormPostBean postBean = new FormPostBean();
                postBean.setAction("reply");
                postBean.setFid(pageBean.getThread().getFid());
                postBean.setTid(pageBean.getThread().getTid());
                PostActivity.startPostForResult(Viewthread2Activity.this, postBean, PostActivity.sReplyMode);
                break;
            case R.id.ll_info_digg:
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }
                bumpThread();
                break;
            case R.id.fl_thumbup_count:
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }
                // A thread the user has already liked is not sent again.
                if (!pageBean.getThread().isThumbup())
                    sendThumbUp();
                break;
            case R.id.ll_fav:
            case R.id.ll_info_fav:
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(Viewthread2Activity.this);
                    return;
                }
                toggleFavorite();
                break;
            case R.id.ll_info_tel:
                // The popup is built on first use and then shown anchored to the tapped view; an
                // empty phone number shows a toast instead.
                if (!TextUtils.isEmpty(pageBean.getThread().getTel())) {
                    showContactMenu(pageBean.getThread().getTel());
                    contactPopup.setAnimStyle(3);
                    contactPopup.setPreferredDirection(0);
                    contactPopup.show(v);
                } else {
                    ToastUtils.showToast(this, "暂无电话");
                }
                break;
            case R.id.ll_share:
            case R.id.ll_info_share:
                if (pageBean != null)
                    shareThread(pageBean.getThread().getSubject(), pageBean.getThread().getSubject(), pageBean.getThread().getHref(), "");
                break;
            default:
                break;
        }
    }

    /**
     * Likes the thread. The button is disabled and the loading dialog shown from start to finish,
     * and on success the count shown and stored is the server's recommend_add value.
     */
    private void sendThumbUp() {
        SgcnApi.recommendThread(pageBean.getThread().getTid(), "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtils.showToast(Viewthread2Activity.this, getResources().getString(R.string.add_thumbup_faile));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Viewthread2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        mFlThumbCount.setEnabled(true);
                    }
                });
            }

            @Override
            public void onStart() {
                super.onStart();
                Viewthread2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog(getResources().getString(R.string.loading));
                        mFlThumbCount.setEnabled(false);
                    }
                });
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Type type = new TypeToken<ResultBean<ThumbUpBean>>() {
                    }.getType();
                    ResultBean<ThumbUpBean> resultBean = AppExecutors.createGson().fromJson(s, type);
                    if (resultBean != null && resultBean.isSuccess()) {
                        ThumbUpBean thumbUpBean = resultBean.getResult();
                        // A recommend_add of 0 or less counts as failure: no state changes and the
                        // failure toast shows.
                        if (thumbUpBean.getRecommend_add() > 0) {
                            Viewthread2Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (thumbCountText.getVisibility() != View.VISIBLE) {
                                        thumbCountText.setVisibility(View.VISIBLE);
                                    }
                                    thumbCountText.setText(String.valueOf(thumbUpBean.getRecommend_add()));
                                    pageBean.getThread().setThumbup_num(thumbUpBean.getRecommend_add());
                                    pageBean.getThread().setThumbup(true);
                                    thumbUpIcon.setSelected(true);
                                }
                            });

                        }
                        ToastUtils.showToast(Viewthread2Activity.this, getResources().getString(thumbUpBean.getRecommend_add() > 0 ? R.string.add_thumbup_success : R.string.add_thumbup_faile));
                    } else if (!TextUtils.isEmpty(resultBean.getMessage())) {
                        ToastUtils.showToast(Viewthread2Activity.this, resultBean.getMessage());
                    } else {
                        ToastUtils.showToast(Viewthread2Activity.this, getResources().getString(R.string.add_thumbup_faile));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(i, headers, s, e);
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu appears before the first page loads; markDataLoaded makes this run again
        // afterwards.
        if (isDataLoaded()) {
            getMenuInflater().inflate(R.menu.menu_viewthread, menu);
            MenuItem menuItem = menu.getItem(0);

            // The first menu item shows only for threads with more than 3 pages.
            if (pageBean != null && pageBean.getMaxpage() > 3) {
                menuItem.setVisible(true);
            } else {
                menuItem.setVisible(false);
            }
            return true;
        } else {
            return false;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the thread starts MainActivity when it is not already showing.
        if (!MainActivity.isShowing) {
            MainActivity.start(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_share:
                if (pageBean != null)
                    shareThread(pageBean.getThread().getSubject(), pageBean.getThread().getSubject(), pageBean.getThread().getHref(), "");
                break;
            case R.id.menu_jump_page:
                // Page jump: page is stored as at least 1 and nextpage as the chosen page, the
                // list is emptied, and requestPage asks for nextpage. When no reload is running
                // the result is appended through the load-more path, so choosing 5 requests page 5
                // into an empty list.
                PageJumpDialog dialog = new PageJumpDialog(Viewthread2Activity.this);
                if (pageBean != null) {
                    dialog.setCurrentPage(pageBean.getPage());
                    dialog.setMaxPage(pageBean.getMaxpage());
                }
                dialog.showDialog();
                dialog.setOnPageJumpListener(new PageJumpDialog.PageJumpListener() {
                    @Override
                    public void onSubmitClick(int page) {
                        LogUtils.logDebug("onSubmitClick-page", page + "");
                        pageBean.setPage(page > 1 ? page : 1);
                        pageBean.setNextpage(page);
                        targetPostId = 0;
                        postAdapter.resetItem(new ArrayList<PostBean>());
                        requestPage();
                    }
                });
                break;

        }
        // Returns false even after handling an item, leaving it unconsumed.
        return false;
    }

    private boolean isDataLoaded() {
        return dataLoaded;
    }

    protected void showReportDialog(String type, long id, int fid, long authorid, String href) {
        if (shareDialog == null) {
            shareDialog = new ReportDialog();
            shareDialog.setListener(this);
        }
        // This activity, as TimeListener, was set as the dialog's listener when the dialog was
        // created.
        shareDialog.createReportDialog(this, type, id, fid, authorid, href).show();
    }

    /**
     * Shares the thread link. An empty platform opens the Umeng share board, wechat or miniprogram
     * sends a mini program card, and any other name shares directly to the matching platform, with
     * WeChat used for names it does not know.
     */
    protected void shareThread(final String subject, String message, final String href, final String platform) {
        // Below Android 10 storage permission is required; this call only requests it and returns,
        // so the user has to share again after granting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "分享需要读取、写入SD卡权限，请手动开启", SHARE_PERMISSION_REQUEST, permissions);
            return;
        }
        // Nothing is shared without a subject, a link and a loaded page bean.
        if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(href) || pageBean == null) {
            return;
        }
        if (message == null) {
            message = "";
        }
        String text = message.trim();
        // The text is normalized and capped at 55 characters: an 80-character message that
        // normalizes to 60 is passed through StringUtils.subString(0, 55), while one of 40 is only
        // normalized.
        if (text.length() > 55) {
            String text2 = TextNormalizer.normalize(text);
            if (text2.length() > 55)
                text = StringUtils.subString(0, 55, text2);
            else
                text = text2;
        } else {
            text = TextNormalizer.normalize(text);
        }
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        final String finalText = text;
        UMImage thumb = new UMImage(this, R.mipmap.ic_share_app_logo);
        final UMWeb web = new UMWeb(href);
        web.setTitle(finalText);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(finalText);//描述
        if (!TextUtils.isEmpty(platform)) {
            // wechat and miniprogram both send the mini program card.
            if (platform.equals("wechat") || platform.equals("miniprogram")) {
                shareMiniProgram(href, subject, finalText);
            } else {
                // WEIXIN is the fallback for any platform name the switch does not list.
                SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
                switch (platform) {
                    case "qq":
                        media = SHARE_MEDIA.QQ;
                        break;
                    case "wechat":
                        media = SHARE_MEDIA.WEIXIN;
                        break;
                    case "wechat_circle":
                        media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case "weibo":
                        media = SHARE_MEDIA.SINA;
                        break;
                    default:
                        break;
                }

                new ShareAction(this)
                        .withMedia(web)
                        .setPlatform(media)
                        .setCallback(shareListener)
                        .share();
            }
        } else {
            // The board shows six platforms plus three custom buttons (mini program, copy link and
            // more), and the click callback below tells them apart.
            new ShareAction(Viewthread2Activity.this)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS)
                    .addButton("小程序", "umeng_sharebutton_wxapp", "umeng_socialize_wxapp", "umeng_socialize_wxapp")
                    .addButton("复制链接", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                    .addButton("更多", "umeng_sharebutton_more", "umeng_socialize_more", "umeng_socialize_more")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            LogUtils.logDebug("snsPlatform.mKeyword", snsPlatform.mKeyword);
                            // Custom buttons are matched by keyword and real platforms by
                            // share_media. SMS gets plain text with the link, Weibo gets the text
                            // plus each attachment thumbnail as an image, and the other platforms
                            // get the web card.
                            if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                                AppUtils.copyToClipboard(href);
                                ToastUtils.showToast(Viewthread2Activity.this, "链接已经复制");
                            } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_more")) {
                                new ShareAction(Viewthread2Activity.this).withMedia(web).setPlatform(SHARE_MEDIA.MORE).setCallback(shareListener).share();
                            } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_wxapp")) {
                                shareMiniProgram(href, subject, finalText);
                            } else if (share_media == SHARE_MEDIA.SMS) {
                                new ShareAction(Viewthread2Activity.this).withText(finalText + "，链接：" + href).setPlatform(share_media).setCallback(shareListener).share();
                            } else if (share_media == SHARE_MEDIA.SINA) {
                                UMImage[] images;
                                // With no attachments an empty image array is sent along with the
                                // text.
                                if (pageBean.getThread().getAttachments().size() > 0) {
                                    images = new UMImage[pageBean.getThread().getAttachments().size()];
                                    for (int index = 0; index < pageBean.getThread().getAttachments().size(); index++) {
                                        UMImage umImage = new UMImage(Viewthread2Activity.this, pageBean.getThread().getAttachments().get(index).getAttachment_thumb());
                                        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
                                        umImage.isLoadImgByCompress = false;
                                        images[index] = umImage;
                                    }
                                } else {
                                    images = new UMImage[0];
                                }
                                new ShareAction(Viewthread2Activity.this).withMedias(images).withText(finalText + "，链接：" + href).setPlatform(share_media).setCallback(shareListener).share();
                            } else {
                                new ShareAction(Viewthread2Activity.this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                            }
                        }
                    })
                    .open();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Logs each denied permission and offers to open this app's details page in system
        // settings.
        for (int i = 0; i < perms.size(); i++) {
            LogUtils.logDebug("onPermissionsDenied" + i, perms.get(i));
        }
        DialogUtils.getConfirmDialog(this, "温馨提示", "分享需要读取、写入SD卡权限，请手动开启", "去开启", "取消", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        }, null).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (shareListener != null)
            SocializeUtils.safeCloseDialog(progressDialog);
    }

    /**
     * 电话联系菜单
     *
     * @param number 电话号码
     */
    private void showContactMenu(final String number) {
        // Built once per activity: the item listener keeps the number from this first call, and
        // later calls reuse the same popup.
        if (contactPopup == null) {
            String[] listItems = new String[]{"发送短信", "拨打电话"};
            List<String> data = new ArrayList<>();
            Collections.addAll(data, listItems);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Viewthread2Activity.this, R.layout.simple_list_item, data);
            contactPopup = new com.qmuiteam.qmui.widget.popup.QMUIListPopup(Viewthread2Activity.this, 2, adapter);
            contactPopup.create(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 100), com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i) {
                        case 0:
                            // The SMS screen opens only when the number passes
                            // isGlobalPhoneNumber, with a body that includes the thread subject;
                            // dialing opens for any number.
                            if (PhoneNumberUtils.isGlobalPhoneNumber(number)) {
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                                sendIntent.putExtra("sms_body", getResources().getString(R.string.sms_body, pageBean.getThread().getSubject()));
                                startActivity(sendIntent);
                            }
                            break;
                        case 1:
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                    // The popup is dismissed after any item is picked.
                    contactPopup.dismiss();
                }
            });
        }
    }

    @Override
    public void onScrollToBottom() {
        // Reaching the end of the list and load-more both show the loading footer and request
        // nextpage outside reload mode.
        BaseListAdapter postListAdapter = postAdapter;
        if (postListAdapter != null)
            postListAdapter.setState(BaseListAdapter.STATE_LOADING, true);
        isRefreshing = false;
        requestPage();
    }

    @Override
    public void onLoadMore() {
        BaseListAdapter postListAdapter = postAdapter;
        if (postListAdapter != null)
            postListAdapter.setState(BaseListAdapter.STATE_LOADING, true);
        isRefreshing = false;
        requestPage();
    }


    @Override
    public void onBackPressed() {
        if (!MainActivity.isShowing) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }


    @Override
    public void finish() {
        super.finish();
    }

    @JavascriptInterface
    public void getList(String type, String value) {
        // Called by the page script and by the header buttons. An order change clears the author
        // filter, and an author filter resets the order to 0; any other type leaves both as they
        // are but still reloads. A value that does not parse throws before the reload.
        switch (type.trim()) {
            case "ordertype":
                orderType = Integer.parseInt(value);
                filterAuthorId = 0;
                break;
            case "authorid":
                orderType = 0;
                filterAuthorId = Long.parseLong(value);
                break;
        }
        // Posted to the main thread because calls from the script arrive on a background thread.
        Viewthread2Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });
    }

    @JavascriptInterface
    public void js_changePage(String page) {
        // Records the page the script reports and sets nextpage one higher, capped at maxpage:
        // with maxpage 3, page 2 gives nextpage 3 and page 3 keeps it at 3. A page that does not
        // parse throws.
        if (pageBean != null) {
            LogUtils.logDebug("js_changePage", page);
            pageBean.setPage(Integer.parseInt(page));
            int nextPage = Integer.parseInt(page) + 1;
            pageBean.setNextpage(nextPage > pageBean.getMaxpage() ? pageBean.getMaxpage() : nextPage);
        }
    }


    @JavascriptInterface
    public void js_deletePost(String fid, String tid, String pid) {
        // The confirmation dialog shows on the main thread; the string ids are parsed only on
        // confirm, so bad ids throw at that point.
        Viewthread2Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getConfirmDialog(Viewthread2Activity.this, "提示", "确定要删除此回复吗？",
                        "删除", "取消", true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Viewthread2Activity.this.deletePost(Integer.parseInt(fid), Long.parseLong(tid), Long.parseLong(pid));
                            }
                        }).show();
            }
        });
    }

    @JavascriptInterface
    public void js_deleteThread(String fid, final String tid, final String pid) {
        // Same as js_deletePost, but deletes the whole thread, which closes the screen on success.
        Viewthread2Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getConfirmDialog(Viewthread2Activity.this, "提示", "确定要删除此主题吗？",
                        "删除", "取消", true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteThread(Integer.parseInt(fid), Long.parseLong(tid), Long.parseLong(pid));
                            }
                        }).show();
            }
        });
    }

    @JavascriptInterface
    public void js_share(String platform) {
        // The script picks the platform; the subject serves as both the title and the text.
        Viewthread2Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareThread(pageBean.getThread().getSubject(), pageBean.getThread().getSubject(), pageBean.getThread().getHref(), platform);
            }
        });
    }

    @JavascriptInterface
    public void js_webview(String url) {
        LogUtils.logDebug("js_webview", url);
        // An empty url falls back to the thread's web page, on one of two hosts chosen by the
        // stored location setting.
        if (TextUtils.isEmpty(url)) {
            if (!AppPrefs.isLocationInChina(this)) {
                url = "https://www.board.example/forum.php?mod=viewthread&tid=" + pageBean.getThread().getTid();
            } else {
                url = "https://www.board-cn.example/forum.php?mod=viewthread&tid=" + pageBean.getThread().getTid();
            }
        }
        WebActivity.start(this, url);
    }

    @JavascriptInterface
    public void report(final String fid, String extraInfo, final String pid) {
        // Reporting needs a session; the report dialog then opens on the main thread with author
        // id 0.
        if (!AccountHelper.isLogin()) {
            LoginActivity.start(this);
            return;
        }
        Viewthread2Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showReportDialog("post", Long.parseLong(pid), Integer.parseInt(fid), 0, pageBean.getThread().getHref());
            }
        });
    }

    @Override
    public void run() {
        // Runnable entry point; it only hides the empty layout.
        showNoContent();
    }

    @Override
    public void onTimeChanged(final long reportId) {
        // The value is logged and passed to the page's client_report_success as a report id, on
        // the main thread because the WebView needs it there.
        LogUtils.logDebug("OnReportSuccess-rid", reportId + "");
        Viewthread2Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (contentWebView != null)
                    contentWebView.loadUrl("javascript:client_report_success('" + reportId + "')");
            }
        });

    }
}
