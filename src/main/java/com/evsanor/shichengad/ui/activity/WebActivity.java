package com.evsanor.shichengad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.utils.UrlRouter2;
import com.evsanor.shichengad.widget.SWebView;

/**
 * In-app browser: loads one URL in an SWebView added to ll_root, shows the loading progress in the
 * bar under the toolbar and the page title in the toolbar (unless the caller gave a title).
 */
public class WebActivity extends ToolbarActivity {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_root)
    LinearLayout mLinearRoot;

    private SWebView mWebView;
    private String mUrl;
    private String mTitle;

    public static void start(Context context, String url) {
        start(context, null, url);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        // Callers such as the ad dialog may hold a non-activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        mUrl = bundle.getString(KEY_URL);
        mTitle = bundle.getString(KEY_TITLE);
        // Nothing to show without a URL.
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setStatusBarDarkDefault();
        setupBackNavigation();
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        mWebView = new SWebView(this);
        mLinearRoot.addView(mWebView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this page; other schemes (mailto: and the like) are routed out.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                UrlRouter2.openLink(WebActivity.this, url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar == null) return;
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title given by the caller is kept.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Forum pages get the login session; other hosts are left alone by syncCookies.
        mWebView.syncCookies(mUrl);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Before super: the binding's unbind clears mLinearRoot.
        if (mWebView != null) {
            mLinearRoot.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
