// Stand-in for the Umeng vendor push channel registrar org.android.agoo.mezu.MeizuRegister (not served): there
// is no vendor push service here, so register() does nothing, which lets PushHelper run.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
