/*
 * Holds one GADSettingBean of ad slot settings for the app and answers from it whether each banner
 * or in-list ad slot may be shown, and with what size and placing. getInstance builds the single
 * instance from the cached bean, or from an empty default one, and starts one server request. A
 * successful reply swaps in the new bean and saves it. Every is...Open method ANDs the master
 * gadOpen flag with the slot's own flag, while the height, start and interval getters pass the
 * bean's values through unchanged.
 */
package com.evsanor.shichengad;

import android.content.Context;

import com.evsanor.shichengad.bean.GADSettingBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * The ad slot settings (GADSettingBean) for the whole app. The first getInstance reads the last
 * settings from the cache and asks the server for new ones; until any arrive every slot is closed.
 * A slot is open only when the master flag gadOpen is set too.
 */
public class GadSettingManager {

    /**
     * Key under which getInstance reads the cached settings.
     */
    private static final String CACHE_KEY = "gad_setting";

    /**
     * Created once, under the class lock taken by getInstance.
     */
    private static GadSettingManager instance;

    /**
     * Replaced whole by the server reply, never edited in place. Gson fills the new bean fully
     * before it is assigned, and volatile makes the swap visible to threads that read it
     * afterwards.
     */
    private volatile GADSettingBean setting;

    private GadSettingManager(GADSettingBean setting) {
        this.setting = setting;
    }

    public static synchronized GadSettingManager getInstance(Context context) {
        if (instance == null) {
            // The network callback keeps this context for saving, so it is the application context
            // and never an activity.
            final Context appContext = context.getApplicationContext();
            GADSettingBean cached = CacheUtils.readObject(appContext, CACHE_KEY, GADSettingBean.class);
            instance = new GadSettingManager(cached != null ? cached : new GADSettingBean());
            // refresh runs only here, so the settings are fetched once per process. Later calls
            // return the same instance unchanged.
            instance.refresh(appContext);
        }
        return instance;
    }

