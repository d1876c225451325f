// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: the view shown above the content when it is pulled down.
package com.bx.chatroom.ui.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
