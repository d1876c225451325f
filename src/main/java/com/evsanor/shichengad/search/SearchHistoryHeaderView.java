/*
 * Builds the search screen header, which shows cached hot keywords as clickable tags and an
 * optional banner ad. Every constructor inflates layout_search_head into this view, binds the
 * child views, fills the tags from the cache and then loads the ad; bindViews has to run first
 * because the other two steps use the bound fields. Tag taps go to an OnKeywordClickListener set
 * by the host. pauseAd, resumeAd and destroyAd pass lifecycle calls to the banner and do nothing
 * when the banner is switched off and no AdView was created.
 */
package com.evsanor.shichengad.search;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.reflect.TypeToken;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.HotKeywordBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.tagview.TagContainerLayout;
import com.evsanor.shichengad.widget.tagview.TagViewEvents;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHeaderView extends LinearLayout {
    /**
     * Inflating with attachToRoot true returns the parent, so this holds this view itself and
     * lookups search the inflated children.
     */
    protected View rootView;

    private TagContainerLayout tagContainer;

    private TextView hotSearchTitle;

    private View hotSearchLine;

    private LinearLayout adContainer;
    private AdView adView;

    /**
     * Stays null until the host sets it, and taps are ignored until then.
     */
    private OnKeywordClickListener keywordClickListener;
    /**
     * Reused across refreshes, so it is cleared before being refilled.
     */
    private List<String> keywords = new ArrayList<>();
    /**
     * Kept because init, loadAd and refreshHotKeywords all read it during construction.
     */
    protected final Context context;

    public SearchHistoryHeaderView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public SearchHistoryHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public SearchHistoryHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SearchHistoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_search_head, this, true);
        bindViews();
        // Reads the cache synchronously, so the tags are filled before the ad request starts.
        refreshHotKeywords();

    loadAd();
    }

    private void loadAd() {
        if (GadSettingManager.getInstance(context).isSearchIndexBannerOpen()) {
            //添加广告
            adView = new AdView(context);
            // AdSize takes its size in dp. The width passed is the screen width minus dipToPx(32),
            // run through pxToDip; for example, if dipToPx(32) returns 96 on a 1080 px screen,
            // pxToDip receives 984. The height comes from the settings manager.
            final AdSize adSize = new AdSize(
                    (int) AppUtils.pxToDip(MediaUtils.getScreenWidth(context) - AppUtils.dipToPx(32)),
                    GadSettingManager.getInstance(context).getSearchIndexBannerHeight());
            adView.setAdSize(adSize);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Clears anything already in the container, so only this banner is shown.
            adContainer.removeAllViews();
            adContainer.addView(this.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            /*------------------------广告加载监听------------------------------*/
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load hides and empties the container, so no blank banner space is
                    // left.
                    adContainer.setVisibility(View.GONE);
                    adContainer.removeAllViews();
                    LogUtils.logDebug("SearchHistoryHeaderView","GAD fail to load:"+loadAdError.getMessage());
                }

                // 广告加载成功
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The container becomes visible only after an ad has actually loaded.
                    adContainer.setVisibility(View.VISIBLE);
                    LogUtils.logDebug("SearchHistoryHeaderView","GAD success load");
                }
            });
        }else{
            // With the banner switched off, adView stays null, so the pause, resume and destroy
            // methods do nothing.
            adContainer.setVisibility(View.GONE);
        }
    }

    public void pauseAd(){
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAd(){
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroyAd(){
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Public so the host can call it again after the hot keyword cache changes. The TypeToken
     * keeps the generic PageBean<HotKeywordBean> type, so the cache reader can rebuild it.
     */
    @SuppressWarnings("unchecked")
    public void refreshHotKeywords() {
        Type type = new TypeToken<PageBean<HotKeywordBean>>() {
        }.getType();
        PageBean<HotKeywordBean> pageBean = (PageBean<HotKeywordBean>) CacheUtils.readObject(context,
                "hotKeyword", type);
        // A missing cache entry or an empty item list hides the tags, title and divider together.
        if (pageBean != null && pageBean.getItems().size() > 0) {
            tagContainer.setVisibility(View.VISIBLE);
            hotSearchTitle.setVisibility(View.VISIBLE);
            hotSearchLine.setVisibility(View.VISIBLE);
            // Clearing replaces the previous keywords instead of appending to them, and the list
            // keeps the cache order, so tag positions match item indices.
            keywords.clear();
            for (int i = 0; i < pageBean.getItems().size(); i++) {
                keywords.add(pageBean.getItems().get(i).getKeyword());
            }
            tagContainer.setTags(keywords);
        } else {
            tagContainer.setVisibility(View.GONE);
            hotSearchTitle.setVisibility(View.GONE);
            hotSearchLine.setVisibility(View.GONE);
        }
    }

    public void bindViews() {
     hotSearchTitle =   rootView.findViewById(R.id.tv_hot_search);
     hotSearchLine =   rootView.findViewById(R.id.view_hot_search_line);
     tagContainer =   rootView.findViewById(R.id.tag_view);
     adContainer =   rootView.findViewById(R.id.ll_gad_banner);
        // Only a plain tap is forwarded. Long clicks, cross clicks and drags are ignored.
        tagContainer.setOnTagClickListener(new TagViewEvents.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (keywordClickListener != null) {
                    keywordClickListener.onKeywordClick(position, text);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }
        });
    }

    /**
     * Width is forced to exactly MediaUtils.getScreenWidth whatever the parent offers. The height spec
     * passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = heightMeasureSpec;
        int measuredWidth = MeasureSpec.makeMeasureSpec((MediaUtils.getScreenWidth(getContext())), MeasureSpec.EXACTLY);
        super.onMeasure(measuredWidth, measuredHeight);
    }

    public void setOnKeywordClickListener(OnKeywordClickListener keywordClickListener) {
        this.keywordClickListener = keywordClickListener;
    }

    /**
     * position is the tag's index, which matches the order of items in the cached page.
     */
    public interface OnKeywordClickListener {
        void onKeywordClick(int position, String keyword);
    }
}
