/*
 * Startup work is fired from run and nothing waits on it: two singletons are touched with the
 * application context, an automatic update check starts, and two requests go out whose handlers
 * parse the reply with the shared Gson and write the result to the cache. A failed request is
 * ignored and a reply that does not parse is only logged, so each cache keeps its earlier content
 * and the main screen goes on without these results. The activity is used only by the update check
 * and the ad popup. The popup is shown only while the activity is not finishing.
 */
package com.evsanor.shichengad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.bean.AdBean;
import com.evsanor.shichengad.bean.HotKeywordBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageAdBean;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.main.update.UpdateManager;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.widget.AdvertisementDialog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * What the main screen loads once at its start: the server settings (AppConfig), the ad-slot
 * settings (GadSettingManager), the hot keywords (cache "hotKeyword", read by the search bars) and
 * the default ad (advid 20). The ad is cached as "splash" with its image under
 * cacheDir/splash/<file name>, where SplashActivity looks for it on the next start, and it is shown
 * as the popup ad unless its image is the one shown last (main_advertisement_last_imgid). It also
 * runs the automatic update check (UpdateManager, isManual false).
 */
final class MainStartup {

    private MainStartup() {
    }

    /**
     * Cache writes and the image download use the application context, while the captured activity
     * is used only by the update check and by the popup, which checks isFinishing first.
     */
    static void run(final Activity activity) {
        final Context app = activity.getApplicationContext();
        // The returned instances are not used here; these calls only make sure both singletons
        // exist, built with the application context.
        AppConfig.getInstance(app);
        GadSettingManager.getInstance(app);
        new UpdateManager(activity, false).checkUpdate();
        SgcnApi.getHotKeywords("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A TypeToken is needed because the nested generic type would be erased from a
                    // plain class literal.
                    ResultBean<PageBean<HotKeywordBean>> result = AppExecutors.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<PageBean<HotKeywordBean>>>() {}.getType());
                    // Only a successful reply that carries a page is cached, so an error reply
                    // leaves the earlier keywords in place.
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        CacheUtils.saveObject(app, "hotKeyword.json", result.getResult());
                    }
                } catch (Exception e) {
                    // A reply that does not parse is only logged, and the earlier cache stays.
                    e.printStackTrace();
                }
            }

            // A failed request is ignored; the search bars keep whatever was cached before.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
        SgcnApi.getDefaultAd("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<PageAdBean> result = AppExecutors.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<PageAdBean>>() {}.getType());
                    // The first item is required below, so a page with no items stops here and
                    // nothing is cached or shown.
                    if (result == null || !result.isSuccess() || result.getResult() == null
                            || result.getResult().getItems() == null || result.getResult().getItems().isEmpty()) {
                        return;
                    }
                    PageAdBean page = result.getResult();
                    // Only the first item drives the image and the popup; with three ads on the
                    // page, the second and third are cached with it but not downloaded.
                    AdBean ad = page.getItems().get(0);
                    // Caching and the download run before the popup checks, so the splash screen
                    // gets the ad on its next start even when no popup is shown now.
                    CacheUtils.saveObject(app, "splash.json", page);
                    saveSplashImage(app, ad.getImgurl());
                    // Four conditions must hold: the ad is not expired, it has an image, the
                    // activity is still alive (the reply can arrive after the user left), and its
                    // image URL differs from the stored last one. If the stored value equals this
                    // URL, there is no popup, though the cache and image are still saved.
                    if (!ad.isExpired() && !TextUtils.isEmpty(ad.getImgurl()) && !activity.isFinishing()
                            && !ad.getImgurl().equals(AppPreferences.getInstance().getString("main_advertisement_last_imgid"))) {
                        AdvertisementDialog dialog = new AdvertisementDialog(activity);
                        dialog.setAdData(page, ad.getImgurl());
                        dialog.showAd();
                    }
                } catch (Exception e) {
                    // Any parse or dialog error is only logged.
                    e.printStackTrace();
                }
            }

            // Failure is ignored, and the splash cache keeps its earlier ad.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /** Same file name rule as SplashActivity: the URL's file name, or "splashImg" without one. */
    private static void saveSplashImage(Context app, String imgurl) {
        // With no image URL there is nothing to fetch.
        if (TextUtils.isEmpty(imgurl)) {
            return;
        }
        String name = StringUtils.getFileName(imgurl);
        File dir = new File(app.getCacheDir(), "splash");
        File file = new File(dir, name.isEmpty() ? "splashImg" : name);
        // An existing file is not fetched again, so each image is downloaded once; if the
        // directory cannot be made, the image is skipped without a retry.
        if (file.exists() || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        SgcnApi.downloadFile(imgurl, "splash", new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                // The partly written file is removed so that the exists check above does not take
                // it for a complete image on the next start.
                response.delete();
            }
        });
    }
}
