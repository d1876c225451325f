// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: the states of the layout.
package com.bx.chatroom.ui.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, ReleaseToTwoLevel, Refreshing, Loading, TwoLevel
}
