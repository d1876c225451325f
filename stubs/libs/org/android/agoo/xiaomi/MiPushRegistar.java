// Stand-in for the Umeng vendor push channel registrar org.android.agoo.xiaomi.MiPushRegistar (not served): there
// is no vendor push service here, so register() does nothing, which lets PushHelper run.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
