// Stand-in for the WeChat OpenSDK share request (fields the app sets).
package com.tencent.mm.opensdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public static final int WXSceneSession = 0;
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
