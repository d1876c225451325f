/*
 * WebView that shows thread detail HTML. At construction it sets up JavaScript, a page-to-app
 * bridge named AppInterface and in-app alert dialogs. Each load method passes a task to a
 * background executor; the task hops back to the Activity's UI thread, where a runnable calls
 * loadDataWithBaseURL. The domain variant first copies the account cookie into the cookie store.
 * The callback variants install a PageLoadClient, which runs the callback once per page start and
 * sends every navigation to the app's router. destroy detaches the bridge and the client before
 * the WebView is torn down.
 */
package com.evsanor.shichengad.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.helper.ImageGalleryHelper;
import com.evsanor.shichengad.listener.ContentActionListener;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.VideoPlayerActivity;
import com.evsanor.shichengad.ui.activity.forum.PostActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.utils.UrlRouter;
import com.evsanor.shichengad.utils.UrlRouter2;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子详情内容加载WebView
 */
public class SWebView extends WebView {

    /**
     * Context saved by initWebView. The bridge casts it to Activity to open the post screen and to
     * finish the host, and syncCookies passes it to the old cookie sync manager.
     */
    private Context context;
    private boolean useShareCss;

    public SWebView(Context context, AttributeSet attrs, int defStyleAttr,
            boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initWebView(context);
    }

