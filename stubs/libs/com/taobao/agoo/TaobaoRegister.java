// Stand-in for Agoo (bundled in the served com.umeng.umsdk:push aar, which fails strict JVM verification): there is
// no Agoo server here, so setAccsConfigTag() does nothing.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
    }
}
