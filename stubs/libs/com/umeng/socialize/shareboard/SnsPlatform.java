// Stand-in for Umeng share (com.umeng.socialize, not served), so sign-in and sharing run without
// the platform apps: an entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
}
