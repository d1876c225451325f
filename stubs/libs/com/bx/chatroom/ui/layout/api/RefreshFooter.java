// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: the view shown below the content when it is pulled up.
package com.bx.chatroom.ui.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
