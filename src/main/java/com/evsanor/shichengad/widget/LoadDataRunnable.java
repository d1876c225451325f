/*
 * Runs on the UI thread for LoadDataTask and loads its HTML into the web view with an empty base
 * URL.
 */
package com.evsanor.shichengad.widget;

class LoadDataRunnable implements Runnable{
    final LoadDataTask task;
    LoadDataRunnable(LoadDataTask task){
        this.task=task;
    }
    @Override
    public void run() {
        task.webView.loadDataWithBaseURL("", task.html, "text/html", "UTF-8", "");
    }
}
