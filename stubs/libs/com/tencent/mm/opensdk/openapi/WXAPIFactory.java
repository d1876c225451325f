// Stand-in for the WeChat OpenSDK factory: the handle refuses every request (WeChat is not installed here).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
