// Working replacement of the SmartRefreshLayout 1.x copy in com.bx.chatroom.ui.layout: a text footer for pull-up loading.
package com.bx.chatroom.ui.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bx.chatroom.ui.layout.api.RefreshFooter;
import com.bx.chatroom.ui.layout.api.RefreshLayout;
import com.bx.chatroom.ui.layout.constant.RefreshState;
import com.bx.chatroom.ui.layout.util.DensityUtil;

public class ClassicsFooter extends TextView implements RefreshFooter {

    /**
     * This footer shows text only, while the library's ClassicsFooter also shows an arrow and a
     * progress image beside the text.
     */
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setMinHeight(DensityUtil.dp2px(60));
        setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.ReleaseToLoad) {
            setText("释放立即加载");
        } else if (newState == RefreshState.Loading) {
            setText("正在加载...");
        } else {
            setText("上拉加载更多");
        }
    }
}
