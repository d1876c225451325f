// Stand-in for Umeng share (com.umeng.socialize, not served), so sign-in and sharing run without
// the platform apps: nothing
// is sent; share() calls the callback's onStart, then on the main thread onResult for the platform.
// open() shows the share board as a list dialog (display-list platforms, then the added buttons); a tap
// goes to the board listener, or without one shares to the tapped platform.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The page is dropped here, as are the images and the text given to the next two methods,
     * while the library's ShareAction keeps them as the content that share() sends to the
     * platform.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showWord;
        button.mKeyword = keyword;
        button.mIcon = icon;
        button.mGrayIcon = grayIcon;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void share() {
        report(platform);
    }

    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            SnsPlatform entry = new SnsPlatform();
            entry.mShowWord = media.name();
            entry.mKeyword = media.name();
            entries.add(entry);
        }
        entries.addAll(buttons);
        String[] words = new String[entries.size()];
        // Only the show words reach the dialog, so the icons given to addButton are never drawn,
        // whereas the library's share board shows an icon for each entry.
        for (int i = 0; i < words.length; i++) words[i] = entries.get(i).mShowWord;
        new AlertDialog.Builder(activity).setItems(words, (dialog, which) -> {
            SHARE_MEDIA media = which < displayList.length ? displayList[which] : null;
            if (boardListener != null) {
                boardListener.onclick(entries.get(which), media);
            } else if (media != null) {
                report(media);
            }
        }).show();
    }

    private void report(final SHARE_MEDIA media) {
        final UMShareListener listener = callback;
        if (listener == null) return;
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(media);
            }
        });
    }
}