    private void refresh(final Context context) {
        SgcnApi.getAdmobSettings("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The reply is a ResultBean wrapping the settings. The anonymous TypeToken
                    // keeps the generic type, so Gson builds a GADSettingBean for the result
                    // field.
                    ResultBean<GADSettingBean> result = new Gson().fromJson(responseString,
                            new TypeToken<ResultBean<GADSettingBean>>() {}.getType());
                    // A failed code or a missing result leaves the current settings as they are.
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        setting = result.getResult();
                        CacheUtils.saveObject(context, CACHE_KEY + ".json", setting);
                    }
                } catch (Exception e) {
                    // Malformed JSON is only logged, and the previous settings stay in force.
                    e.printStackTrace();
                }
            }

            // On a network or HTTP error the cached or default settings go on being used.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    // The list screens of a user (threads and replies) and the ad list share the user homepage feed.
    public boolean isAdEnabled() {
        return setting.isGadOpen() && setting.isGadUserHomepageFlowOpen();
    }

    /**
     * This value and the next two are returned as stored, even while isAdEnabled is false.
     */
    public int getAdStartOffset() {
        return setting.getGadUserHomepageFlowStartPosition();
    }

    public int getAdInterval() {
        return setting.getGadUserHomepageFlowInterval();
    }

    public int getAdHeight() {
        return setting.getGadUserHomepageFlowHeight();
    }

    /**
     * For each banner pair, the is...Open method needs both gadOpen and the banner's own flag, so
     * gadOpen false closes it whatever the banner flag says. The height getter looks at neither
     * flag.
     */
    public boolean isForumIndexBannerOpen() {
        return setting.isGadOpen() && setting.isGadForumIndexBannerOpen();
    }

    public int getForumIndexBannerHeight() {
        return setting.getGadForumIndexBannerHeight();
    }

    public boolean isUserHomepageBannerOpen() {
        return setting.isGadOpen() && setting.isGadUserHomepageBannerOpen();
    }

    public int getUserHomepageBannerHeight() {
        return setting.getGadUserHomepageBannerHeight();
    }

    public boolean isSearchIndexBannerOpen() {
        return setting.isGadOpen() && setting.isGadSearchIndexBannerOpen();
    }

    public int getSearchIndexBannerHeight() {
        return setting.getGadSearchIndexBannerHeight();
    }

    public boolean isForumdisplayCollapseBannerOpen() {
        return setting.isGadOpen() && setting.isGadForumdisplayCollapseBannerOpen();
    }

    public int getForumdisplayCollapseBannerHeight() {
        return setting.getGadForumdisplayCollapseBannerHeight();
    }

    public boolean isMyBottomBannerOpen() {
        return setting.isGadOpen() && setting.isGadMyBottomBannerOpen();
    }

    public int getMyBottomBannerHeight() {
        return setting.getGadMyBottomBannerHeight();
    }

    public boolean isPostBannerOpen() {
        return setting.isGadOpen() && setting.isGadPostBannerOpen();
    }

    public int getPostBannerHeight() {
        return setting.getGadPostBannerHeight();
    }

    public boolean isInfoIndexLastPostTopBannerOpen() {
        return setting.isGadOpen() && setting.isGadInfoIndexLastPostTopBannerOpen();
    }

    public int getInfoIndexLastPostTopBannerHeight() {
        return setting.getGadInfoIndexLastPostTopBannerHeight();
    }

    public boolean isViewthreadMiddleBannerOpen() {
        return setting.isGadOpen() && setting.isGadViewthreadMiddleBannerOpen();
    }

    public int getViewthreadMiddleBannerHeight() {
        return setting.getGadViewthreadMiddleBannerHeight();
    }

    /**
     * Each flow slot has four values: the open flag, the position of the first ad, the gap between
     * ads and the ad height. How positions are counted is left to the list that uses them.
     */
    public boolean isIndexFlowOpen() {
        return setting.isGadOpen() && setting.isGadIndexFlowOpen();
    }

    public int getIndexFlowStartPosition() {
        return setting.getGadIndexFlowStartPosition();
    }

    public int getIndexFlowInterval() {
        return setting.getGadIndexFlowInterval();
    }

    public int getIndexFlowHeight() {
        return setting.getGadIndexFlowHeight();
    }

    public boolean isForumdisplayFlowOpen() {
        return setting.isGadOpen() && setting.isGadForumdisplayFlowOpen();
    }

    public int getForumdisplayFlowStartPosition() {
        return setting.getGadForumdisplayFlowStartPosition();
    }

    public int getForumdisplayFlowInterval() {
        return setting.getGadForumdisplayFlowInterval();
    }

    public int getForumdisplayFlowHeight() {
        return setting.getGadForumdisplayFlowHeight();
    }

    public boolean isInfoindexFlowOpen() {
        return setting.isGadOpen() && setting.isGadInfoindexFlowOpen();
    }

    public int getInfoindexFlowStartPosition() {
        return setting.getGadInfoindexFlowStartPosition();
    }

    public int getInfoindexFlowInterval() {
        return setting.getGadInfoindexFlowInterval();
    }

    public int getInfoindexFlowHeight() {
        return setting.getGadInfoindexFlowHeight();
    }

    public boolean isSearchlistFlowOpen() {
        return setting.isGadOpen() && setting.isGadSearchlistFlowOpen();
    }

    public int getSearchlistFlowStartPosition() {
        return setting.getGadSearchlistFlowStartPosition();
    }

    public int getSearchlistFlowInterval() {
        return setting.getGadSearchlistFlowInterval();
    }

    public int getSearchlistFlowHeight() {
        return setting.getGadSearchlistFlowHeight();
    }

    public boolean isViewthreadFlowOpen() {
        return setting.isGadOpen() && setting.isGadViewthreadFlowOpen();
    }

    public int getViewthreadFlowStartPosition() {
        return setting.getGadViewthreadFlowStartPosition();
    }

    public int getViewthreadFlowInterval() {
        return setting.getGadViewthreadFlowInterval();
    }

    public int getViewthreadFlowHeight() {
        return setting.getGadViewthreadFlowHeight();
    }

    /**
     * The tweet flow follows the same four-value pattern and the same gadOpen gating as the other
     * flows.
     */
    public boolean isTweetFlowOpen() {
        return setting.isGadOpen() && setting.isGadTweetFlowOpen();
    }

    public int getTweetFlowStartPosition() {
        return setting.getGadTweetFlowStartPosition();
    }

    public int getTweetFlowInterval() {
        return setting.getGadTweetFlowInterval();
    }

    public int getTweetFlowHeight() {
        return setting.getGadTweetFlowHeight();
    }
}
