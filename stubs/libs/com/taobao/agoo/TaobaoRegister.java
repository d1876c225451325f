// Stand-in for Agoo (bundled in the served com.umeng.umsdk:push aar, which fails strict JVM verification): there is
// no Agoo server here, so setAccsConfigTag() only keeps the tag.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    /** The tag of the last setAccsConfigTag(); null before it. */
    public static String accsConfigTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }
}
