/*
 * Wraps an Android PopupMenu anchored to a view and sends its setup, refresh and item clicks to a
 * single callback. The constructor creates the menu, and setCallback must run before show so the
 * callback can build the items. setCallback then registers the click listener and calls
 * refreshMenu once.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * 封装PopupMenu,做一个回调
 */
public class PopupMenuHelper {

    private PopupMenuCallback callback;
    private PopupMenu popupMenu = null;

    /**
     * The selected item is handed to the callback, and the listener returns false, so the click is
     * reported as not consumed.
     */
    private PopupMenu.OnMenuItemClickListener itemClickListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // 回调
            if (callback != null) {
                callback.onMenuItemSelected(item);
            }
            return false;
        }
    };

    public PopupMenuHelper(Context context, View anchor) {
        super();

        //初始化PopupMenu对象
        popupMenu = new PopupMenu(context, anchor);
    }

    /**
     * The callback must not be null, since onCreateMenu is called on it with no check.
     */
    public void setCallback(PopupMenuCallback callback) {
        this.callback = callback;
        // 将menu绑定在自己对象中,注册一个点击事件,回调出去
        callback.onCreateMenu(popupMenu);

        if (popupMenu != null) {
            popupMenu.setOnMenuItemClickListener(itemClickListener);
            refreshMenu();
        }
    }

    /**
     * Does nothing until a callback is set; call it again whenever the menu items need updating.
     */
    public void refreshMenu() {
        if (callback != null) {
            callback.onRefreshMenu(popupMenu);
        }
    }

    public void show() {
        if (popupMenu != null) {
            popupMenu.show();
        }
    }

    /**
     * 自定义回调
     */
    public interface PopupMenuCallback {
        /**
         * 创建一个Menu
         */
        void onCreateMenu(PopupMenu menu);

        /**
         * 刷新Menu
         */
        void onRefreshMenu(PopupMenu menu);

        /**
         * 点击一个Menu
         */
        void onMenuItemSelected(MenuItem item);
    }

}
