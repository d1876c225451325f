// Stand-in for the Tencent SuperPlayer demo kit (com.tencent.liteav.demo.play, not published), so
// VideoPlayerActivity runs: nothing is decoded or shown; the player view
// only records the model it is asked to play and keeps the play state (1 playing, 2 paused,
// 4 ended) and play mode (1 window, 2 full screen, 3 floating window).
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuperPlayerView extends FrameLayout {
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    public static final int PLAYSTATE_END = 4;
    public static final int PLAYMODE_WINDOW = 1;

    private SuperPlayerModel model;
    private int playState = PLAYSTATE_END;
    private int playMode = PLAYMODE_WINDOW;
    private PlayerViewCallback callback;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.callback = callback;
    }

    /** Records model and reports playing. */
    public void playWithMode(SuperPlayerModel model) {
        this.model = model;
        playState = PLAYSTATE_PLAYING;
    }

    /** The model last given to playWithMode, null after resetPlayer. */
    public SuperPlayerModel getPlayModel() {
        return model;
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void requestPlayMode(int mode) {
        playMode = mode;
    }

    public void onPause() {
        if (playState == PLAYSTATE_PLAYING) playState = PLAYSTATE_PAUSE;
    }

    public void onResume() {
        if (playState == PLAYSTATE_PAUSE) playState = PLAYSTATE_PLAYING;
    }

    public void resetPlayer() {
        model = null;
        playState = PLAYSTATE_END;
        playMode = PLAYMODE_WINDOW;
    }

    public void release() {
    }

    public interface PlayerViewCallback {
        void hideViews();

        void showViews();

        void onQuit(int playMode);
    }
}
