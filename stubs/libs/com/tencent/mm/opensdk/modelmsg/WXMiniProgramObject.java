// Stand-in for the WeChat OpenSDK mini-program share object (fields the app sets).
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject {
    public String webpageUrl;
    public int miniprogramType;
    public String userName;
    public String path;
}
