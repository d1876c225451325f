/*
 * UI-thread step for LoadDataWithCallbackTask that loads its HTML with an empty base URL. The
 * callback fires from the WebViewClient that was installed before this step.
 */
package com.evsanor.shichengad.widget;

class LoadDataWithCallbackRunnable implements Runnable {
    final LoadDataWithCallbackTask task;
    LoadDataWithCallbackRunnable(LoadDataWithCallbackTask task){
        this.task=task;
    }
    @Override
    public void run() {
        task.webView.loadDataWithBaseURL("", task.html,
                "text/html", "UTF-8", "");
    }
}