    public SWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public SWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public SWebView(Context context) {
        super(context);
        initWebView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SWebView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context);
    }

    /**
     * Called from every constructor right after super, so each instance gets the same settings,
     * the same bridge and the same chrome client.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    private void initWebView(Context context) {
        this.context = context;
        setClickable(false);
        setFocusable(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings ws = this.getSettings();
        ws.setDefaultFontSize(14);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page still load some plain-http sub-resources, such
            // as images, instead of blocking all of them.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setDisplayZoomControls(false);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);

        // The bridge is registered only on API 17 and above, where only methods marked
        // @JavascriptInterface can be called from page script as AppInterface.name(...).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(new ContentActionListener() {
                @android.webkit.JavascriptInterface
                public void editPost(String fid, String tid, String pid,
                        int page) {
                    // Ids arrive from page script as strings and are parsed here, so a non-numeric
                    // id throws before any screen opens.
                    FormPostBean bean = new FormPostBean();
                    bean.setAction("edit");
                    bean.setFid(Integer.parseInt(fid));
                    bean.setTid(Long.parseLong(tid));
                    bean.setPid(Long.parseLong(pid));
                    bean.setPage(page);
                    // A logged-out user is sent to login instead, and the edit request built above
                    // is dropped, so it has to be triggered again.
                    if (AccountHelper.isLogin()) {
                        PostActivity.startPostForResult((Activity) context, bean,
                                PostActivity.sEditMode);
                    } else {
                        LoginActivity.start(context);
                    }
                }

                @android.webkit.JavascriptInterface
                public void goForum(String fid) {
                    BrowserUtils.openForum(context, Integer.valueOf(fid));
                }

                @android.webkit.JavascriptInterface
                public void goThread(String tid, String pid) {
                    BrowserUtils.openThread(context, Integer.valueOf(tid));
                    // The hosting activity is finished only when pid parses to 1; this needs the
                    // context to be an Activity.
                    if (Integer.parseInt(pid) == 1) {
                        ((Activity) SWebView.this.context).finish();
                    }
                }

                @android.webkit.JavascriptInterface
                public void parseLink(String href) {
                    UrlRouter.openUrl(context, href);
                }

                @android.webkit.JavascriptInterface
                public void playVideo(String src, String title) {
                    // An empty src opens nothing.
                    if (!src.isEmpty()) {
                        VideoPlayerActivity.start(context, src, title);
                    }
                }

                @android.webkit.JavascriptInterface
                public void replyPost(String fid, String tid, String pid) {
                    // Same request as replyThread: a reply action with the parsed ids and no page.
                    FormPostBean bean = new FormPostBean();
                    bean.setAction("reply");
                    bean.setFid(Integer.parseInt(fid));
                    bean.setTid(Long.parseLong(tid));
                    bean.setPid(Long.parseLong(pid));
                    if (AccountHelper.isLogin()) {
                        PostActivity.startPostForResult((Activity) context, bean,
                                PostActivity.sReplyMode);
                    } else {
                        LoginActivity.start(context);
                    }
                }

                @android.webkit.JavascriptInterface
                public void replyThread(String fid, String tid, String pid) {
                    FormPostBean bean = new FormPostBean();
                    bean.setAction("reply");
                    bean.setFid(Integer.parseInt(fid));
                    bean.setTid(Long.parseLong(tid));
                    bean.setPid(Long.parseLong(pid));
                    if (AccountHelper.isLogin()) {
                        PostActivity.startPostForResult((Activity) context, bean,
                                PostActivity.sReplyMode);
                    } else {
                        LoginActivity.start(context);
                    }
                }

                @Override
                @android.webkit.JavascriptInterface
                public void showImagePreview(String imageUrl) {
                    // Null or blank URLs are ignored, so no empty gallery opens.
                    if (imageUrl == null || StringUtils.isBlank(imageUrl)) {
                        return;
                    }
                    // 图片
                    ImageGalleryHelper.show2(getContext(), imageUrl);
                }

                @Override
                @android.webkit.JavascriptInterface
                public void viewUser(String uid) {
                    long _uid = Long.parseLong(uid);
                    UserSpaceActivity.startByUid(SWebView.this.context, _uid);
                }

                @JavascriptInterface
                public void showImagePreview(int index, String[] imageUrls) {
                    // Opens the gallery on the whole image list at the given index, for pages that
                    // pass every image at once.
                    ImageGalleryHelper.showAt(SWebView.this.getContext(), imageUrls, index);
                }
            }, "AppInterface");
        }

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    final JsResult result) {
                // Shows page alerts in the app's own dialog, and clicking confirms the JsResult so
                // the script can continue. Returning true stops the WebView from also showing its
                // default alert.
                DialogUtils.getMessageDialog(context, message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                result.confirm();
                            }
                        }, false).show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Turns on the crash-report library's JavaScript monitor at every progress update,
                // so it is attached to whichever page is loading.
                CrashReport.setJavascriptMonitor(view, true);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Keeps the current WebViewClient, so any callback client set by an earlier load stays active.
     * If the context is not an Activity, an error is logged and nothing loads.
     */
    public void loadDetailAsync(final String html) {
        Context context = getContext();
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            LoadDataTask loadDataTask = new LoadDataTask(this,activity,html);
            AppExecutors.runInBackground(loadDataTask);
        } else {
            LogUtils.logError(SWebView.class.getName(),"loadDetailDataAsync error, the Context isn't ok");
        }
    }

    public void loadDetailWithCallback(final String html, final Runnable callback) {
        // The client is installed before the load is dispatched, so it sees this load's
        // onPageStarted and can run the callback. If the context is not an Activity, the callback
        // never runs.
        setWebViewClient(new PageLoadClient(callback));

        Context context = getContext();
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            AppExecutors.runInBackground(new LoadDataWithCallbackTask(this,activity,html));
        } else {
            LogUtils.logError(SWebView.class.getName(),"loadDetailDataAsync error, the Context isn't ok");
        }
    }
    /**
     * 加载并回调domain
     */
    public void loadDetailWithDomain(final String html, final Runnable callback) {
        // Unlike loadDetailWithCallback, the load step syncs login cookies first and uses the site
        // root as the base URL, so relative links and cookie-bearing requests resolve against the
        // site.
        setWebViewClient(new PageLoadClient(callback));
        Context context = getContext();
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            AppExecutors.runInBackground(new LoadDataWithDomainTask(this,activity,html));
        } else {
            LogUtils.logError(SWebView.class.getName(),"loadDetailDataAsync error, the Context isn't ok");
        }
    }

    /**
     * 同步Cookies
     */
    public void syncCookies(String url) {
        // The cookie domain is a dot followed by the root domain of the configured API URL, so
        // root domain R gives ".R". The fixed fallback below is used only when no API URL is set.
        String domain = "";
        if (!AppPreferences.getInstance().getApiUrl().isEmpty()) {
            domain = "." + UrlRouter.getRootDomain(AppPreferences.getInstance().getApiUrl());
        }else{
            domain = ".portal.example";
        }
        // Cookies are written only when the target URL's root domain is one of the three listed.
        // For any other URL the method returns before touching the cookie store, so even session
        // cookies stay.
        if (!UrlRouter.getRootDomain(url).equals("board.example") && !UrlRouter.getRootDomain(url).equals("community.example") && !UrlRouter.getRootDomain(url).equals("portal.example")) {
            return;
        }
        LogUtils.logDebug("AccountHelper.getCookie()", "***");
        // Before API 21, CookieSyncManager must be created before CookieManager is used and
        // synced.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared on every call that passes the domain check, even when the
        // account cookie below is empty. An empty cookie therefore leaves no session cookies and
        // nothing new set.
        if (android.os.Build.VERSION.SDK_INT < 21) cookieManager.removeSessionCookie();
        else cookieManager.removeSessionCookies(null);

        String cookie = AccountHelper.getCookie();
        Map<String, String> cookies = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cookie)) {
            // Each "k=v" part is split at its first '='. For "a=1; b=x=y; =z", the map gets a→"1"
            // and b→"x=y", and "=z" is skipped because its '=' is at index 0. Keys are trimmed but
            // values are not, and a repeated key keeps its last value.
            String[] cookiesSplit = cookie.split(";");
            for (int i = 0; i < cookiesSplit.length; i++) {
                int split = cookiesSplit[i].indexOf("=");
                if (split > 0) {
                    String k = cookiesSplit[i].substring(0, split).trim();
                    String v = cookiesSplit[i].substring(split + 1);
                    LogUtils.logDebug("getCookie->"+k, "***");
                    cookies.put(k, v);

                }
            }
            Iterator<Map.Entry<String, String>> it = cookies.entrySet()
                    .iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> me = it.next();
                // Each pair is set with an explicit Domain and Path=/, so requests to any path
                // under that domain carry it.
                cookieManager.setCookie(domain, me.getKey() + "=" + me.getValue()
                        + "; Domain=" + domain + "; Path=/");
            }
            // Flushing writes the cookies out before the load that follows in the same UI-thread
            // step.
            if (android.os.Build.VERSION.SDK_INT < 21) CookieSyncManager.getInstance().sync();
            else cookieManager.flush();
            LogUtils.logDebug("app->getCookie->", domain);
        }
    }

    /**
     * Returns "" for null, empty or whitespace-only input, so callers never get null.
     */
    private static String sanitizeHtml(String html, boolean video, boolean imgClick,
            boolean linkClick, String js) {
        // check if there is any html
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // check if need a whitespace string
        if (TextUtils.isEmpty(html.trim())) {
            return "";
        }

        // imgHide is true when images should be kept: the KEY_LOAD_IMAGE preference (default true)
        // is on or wifi is connected. The removal pattern below matches only self-closing tags
        // ending in "/>".
        boolean imgHide = PrefsToastApplication.getBoolean2("KEY_LOAD_IMAGE", true)
                || AppUtils.isWifiConnected();
        if (!imgHide) {// don't load any image when image loading is switched off
                       // and wifi is not connected
            html = html.replaceAll("<\\s*img\\s+([^>]*)\\s*/>", "");
        } else {
            // remove image width & height
            html = html.replaceAll("(<img[^>]*?)\\s+width\\s*=\\s*\\S+", "$1");
            // Each width or height value is cut up to the next whitespace. For example, <img
            // width="100" height="50" src="a.png"/> becomes <img src="a.png"/>.
            html = html.replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*\\S+", "$1");
            // The whole tag is rebuilt with only src and a preview onClick. For example, <img
            // class="p" src="a.png" alt="x"> becomes <img src="a.png"
            // onClick="javascript:AppInterface.showImagePreview('a.png')"/>.
            if (imgClick) {
                // replace the image link
                html = html.replaceAll(
                        "<img[^>]+src=\"([^\"'\\s]+)\"[^>]*>",
                        "<img src=\"$1\" onClick=\"javascript:AppInterface.showImagePreview('$1')\"/>");
                // clear remove the link around images
                html = html
                        .replaceAll(
                                "<a\\s+[^<>]*href=[\"]([^\"]+)[\"][^<>]*>\\s*<img\\s+src=\"([^\"']+)\"[^<>]*/>\\s*</a>",
                                "<a href=\"$1\"><img src=\"$2\"/></a>");
            }
        }
        // remove table border
        html = html.replaceAll("(<table[^>]*?)\\s+border\\s*=\\s*\\S+", "$1");
        // remove table attribute "cellspacing"
        html = html.replaceAll("(<table[^>]*?)\\s+cellspacing\\s*=\\s*\\S+",
                "$1");
        // remove table attribute "cellpadding"
        html = html.replaceAll("(<table[^>]*?)\\s+cellpadding\\s*=\\s*\\S+",
                "$1");

        return html;
    }

    @Override
    public void destroy() {
        // The client, JavaScript and the AppInterface bridge are detached before super.destroy, so
        // no page callback or script call reaches the app once teardown starts.
        setWebViewClient(null);
        getSettings().setJavaScriptEnabled(false);
        removeJavascriptInterface("AppInterface");// remove AppListener
        removeAllViewsInLayout();
        removeAllViews();
        super.destroy();
    }

    /**
     * Runs the callback at most once per page start, on whichever comes first: onPageFinished, or
     * a 2800 ms timer posted from onPageStarted. The later one finds loaded already true and does
     * nothing.
     */
    private static class PageLoadClient extends WebViewClient implements
            Runnable {
        private Runnable callback;

        private boolean loaded = false;

        PageLoadClient(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            run();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resetting loaded re-arms the callback for each new load. The timer still fires if
            // onPageFinished never arrives.
            this.loaded = false;
            view.postDelayed(this, 2800);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler arg1,
                SslError arg2) {
            // Any SSL error cancels the load instead of proceeding.
            arg1.cancel();
        }

        @Override
        public synchronized void run() {
            if (!loaded) {
                loaded = true;
                if (callback != null)
                    callback.run();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is handed to the app's router, and returning true keeps this
            // WebView on the content it already shows.
            UrlRouter2.openLink(view.getContext(),url);
            return true;
        }
    }

    /**
     * Uses the same keep-or-remove rule as sanitizeHtml, but here the removal pattern matches any
     * "<img ...>" tag, not only self-closing ones.
     */
    private static String rewriteImageTags(String html, String patt) {
        // check if there is any html
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // check if need a whitespace string
        if (TextUtils.isEmpty(html.trim())) {
            return "";
        }

        boolean imgHide = PrefsToastApplication.getBoolean2("KEY_LOAD_IMAGE", true)
                || AppUtils.isWifiConnected();
        if (!imgHide) {// don't load any image when image loading is switched off
            // and wifi is not connected
            html = html.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "");
        } else {
            // regex 找到 img url
            Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']*)[\"'](\\s*data-url\\s*=\\s*[\"']([^\"']*)[\"'])*");
            Matcher m = p.matcher(html);
            while(m.find()){
                String pattern1 = m.group(1);
                String pattern2 = m.group(3);
                String newString = null;
                // The preview opens the data-url when one is present, and the displayed src
                // otherwise. For example, <img src="s.jpg" data-url="b.jpg"> becomes <img
                // style="vertical-align: bottom;" src="s.jpg"
                // onClick="javascript:AppInterface.showImagePreview('b.jpg')">.
                if(pattern2!=null){
                    newString = String.format("<img style=\"vertical-align: bottom;\" src=\"%s\" onClick=\"javascript:AppInterface.showImagePreview('%s')\"",pattern1,pattern2);
                }else{
                    newString = String.format("<img style=\"vertical-align: bottom;\" src=\"%s\" onClick=\"javascript:AppInterface.showImagePreview('%s')\"",pattern1,pattern1);
                }
                // The matcher keeps scanning the original text, while replace swaps every copy of
                // the matched text in the working string, so identical tags are all rewritten at
                // their first match.
                html = html.replace(m.group(0),newString);
            }
        }
        return html;
    }

    public void setUseShareCss(boolean useShareCss) {
        this.useShareCss = useShareCss;
    }
}
