// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: the layout as its listeners see it.
package com.bx.chatroom.ui.layout.api;

import com.bx.chatroom.ui.layout.constant.RefreshState;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshState getState();
}
