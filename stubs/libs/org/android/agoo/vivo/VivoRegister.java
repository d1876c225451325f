// Stand-in for the Umeng vendor push channel registrar org.android.agoo.vivo.VivoRegister (not served): there
// is no vendor push service here, so register() only records that the app asked for this channel,
// which lets PushHelper run.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    /** True once register() was called. */
    public static boolean registered;

    public static void register(Context context) {
        registered = true;
    }
}
