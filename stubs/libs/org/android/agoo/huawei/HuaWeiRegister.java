// Stand-in for the Umeng vendor push channel registrar org.android.agoo.huawei.HuaWeiRegister (not served): there
// is no vendor push service here, so register() only records that the app asked for this channel,
// which lets PushHelper run.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    /** True once register() was called. */
    public static boolean registered;

    public static void register(Application application) {
        registered = true;
    }
}
