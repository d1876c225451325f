package com.evsanor.shichengad.common.cache.chat;

import android.content.Context;

import com.evsanor.shichengad.MainApplication;

import java.io.File;

/**
 * Where chat media is kept: the folder chat/ under the app's external files dir (the app's
 * internal files dir when there is no external storage). Received images and their thumbnails
 * (ImagePathUtil) and voice clips share it. The folder is made on first use.
 */
public class AudioCacheManager {
    private static final String DIR_NAME = "chat";
    private static AudioCacheManager instance;
    private final Context context;

    private AudioCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioCacheManager getInstance() {
        if (instance == null) {
            instance = new AudioCacheManager(MainApplication.getInstance2());
        }
        return instance;
    }

    private File getChatDir() {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Folder of chat images and thumbnails.
     */
    public String getCacheDirPath() {
        return getChatDir().getAbsolutePath();
    }

    /**
     * Folder of voice clips, recorded and downloaded.
     */
    public String getVoiceDir() {
        return getChatDir().getAbsolutePath();
    }
}
