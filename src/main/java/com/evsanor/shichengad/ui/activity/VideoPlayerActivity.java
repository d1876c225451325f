/*
 * Plays one video from a URL passed as intent extras, in a player view that can be in window (1),
 * full-screen (2) or floating (3) mode; play state 1 means playing. Widget setup reads the extras,
 * registers this activity as the player callback and writes the global player config. initData
 * then starts playback when the URL is non-empty, so it relies on the extras having been read
 * already. Back presses, rotation and lifecycle callbacks move the player between modes, and the
 * quit callback resets the player and closes the page.
 */
package com.evsanor.shichengad.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页
 */
public class VideoPlayerActivity extends ToolbarActivity implements SuperPlayerView.PlayerViewCallback {

    private final static String TAG     = "VideoPlayerActivity";
    private static String extraVideoUrl = "videoUrl";
    /**
     * These keys are shared by start, which writes the extras, and initWidget, which reads them.
     */
    private static String extraVideoTitle = "videoTitle";

    private SuperPlayerView playerView;

    private String videoUrl;
    private String videoTitle;
    private boolean hasStarted;


    /**
     * Requests permissions only on Android 6.0 and later, and only those not yet granted, so
     * nothing is requested when both are held. The request code is 100.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat
                        .requestPermissions(this, permissions.toArray(new String[0]),
                                100);
            }
        }
    }

    private void configureFloatWindow() {
        // Writes to the instance returned by getInstance rather than to this activity's player
        // view.
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 开启悬浮窗播放
        prefs.enableFloatWindow = true;
        // 设置悬浮窗的初始位置和宽高
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        // The floating window starts at the top-left corner with a size of 810 by 540.
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;
        // 设置播放器缓存策略
        prefs.maxCacheItem = 5;

        // 设置播放器渲染模式
        prefs.enableHWAcceleration = true;
        prefs.renderMode = 1;
    }

    private void playVideo(String videoURL) {
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = videoURL;
        // A null title is passed to the player as an empty string.
        model.title = videoTitle == null ? "" : videoTitle;
        playerView.playWithMode(model);

        hasStarted = true;
    }
    /**
     * The title may be null, but playback starts only when the URL is non-empty.
     */
    public static void start(Context context,String videoUrl,String videoTitle) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(extraVideoUrl, videoUrl);
        bundle.putString(extraVideoTitle, videoTitle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void stopOrFinish() {
        int mode = playerView.getPlayState();
        if (mode == 1) {
            //正在播放时切换到悬浮窗播放
            playerView.requestPlayMode(3);
        } else {
            //否则重置播放器并关闭页面
            playerView.resetPlayer();
            finish();
        }
    }



    @Override
    protected void initData() {
        super.initData();

        if (videoUrl != null && !videoUrl.isEmpty()) {
            playVideo(videoUrl);
        }
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        setImmersiveStatusBar(true);
        setImmersiveStatusBar(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestPermissions();

        videoUrl = getIntent().getStringExtra(extraVideoUrl);
        videoTitle = getIntent().getStringExtra(extraVideoTitle);

        hasStarted = false;


        // playerView must be assigned here, because back presses, rotation and every lifecycle
        // override below dereference it.
        playerView = findViewById(R.id.superVodPlayerView);
        playerView.setPlayerViewCallback(this);

        //配置播放器参数
        configureFloatWindow();
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_video_player;
    }

    // 播放模式：1 窗口，2 全屏，3 悬浮窗；播放状态 1 为正在播放
    @Override
    public void onBackPressed() {
        // From full screen, back returns to window mode instead of leaving the page. From floating
        // mode the page quits, and any other mode falls back to default back handling.
        if (playerView.getPlayMode() == 2) {
            playerView.requestPlayMode(1);
        } else if (playerView.getPlayMode() == 1) {
            // A playing video moves to the floating window; otherwise the player resets and the page finishes.
            if (playerView.getPlayState() == 1)
                playerView.requestPlayMode(3);
            else
                onQuit(1);
        } else if (playerView.getPlayMode() == 3) {
            onQuit(3);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = newConfig.orientation;
        Log.i(TAG, "onConfigurationChanged: "+orientation);
        // Turning to landscape enlarges a windowed player to full screen, and any other
        // orientation shrinks full screen back to window. Floating mode is left unchanged either
        // way.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (playerView.getPlayMode() == 1) {
                playerView.requestPlayMode(2);
            }
        } else {
            if (playerView.getPlayMode() == 2) {
                playerView.requestPlayMode(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is released first, then reset, except when it is in floating mode.
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.i(TAG, "onPause state :" + playerView.getPlayState());
        // In floating mode the player's onPause is skipped.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
        }
    }

    @Override
    public void onQuit(int playMode) {
        // Modes 1, 2 and 3 all reset the player and finish the page, and both branches of window
        // mode do the same. Any other mode value does nothing.
        if (playMode == 3) {
            playerView.resetPlayer();
            finish();
        } else if (playMode == 1) {
            if (playerView.getPlayState() == 1) {
                playerView.resetPlayer();
                finish();
            } else {
                playerView.resetPlayer();
                finish();
            }
        } else if (playMode == 2) {
            playerView.resetPlayer();
            finish();
        }
    }

    @Override
    public void showViews() {

    }

    @Override
    public void hideViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player that reports playing gets onResume; if it was floating, it is brought back
        // to window mode inside the page.
        if (playerView.getPlayState() == 1) {
            Log.i(TAG, "onResume state :" + playerView.getPlayState());
            playerView.onResume();
            if (playerView.getPlayMode() == 3) {
                playerView.requestPlayMode(1);
            }
        }
    }
}
