package com.evsanor.shichengad;

import android.os.Build;

import com.evsanor.shichengad.helper.PushHelper;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.tencent.bugly.Bugly;
import com.umeng.message.PushAgent;

/**
 * The application object named by the manifest.
 */
public class MainApplication extends PrefsToastApplication {

    private static MainApplication instance;

    /** Bugly app id (crash reports and upgrade); set the real one for a release build. */
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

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
        // Push: preInit registers at once only in the push processes, so the main process registers here.
        PushHelper.preInit(this);
        if (PushHelper.isMainProcess(this)) {
            PushHelper.initPush(this);
        }
        Bugly.init(getApplicationContext(), BUGLY_APP_ID, false);
    }

    public PushAgent getPushAgent() {
        return PushAgent.getInstance(this);
    }
}
