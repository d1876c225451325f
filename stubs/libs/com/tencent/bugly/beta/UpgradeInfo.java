// Stand-in for Bugly's upgrade description (type only).
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
