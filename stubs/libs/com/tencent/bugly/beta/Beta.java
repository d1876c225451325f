// Stand-in for Bugly's upgrade service: it never knows of an upgrade (the app checks its own server).
package com.tencent.bugly.beta;

public class Beta {
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }
}
