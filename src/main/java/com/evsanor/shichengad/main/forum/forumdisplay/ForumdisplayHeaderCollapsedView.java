/*
 * A header strip that shows forum entries in a four-column grid and an optional banner ad. Each
 * constructor runs init(), which inflates the layout into this view. init() then calls
 * initViews(), which fetches GadSettingManager and builds the grid and adapter, and sets up the ad
 * last. That order matters because the ad code reads screenInfo and adContainer, which initViews()
 * assigns. setData() passes forum and filter data to the adapter, and owners learn whether the
 * banner is showing through OnStateChangeListener.
 */
package com.evsanor.shichengad.main.forum.forumdisplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.GoodsFilterResultBean;
import com.evsanor.shichengad.ui.adapter.ForumdisplayCollapseViewListAdapter;
import com.evsanor.shichengad.utils.LogUtils;

import java.util.List;

/**
 * 论坛页列表折叠的Header折叠View
 */
public class ForumdisplayHeaderCollapsedView extends LinearLayout {

    private Context context;
    private View rootView;

    private ForumdisplayCollapseViewListAdapter adapter;
    private RecyclerView recyclerView;

    private LinearLayout adContainer;

    private AdView adView;

    boolean adShown = false;
    /**
     * Set to false in init() and otherwise left to callers.
     */
    public boolean collapsed;
    private GadSettingManager screenInfo;

    public ForumdisplayHeaderCollapsedView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ForumdisplayHeaderCollapsedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ForumdisplayHeaderCollapsedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        collapsed = false;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_forumdisplay_collapse_header, this, true);
        initViews();
        initAdSection();
    }

    private void initAdSection() {
        setupAdBanner();
    }

    private void setupAdBanner() {
        // With the banner setting off, the container is hidden and no AdView is made, so
        // getmHeaderCollapsedAdView() returns null.
        if (screenInfo.isForumdisplayCollapseBannerOpen()) {
            adView = new AdView(context);
            // The width argument is MATCH_PARENT's value; the height comes from the stored
            // banner-height setting.
            adView.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, GadSettingManager.getInstance(context).getForumdisplayCollapseBannerHeight()));
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Clearing first keeps the container to a single AdView.
            adContainer.removeAllViews();

            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    //do not show ad view space when error on loading ad
                    adContainer.setVisibility(View.GONE);
                    adContainer.removeAllViews();
                    // Notified false on failure and true on load; a listener registered after a
                    // callback has fired is not told of it.
                    if (stateChangeListener != null) {
                        stateChangeListener.onStateChanged(false);
                    }
                    LogUtils.logDebug("ForumdisplayHeaderCollapsedView", "GAD fail to load");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                    if (stateChangeListener != null) {
                        stateChangeListener.onStateChanged(true);
                    }
                    LogUtils.logDebug("ForumdisplayHeaderCollapsedView", "GAD success load");
                }
            });
        } else {
            // No callback fires here, so a listener hears nothing when the banner is off.
            adContainer.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        screenInfo = GadSettingManager.getInstance(context);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        adContainer = rootView.findViewById(R.id.ll_header_collapsed_gad_banner);
        //four column grid layout
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ForumdisplayCollapseViewListAdapter(context);
        recyclerView.setAdapter(adapter);
    }


    public void setData(ForumBean data, List<GoodsFilterResultBean> filterResult) {
        // Handed straight to the adapter; this view keeps no copy.
        adapter.updateData(data, filterResult);
    }

    public ForumdisplayCollapseViewListAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public AdView getmHeaderCollapsedAdView() {
        return adView;
    }

    /**
     * show is true after a banner loads and false after it fails.
     */
    public interface OnStateChangeListener{
        void onStateChanged(boolean show);
    }

    protected OnStateChangeListener stateChangeListener;

    public void setOnStateChangeListener(OnStateChangeListener listener){
        this.stateChangeListener = listener;
    }

}
