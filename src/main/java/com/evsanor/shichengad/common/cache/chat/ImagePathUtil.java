/*
 * Maps a remote URL to a local file path inside the directory that AudioCacheManager reports. The
 * URL's last segment is used as the file name, and thumbnails get a "th" prefix.
 */
package com.evsanor.shichengad.common.cache.chat;

import com.evsanor.shichengad.utils.LogUtils;

public class ImagePathUtil extends BasePathUtil {
    public static String getImagePath(String remoteUrl){
        // The name is the text after the last "/", so "a/b/c.png" gives "c.png". With no "/",
        // lastIndexOf returns -1 and the whole string is used.
        String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        String path = AudioCacheManager.getInstance().getCacheDirPath() + "/" + imageName;
        LogUtils.logDebug("msg", "image path:" + path);
        return path;
    }

    public static String getThumbPath(String remoteUrl){
        String thumbRemoteUrl = remoteUrl;
        // Thumbnails get a "th" prefix, so "a/b/c.png" becomes "thc.png" in the same directory.
        String thumbFileName = "th" + thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
        String path = AudioCacheManager.getInstance().getCacheDirPath() + "/" + thumbFileName;
        LogUtils.logDebug("msg", "thum image path:" + path);
        return path;

    }
}
