/*
 * UI-thread step for LoadDataWithDomainTask that first syncs login cookies for the site root, then
 * loads the HTML with that root as the base URL.
 */
package com.evsanor.shichengad.widget;

class LoadDataWithDomainRunnable implements Runnable {
    final LoadDataWithDomainTask task;
    LoadDataWithDomainRunnable(LoadDataWithDomainTask task){
        this.task=task;
    }
    @Override
    public void run() {
        task.webView.syncCookies("https://www.portal.example/");
        task.webView.loadDataWithBaseURL("https://www.portal.example/", task.html, "text/html", "UTF-8", "");
    }
}
