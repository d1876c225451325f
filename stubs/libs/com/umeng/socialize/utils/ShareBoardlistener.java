// Stand-in for Umeng share (com.umeng.socialize, not served), so sign-in and sharing run without
// the platform apps: told which share-board entry was tapped.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media);
}
