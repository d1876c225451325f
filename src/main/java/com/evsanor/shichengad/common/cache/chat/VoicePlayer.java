/*
 * Plays voice messages through one shared MediaPlayer held by a lazily created singleton. It
 * remembers the id of the message now playing and the caller's completion listener. play stops any
 * current playback, routes audio to the speaker on the ring stream, and prepares the message's
 * local file synchronously before starting it. Stopping, natural completion and load failure all
 * reset the player and notify that listener.
 */
package com.evsanor.shichengad.common.cache.chat;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.evsanor.shichengad.bean.PmBean;
import com.evsanor.shichengad.bean.chat.FileMessageBodyBean;

import java.io.IOException;

public class VoicePlayer {
    private static final String TAG = "ConcurrentMediaPlayer";
    private static VoicePlayer instance;
    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private String currentMessageId;
    private OnCompletionListener completionListener;

    private VoicePlayer(final Context context) {
        // The application context is used, so the singleton does not hold on to the caller's
        // context.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
    }

    public static VoicePlayer getInstance(final Context context) {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer(context);
                }
            }
        }
        return instance;
    }

    private void configureAudio() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
    }

    public String getCurrentMessageId() {
        return currentMessageId;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void play(PmBean message, OnCompletionListener listener) {
        // 只播放语音消息
        if (message.getType() != 4) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            // This must run before the listener is replaced, because stop notifies the listener of
            // the message being interrupted.
            stop();
        }
        // The id is kept as a string so callers can use getCurrentMessageId to tell which message
        // is playing.
        currentMessageId = "" + message.getPmid();
        completionListener = listener;
        try {
            configureAudio();
            FileMessageBodyBean sfileMessageBodyBean = message.getVoice();
            mediaPlayer.setDataSource(sfileMessageBodyBean.getLocalUrl());
            // prepare blocks until the local file is ready, so play runs synchronously on the
            // calling thread.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // stop notifies the listener before both fields are cleared here.
                    stop();
                    currentMessageId = null;
                    completionListener = null;
                }
            });
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // reset returns the player to its idle state so the next play can set a new data
            // source. The listener is told playback ended even though it never started.
            mediaPlayer.reset();
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
            currentMessageId = null;
            completionListener = null;
        }
    }

    /**
     * Clears neither currentMessageId nor the listener, so calling stop twice notifies the same
     * listener twice.
     */
    public void stop() {
        mediaPlayer.stop();
        mediaPlayer.reset();
        if (completionListener != null) {
            completionListener.onCompletion(mediaPlayer);
        }
    }
}
