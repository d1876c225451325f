/*
 * Background-executor job that posts LoadDataWithDomainRunnable to the activity's UI thread. That
 * runnable uses the web view and HTML stored here for the cookie sync and the load.
 */
package com.evsanor.shichengad.widget;

import android.app.Activity;

class LoadDataWithDomainTask implements Runnable {

    final SWebView webView;
    final Activity activity;
    final String html;

    LoadDataWithDomainTask(SWebView webView, Activity activity, String html) {
        this.webView = webView;
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoadDataWithDomainRunnable(this));
    }
}
