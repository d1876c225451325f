// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: told when a refresh or a load-more starts.
package com.bx.chatroom.ui.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
