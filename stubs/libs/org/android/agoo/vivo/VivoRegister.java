// Stand-in for the Umeng vendor push channel registrar org.android.agoo.vivo.VivoRegister (not served): there
// is no vendor push service here, so register() does nothing, which lets PushHelper run.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
