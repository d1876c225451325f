// Stand-in for the Umeng vendor push channel registrar org.android.agoo.oppo.OppoRegister (not served): there
// is no vendor push service here, so register() does nothing, which lets PushHelper run.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
