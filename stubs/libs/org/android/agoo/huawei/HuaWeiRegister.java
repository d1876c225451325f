// Stand-in for the Umeng vendor push channel registrar org.android.agoo.huawei.HuaWeiRegister (not served): there
// is no vendor push service here, so register() does nothing, which lets PushHelper run.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
