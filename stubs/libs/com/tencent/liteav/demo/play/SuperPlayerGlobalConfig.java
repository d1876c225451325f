// Stand-in for the Tencent SuperPlayer demo kit (com.tencent.liteav.demo.play, not published), so
// VideoPlayerActivity runs: nothing is decoded or shown; the player settings, kept as given.
package com.tencent.liteav.demo.play;

public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    public boolean enableFloatWindow = true;
    public TXRect floatViewRect = new TXRect();
    public int maxCacheItem = 5;
    public boolean enableHWAcceleration = true;
    public int renderMode = 1;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    public static final class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
