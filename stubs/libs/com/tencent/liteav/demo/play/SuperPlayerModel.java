// Stand-in for the Tencent SuperPlayer demo kit (com.tencent.liteav.demo.play, not published), so
// VideoPlayerActivity runs: nothing is decoded or shown; what to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String videoURL;
    public String title;
}
