// Stand-in for the WeChat OpenSDK share message (fields the app sets).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public WXMiniProgramObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXMiniProgramObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
