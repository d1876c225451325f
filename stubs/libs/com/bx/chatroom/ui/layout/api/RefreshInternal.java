// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: a header or footer of the layout.
package com.bx.chatroom.ui.layout.api;

import android.view.View;

import com.bx.chatroom.ui.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
