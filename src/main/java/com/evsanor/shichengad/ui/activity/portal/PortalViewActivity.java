/*
 * Shows one portal article that is fetched from the server. A caller puts an article id, wrapped
 * in a page bean, into the intent. initWidget reads that bean, shows the loading layout and posts
 * a refresh; loadArticle then sends the request through the handler that initData builds, so
 * initData must run first. On success the handler parses the JSON and hands it to bindArticle,
 * which fills the title, the date and the web view. The handler's finish callback stops the
 * refresh through finishLoading. mRefreshing decides whether content is drawn and whether errors
 * replace the page, and a double tap on the toolbar scrolls back to the top.
 */
package com.evsanor.shichengad.ui.activity.portal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evsanor.shichengad.net.api.SgcnApi;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.bean.PagePortalViewBean;
import com.evsanor.shichengad.bean.PortalViewBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.dialog.CommonDialog;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;
import com.evsanor.shichengad.widget.SWebView;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.tauth.Tencent;

import cz.msebera.android.httpclient.Header;

import com.evsanor.shichengad.thread.AppExecutors;

import pub.devrel.easypermissions.EasyPermissions;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runnable is implemented so bindArticle can pass this activity to the web view as its callback;
 * run hides the empty layout.
 */
public class PortalViewActivity extends BaseActivity implements View.OnClickListener,
        RecyclerRefreshLayout.OnRefreshListener, Runnable, EasyPermissions.PermissionCallbacks {
    public static Tencent mTencent;
    @BindView(R.id.lines_main)
    protected LinearLayout mLinerMain;
    @BindView(R.id.swebview)
    protected SWebView mWebView;
    @BindView(R.id.view_scroller)
    protected NestedScrollView mViewScroller;
    @BindView(R.id.tv_title)
    protected TextView mTextTitle;
    @BindView(R.id.tv_pub_date)
    protected TextView mTextPubDate;
    @BindView(R.id.swipe_refresh)
    protected RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    protected EmptyLayout mEmptyLayout;
    protected TextHttpResponseHandler mResponseHandler;
    static final int REQUEST_CODE_SHARE = 0x00ca;
    private static final String WEIBO_SCOPE = "email," +
            "direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";
    private IWBAPI mWbApi;
    private CommonDialog mDialog;
    /**
     * Holds the intent's bean until the first successful load, after which bindArticle replaces it
     * with the server's bean; loadArticle reads the article id from whichever one is current.
     */
    private PagePortalViewBean mPageBean;
    public static final String SNS_HOST = "http://sns.whalecloud.com";
    /**
     * Set by onDataLoaded and never cleared in this class; while it is false, an unsuccessful
     * result shows the server message as no-data text.
     */
    private boolean mLoaded = false;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; finishLoading clears
     * it once the handler's finish callback runs, which comes after success or failure.
     */
    private boolean mRefreshing = false;
    private String[] mPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};

    private boolean isLoaded() {
        return mLoaded;
    }
    /**
     * The null check matters because unbinding the views clears mViewScroller; this is called from
     * the toolbar double-tap listener.
     */
    final void scrollToTop() {
       if (mViewScroller != null) {
           mViewScroller.scrollTo(0, 0);
       }
    }
    /**
     * The bean carries only the article id; title, date and content come later from the server
     * response.
     */
    public static void startWithAid(Context context, long aid) {
        PortalViewBean bean = new PortalViewBean();
        bean.setAid(aid);
        startWithBean(context, bean);
    }
    /**
     * The page bean goes under the extra key "bean", the same key initWidget reads back with
     * getSerializableExtra.
     */
    public static void startWithBean(Context context, PortalViewBean bean) {
        Intent intent = new Intent(context, PortalViewActivity.class);
        Bundle bundle = new Bundle();
        PagePortalViewBean pageBean = new PagePortalViewBean();
        pageBean.setArticle(bean);
        bundle.putSerializable("bean", pageBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_aty_portal_view;
    }

    /**
     * Load-more and refresh both fetch the whole article again and differ only in the mRefreshing
     * flag they set first.
     */
    @Override
    public void onLoadMore() {
        mRefreshing = false;
        this.loadArticle();
    }
    @Override
    public void onRefreshing() {
        mRefreshing = true;
        this.loadArticle();
    }
    @Override
    public void onLoadComplete() {
    }
    @Override
    public void finish() {
        super.finish();
    }
    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // One handler serves every request; the library calls onStart, then onSuccess or
        // onFailure, then onFinish.
        mResponseHandler = new TextHttpResponseHandler() {
            @Override
            public void onCancel() {
                super.onCancel();
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                handleLoadError();
                LogUtils.logError("HttpResponseHandler:onFailure responseString:" + s);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                onRequestFinished();
            }
            @Override
            public void onStart() {
                super.onStart();
                LogUtils.logError("HttpResponseHandler:onStart");
            }
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                LogUtils.logError("responseString:" + responseString);
                ResultBean<PagePortalViewBean> result = null;
                try {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // a nested PagePortalViewBean instead of a generic map.
                    Type type = new TypeToken<ResultBean<PagePortalViewBean>>(){}.getType();
                    result = (ResultBean<PagePortalViewBean>) AppExecutors.getGson().fromJson(
                            responseString, type);
                    // Example: a successful result swaps the empty layout for the content and
                    // binds it. The message key view_article_no_exist shows a dialog whose button
                    // closes the screen. Any other failure before the first good load sets the
                    // no-data state with the server message.
                    if (result != null && result.isSuccess()) {
                        mEmptyLayout.setVisibility(View.GONE);
                        mLinerMain.setVisibility(View.VISIBLE);
                        // mLoaded is set before binding, so later failed results no longer switch
                        // the page to the no-data layout.
                        onDataLoaded();
                        bindArticle(result);
                    } else if (result.getMessageStr().equals("view_article_no_exist")) {
                        DialogUtils.getMessageDialog(PortalViewActivity.this, result.getMessage(),
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }, false).show();
                    } else if (! isLoaded()) {
                        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                        if (!TextUtils.isEmpty(result.getMessage())) {mEmptyLayout.setNoDataContent(result.getMessage());}
                    } else if (mRefreshing) {
                        if (! isLoaded()) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(i, headers, responseString, e);
                }
            }
        };
    }

    @Override
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    protected void initWidget() {
        super.initWidget();

        setLightStatusBar(true);
        initToolbar();
        initStatusBar();

        // With no network the screen closes before the bean or the empty layout are touched.
        if (! AppUtils.isNetworkAvailable()) {
            finish();
            return;
        }
        // startWithBean puts this extra under the same key.
        mPageBean = (PagePortalViewBean) getIntent().getSerializableExtra("bean");
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);

        // Only the empty layout is visible at first; onSuccess swaps the two views on the first
        // good result.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mLinerMain.setVisibility(View.GONE);

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty layout retries with a full refresh unless its error state
                // equals 2.
                if (mEmptyLayout.getErrorState() != 2) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    onRefreshing();
                }
            }
        });
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A double tap on the toolbar scrolls the article back to the top.
        mToolbar.setOnTouchListener(new ScrollToTopTouchListener(this));
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Page scripts in the web view can reach this activity under the name viewthreadJs.
        mWebView.addJavascriptInterface(this, "viewthreadJs");

        /* Trigger loading */
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefreshing();
            }
        });
    }

    public void showEmptyState() {
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * Runs on the failure path and again in the finish callback; stopping the indicator twice just
     * repeats the same state change.
     */
    public void finishLoading() {
        mRefreshLayout.onComplete();
        mRefreshing = false;
    }

    @Override
    public void onBackPressed() {
        // Both leaving and destruction (not a recreation for a configuration change) start
        // MainActivity whenever its isRunning flag is false.
        if (! MainActivity.isRunning) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }
    @Override
    @OnClick({R.id.tv_toolbar_title})
    public void onClick(View v) {
        // Only the toolbar title is bound to this handler, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.tv_toolbar_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (! MainActivity.isRunning && ! isChangingConfigurations()) {
            MainActivity.start(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Each denied permission is logged with its index added to the tag.
        for (int i = 0; i < list.size(); i++) {
            LogUtils.logInfo("onPermissionsDenied" + i, list.get(i));
        }

        // The confirm button opens the system application settings list; the cancel button has no
        // listener.
        DialogUtils.getConfirmDialog(this, "温馨提示",
                "分享需要读取、写入SD卡权限，请手动开启", "去开启",
                "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                }, null).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * invalidateOptionsMenu makes the options menu rebuild now that the loaded flag has changed.
     */
    protected void onDataLoaded() {
        mLoaded = true;
        invalidateOptionsMenu();
    }

    /**
     * The network error layout replaces the page only during a refresh; a failed load-more just
     * stops the indicator.
     */
    protected void handleLoadError() {
        if (mRefreshing) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        finishLoading();
    }

    protected void onRequestFinished() {
        finishLoading();
    }

    @Override
    public void run() {
        showEmptyState();
    }

    /**
     * The category id is fixed at "1", and every request reports to the shared mResponseHandler.
     */
    protected void loadArticle() {
        long arId = mPageBean.getArticle().getAid();
        String catId = "1";
        SgcnApi.getPortalArticle(arId, catId, mResponseHandler);
    }
    /**
     * Replacing mPageBean means later reloads use the id the server returned. Content is drawn
     * only when mRefreshing is set, and after any success load-more is turned off, which leaves
     * pull-to-refresh as the only way to reload.
     */
    protected void bindArticle(ResultBean<PagePortalViewBean> result) {
        mPageBean = result.getResult();
        if (mRefreshing) {
            /* 初次显示Swebview */
            if (mEmptyLayout.getErrorState() == EmptyLayout.NETWORK_LOADING) {
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
            mTextTitle.setText(mPageBean.getArticle().getTitle());
            mTextPubDate.setText(mPageBean.getArticle().getDateline());
            mWebView.loadDetailWithCallback(mPageBean.getArticle().getContent(), this);
            mTvToolbarTitle.setText(mPageBean.getArticle().getTitle());
            mWebView.loadDetailWithCallback(result.getResult().getArticle().getContent(), this);
        }
        mRefreshLayout.setCanLoadMore(false);
    }

    public void setErrorType(int type) {mEmptyLayout.setErrorType(type);}

    /**
     * Counts taps and reports their number once no further tap follows within the delay.
     */
    abstract class MultiTapTouchListener implements View.OnTouchListener {

        /**
         * Time of the newest ACTION_UP; a pending report fires only if no later tap has replaced
         * this value.
         */
        private long lastTapTime = 0;
        /**
         * Taps counted since the last report; it is reset to zero after each report.
         */
        private AtomicInteger tapCount = new AtomicInteger(0);
        private Runnable pendingTask = null;
        /**
         * Bound to the main looper so onMultiTap runs on the UI thread.
         */
        private Handler handler = new Handler(getMainLooper());

        /**
         * A tap must follow the previous one within this window to join the same burst; subclasses
         * may override it.
         */
        int getDelayMillis() {
            return 400;
        }

        abstract void onMultiTap(View view, MotionEvent event, int tapCount);

        void cancelPending() {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            // Other actions are consumed without being counted, so only finger lifts count as
            // taps.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            final long tapTime = System.currentTimeMillis();
            lastTapTime = tapTime;
            tapCount.incrementAndGet();

            // Cancelling first leaves at most one queued report: the one for the newest tap.
            cancelPending();

            // Example: taps at 0 ms and 250 ms cancel the first report, and the second report
            // fires at 650 ms with a count of 2 and then resets the count.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    if (tapTime == lastTapTime) {
                        onMultiTap(view, event, tapCount.get());
                        tapCount.set(0);
                    }
                }
            };
            handler.postDelayed(pendingTask, getDelayMillis());

            return true;
        }

    }
}
