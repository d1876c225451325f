// Stand-in for ACCS (bundled in the served com.umeng.umsdk:push aar, which fails strict JVM verification): there is
// no ACCS server here, so init() does nothing.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    public static void init(Context context, AccsClientConfig clientConfig) throws Exception {
    }
}
