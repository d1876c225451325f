// Stand-in for the Umeng vendor push channel registrar org.android.agoo.oppo.OppoRegister (not served): there
// is no vendor push service here, so register() only records that the app asked for this channel,
// which lets PushHelper run.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    /** True once register() was called. */
    public static boolean registered;

    public static void register(Context context, String appKey, String appSecret) {
        registered = true;
    }
}
