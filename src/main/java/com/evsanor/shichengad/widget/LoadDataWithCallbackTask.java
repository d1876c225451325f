/*
 * Background-executor job that posts LoadDataWithCallbackRunnable to the activity's UI thread,
 * because WebView loads must run there. The runnable reads the web view and HTML stored in this
 * task.
 */
package com.evsanor.shichengad.widget;

import android.app.Activity;

class LoadDataWithCallbackTask implements Runnable {

    final SWebView webView;
    final Activity activity;
    final String html;

    LoadDataWithCallbackTask(SWebView webView, Activity activity, String html) {
        this.webView = webView;
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoadDataWithCallbackRunnable(this));
    }
}
