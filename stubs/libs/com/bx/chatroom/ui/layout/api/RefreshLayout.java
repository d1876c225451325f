// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: the layout as its listeners see it.
package com.bx.chatroom.ui.layout.api;

public interface RefreshLayout {
}
