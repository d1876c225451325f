/*
 * Downloads an update APK in a started service. startDownload passes the URL in the intent, and
 * onStartCommand picks the target file and starts the HTTP download. The download's handler then
 * either opens the installer or shows a failure toast, and in both cases stops the service.
 */
package com.evsanor.shichengad.main.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.net.HttpClientHelper;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.widget.ToastUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Downloads the update APK into the app's external cache folder (the internal cache when there is
 * no external storage) and then opens the installer. One download at a time: a start while one runs
 * is ignored, and the service stops itself when the download ends.
 */
public class DownloadService extends Service {
    private static final String KEY_URL = "url";

    /**
     * Set once a download starts; a start command that arrives while this instance is downloading
     * is dropped.
     */
    private boolean downloading;

    public static void startDownload(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_URL, url);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (downloading) {
            return START_NOT_STICKY;
        }
        // A null intent or an empty URL leaves nothing to do, so the service stops at once.
        String url = intent == null ? null : intent.getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        downloading = true;
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        // The file is named after the URL's last path segment, e.g. .../files/app.apk gives
        // app.apk; update.apk is used when there is no segment.
        String name = Uri.parse(url).getLastPathSegment();
        File apk = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        ToastUtils.showToastRes(this, R.string.update_downloading);
        HttpClientHelper.download(url, new FileAsyncHttpResponseHandler(apk) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                AppUtils.installApk(DownloadService.this, file);
                stopSelf();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                ToastUtils.showToastRes(DownloadService.this, R.string.update_download_failed);
                stopSelf();
            }
        });
        // Not sticky: if the process dies, the download is not restarted.
        return START_NOT_STICKY;
    }
}
