package com.evsanor.shichengad.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.evsanor.shichengad.common.cleaner.CacheCleaner;
import com.evsanor.shichengad.helper.ImageGalleryHelper;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.ui.activity.forum.ForumdisplayActivity;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.activity.portal.PortalViewActivity;
import com.evsanor.shichengad.widget.ToastUtils;

/**
 * In-app router: threads, forums, portal articles, links, login and images each open through one
 * method here.
 */
public class BrowserUtils {

    public static void openThread(Context context, long tid) {
        Viewthread2Activity.startByTid(context, tid);
    }

    public static void openForum(Context context, int fid) {
        ForumdisplayActivity.startForum(context, fid);
    }

    /**
     * Opens the forum of a thread that was itself opened from outside the forum list.
     */
    public static void openForumFromOther(Context context, int fid, boolean isFromOther) {
        ForumdisplayActivity.startForumFromMessage(context, fid, isFromOther);
    }

    /**
     * Opens a portal (info) article by its aid.
     */
    public static void openInfoDetail(Context context, int aid) {
        PortalViewActivity.startWithAid(context, aid);
    }

    /**
     * Routes the link inside the app (thread, forum, user, image links); anything else ends in
     * openBrowser.
     */
    public static void openUrl(Context context, String url) {
        UrlRouter.openUrl(context, url);
    }

    /**
     * Hands the link to an external browser. Empty links are ignored.
     */
    public static void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "没有可以打开链接的应用");
        }
    }

    public static void openLogin(Context context) {
        LoginActivity.start(context);
    }

    public static void showImage(Context context, String url) {
        ImageGalleryHelper.show2(context, url);
    }

    /**
     * Removes the web views' cookies and web storage, which ends their forum session. With
     * clearCache the cache, files, external cache and chat folders counted as cache on the
     * settings screen are emptied as well.
     */
    public static void clearBrowserData(boolean clearCache) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
        if (clearCache) {
            Context context = PrefsToastApplication.getInstance();
            CacheCleaner.clearCache(context);
            CacheCleaner.clearFiles(context);
            CacheCleaner.clearExternalCache(context);
            CacheCleaner.clearChatFiles(context);
        }
    }
}
