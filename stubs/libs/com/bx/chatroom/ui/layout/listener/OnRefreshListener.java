// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: told when a refresh starts.
package com.bx.chatroom.ui.layout.listener;

import androidx.annotation.NonNull;

import com.bx.chatroom.ui.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
