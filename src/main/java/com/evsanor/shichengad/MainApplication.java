package com.evsanor.shichengad;

import android.os.Build;

import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.mvp.PrefsToastApplication;

/**
 * The application object named by the manifest.
 */
public class MainApplication extends PrefsToastApplication {

    private static MainApplication instance;

    public static MainApplication getInstance2() {
        return instance;
    }

    public static boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPreferences.getInstance(this);
    }
}
