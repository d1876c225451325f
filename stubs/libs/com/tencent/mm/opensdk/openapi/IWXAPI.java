// Stand-in for the WeChat OpenSDK (the served package fails the JVM's bytecode verification, and WeChat is
// not installed here): the API handle the app sends its share requests through.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    /** False: WeChat is not installed, so no request is taken. */
    boolean sendReq(SendMessageToWX.Req req);
}
