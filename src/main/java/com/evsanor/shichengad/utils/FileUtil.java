package com.evsanor.shichengad.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its cache files.
 */
public class FileUtil {

    /**
     * The external cache folder while external storage is mounted, else the internal cache
     * folder.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }
}
