/*
 * Shows a paged list of merchant entries for one ad type, with banner ad rows mixed in when ads
 * are enabled. The ad type arrives as a serializable intent extra. onLoadStart asks SgcnApi for a
 * page. handleResult destroys old banners on refresh, lets the base class take the page, then
 * shows an empty state or inserts ad rows. The ad rows are loaded one at a time, each finished
 * load starting the next. Pause, resume and destroy are forwarded to every AdView row, and clicks
 * open threads, the type's url or finish the screen.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.base.activities.BaseRecyclerViewActivity;
import com.evsanor.shichengad.bean.AdvBean;
import com.evsanor.shichengad.bean.AdvTypeBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageAdvListBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.adapter.AdvListAdapter;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.UrlRouter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.evsanor.shichengad.widget.EmptyLayout;

public class AdvListActivity extends BaseRecyclerViewActivity<AdvBean> implements
        View.OnClickListener, BaseListAdapter.OnItemClickListener {
    private AdvTypeBean advType;

    @BindView(R.id.icon_back)
    View mIconBack;
    @BindView(R.id.tv_navtitle)
    TextView mNavtitle;
    @BindView(R.id.icon_send)
    Button mIconSend;

    /**
     * Key under which start stores the AdvTypeBean and initWidget reads it back.
     */
    private static String advTypeKey = "advTypeBean";

    /**
     * putSerializable means AdvTypeBean must be Serializable for the extra to be passed.
     */
    public static void start(Context context, AdvTypeBean advType) {
        Intent intent = new Intent(context, AdvListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(advTypeKey, advType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adv_list;
    }

    /**
     * Thread id opened by both the error layout and the send button.
     */
    private long shopId = 15574525L;

    @Override
    protected BaseListAdapter<AdvBean> createAdapter() {
        return new AdvListAdapter(this, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs advType, which initWidget reads from the intent, to be set before this runs.
        mNavtitle.setText(String.format("%s 推荐商家", advType.getTitle()));
    }

    private GadSettingManager adHelper;
    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        setupBackNavigation();
        toolbar.setNavigationIcon(null);
        // If the extra is missing, advType is null and the later calls on it (title, type id, url)
        // throw NullPointerException.
        advType = (AdvTypeBean) getIntent().getSerializableExtra(advTypeKey);

        toolbar.setNavigationIcon(null);
        adHelper = GadSettingManager.getInstance(this);
    }

    @Override
    protected void onLoadStart() {
        super.onLoadStart();
        // A refresh always asks for page 1; otherwise the page after the last one loaded, as held
        // by pageBean.
        SgcnApi.getAdListByType(advType.getTypeid(),
                isRefreshing ? 1 : pageBean.getNextpage(), "1", responseHandler);
    }

    @Override
    protected Type getItemType() {
        // Gson type used to parse the response: a ResultBean wrapping a PageAdvListBean of
        // AdvBean.
        return new TypeToken<ResultBean<PageAdvListBean<AdvBean>>>(){}.getType();
    }
    /**
     * Each ad slot is an AdvBean flagged as an ad view that carries its AdView as the first
     * element of its view list. Slots are 0 and then one after every interval items; slots that
     * already hold an ad are kept, and the first new slot starts the load chain.
     */
    private void addAdPlaceholders() {
        int firstNew = -1;
        // The size is re-read each pass, so inserted rows push later slots along. For example,
        // with 10 data rows and an interval of 3, the step is 4. Ads go in at 0, 4, 8 and 12,
        // giving 14 rows: ad, 3 rows, ad, 3 rows, ad, 3 rows, ad, 1 row. The <= lets a slot equal
        // to the size append an ad at the end.
        for (int i = 0; i <= adapter.getItems().size(); i += adHelper.getAdInterval() + 1) {
            if (i < adapter.getItems().size() && adapter.getItem(i).isAdView()) {
                continue;
            }
            BaseAdView adView = new AdView(this);
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, GadSettingManager.getInstance(this).getAdHeight()));
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            List views = new ArrayList<>();
            views.add(adView);
            AdvBean adBean = new AdvBean();
            adBean.setAdView(true);
            adBean.setAdViewList(views);
            // Inserting shifts the rows below down by one, so each slot is followed by interval
            // data rows before the next.
            adapter.addItem(i, adBean);
            if (firstNew < 0) {
                firstNew = i;
            }
        }
        if (firstNew >= 0) {
            // Only the first new slot is loaded here; the rest are reached through the listener
            // chain in loadAdAt.
            loadAdAt(firstNew);
        }
    }
    // Loads the banner at the given position; each finished load moves on to the next ad slot
    private final void loadAdAt(int position) {
        // The chain ends once the next slot lies past the last row.
        if (position >= adapter.getItems().size()) {
            return;
        }

        AdvBean item = adapter.getItem(position);
        // A slot position must hold an ad row; otherwise the chain stops with a
        // ClassCastException.
        if (!item.isAdView()){
            throw new ClassCastException(
                    "Expected item at index " + position + "不是一个admob广告");
        }
        // An ad row with a null or empty view list is skipped without a listener, so the chain
        // also ends there.
        if (item.isAdView() && item.getAdViewList()!= null && item.getAdViewList().size() != 0 ) {
            AdView adView = (AdView) item.getAdViewList().get(0);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("AdvListActivity", adView.toString() + ",广告已经加载成功");
                    // Success and failure both step by interval + 1, so one failed banner does not
                    // stop the ones after it.
                    loadAdAt(position + adHelper.getAdInterval() + 1);
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.d("AdvListActivity", "上一个横幅广告无法加载。 尝试在项目列表中加载下一个横幅广告。" + adError.getMessage());
                    loadAdAt(position + adHelper.getAdInterval() + 1);

                }
            });

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
    }
    @Override
    protected void handleResult(ResultBean<PageBean<AdvBean>> result) {
        // On a refresh, the existing AdViews are destroyed before super.handleResult takes the new
        // page.
        if (isRefreshing) {
            destroyAdViews();
        }
        super.handleResult(result);
        // Whether the list is empty is checked after the base class has taken the page. An empty
        // list hides the refresh layout and shows a no-data message with the type's title.
        if (adapter.getItems().size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            mErrorLayout.setNoDataContent("\"" + advType.getTitle() + "\" 暂无商家，欢迎商家入驻");
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            if (adHelper.isAdEnabled()) {
                // Running this again after a later page keeps earlier banners, because slots
                // already holding an ad row are skipped.
                addAdPlaceholders();
            }
            // The page equal to maxpage is the last one, so loading more is turned off; this check
            // runs only when the list is not empty.
            if (result.getResult().getPage() == result.getResult().getMaxpage()) {
                mRefreshLayout.setCanLoadMore(false);
            }
        }
    }

    @Override
    @OnClick({R.id.error_layout, R.id.icon_back, R.id.icon_send, R.id.tv_navtitle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_layout:
                BrowserUtils.openThread(this, shopId);
                break;
            case R.id.tv_navtitle:
                UrlRouter.openUrl(this, advType.getUrl());
                break;
            case R.id.icon_back:
                finish();
                break;
            case R.id.icon_send:
                BrowserUtils.openThread(this, shopId);
                break;
        }
    }

    // Every AdView held by an ad row is destroyed. Rows whose first view is not an AdView are
    // left alone.
    private void destroyAdViews() {
        if (adapter != null) {
            for (AdvBean adBean : adapter.getItems()) {
                if (adBean.isAdView() && adBean.getAdViewList().size() > 0
                        && adBean.getAdViewList().get(0) instanceof AdView) {
                    ((AdView) adBean.getAdViewList().get(0)).destroy();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad rows are released before the activity itself goes away.
        destroyAdViews();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Every AdView row is paused before the base class pauses the activity.
        if (adapter != null) {
            for (AdvBean adBean : adapter.getItems()) {
                if (adBean.isAdView() && adBean.getAdViewList().size() > 0
                        && adBean.getAdViewList().get(0) instanceof AdView) {
                    ((AdView) adBean.getAdViewList().get(0)).pause();
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Every AdView row is resumed before the base class resumes the activity.
        if (adapter != null) {
            for (AdvBean adBean : adapter.getItems()) {
                if (adBean.isAdView() && adBean.getAdViewList().size() > 0
                        && adBean.getAdViewList().get(0) instanceof AdView) {
                    ((AdView) adBean.getAdViewList().get(0)).resume();
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        final AdvBean itemBean = adapter.getItem(position);
        // Clicks on ad rows do nothing.
        if (itemBean.isAdView()) {
            return;
        }
        // The item's url is parsed as a thread id, and only a positive id opens the thread. An
        // empty or non-numeric url is ignored.
        if (itemBean != null && !TextUtils.isEmpty(itemBean.getUrl()) && TextUtils.isDigitsOnly(itemBean.getUrl())
                && Long.valueOf(itemBean.getUrl()) > 0) {
            BrowserUtils.openThread(this, Long.valueOf(itemBean.getUrl()));
        }
    }
}
