package com.evsanor.shichengad.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evsanor.shichengad.helper.UmengConfig;
import com.evsanor.shichengad.mvp.PrefsToastApplication;

/**
 * The distribution channel the package was built for.
 */
public class ChannelUtils {

    /**
     * The manifest meta-data "UMENG_CHANNEL", or UmengConfig.UMENG_CHANNEL when the manifest has
     * none. Never null.
     */
    public static String getChannel() {
        Context context = PrefsToastApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return UmengConfig.UMENG_CHANNEL;
    }
}
