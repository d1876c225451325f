// Stand-in for ACCS (bundled in the served com.umeng.umsdk:push aar, which fails strict JVM verification): there is
// no ACCS server here, so init() only keeps the configuration.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    /** The configuration of the last init(); null before it. */
    public static AccsClientConfig config;

    public static void init(Context context, AccsClientConfig clientConfig) throws Exception {
        config = clientConfig;
    }
}
