// Working replacement of the DrawerHeader of the SmartRefreshLayout copy in com.bx.chatroom.ui.layout:
// a refresh header whose XML children form a drawer. A short pull refreshes (its own refresh
// listener, when set, is told instead of the layout's); with the drawer enabled a long pull opens
// the drawer at getmDrawerHeight() (by default the children's height) until closeDrawer().
package com.bx.chatroom.ui.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bx.chatroom.ui.layout.SmartRefreshLayout;
import com.bx.chatroom.ui.layout.api.RefreshHeader;
import com.bx.chatroom.ui.layout.api.RefreshLayout;
import com.bx.chatroom.ui.layout.constant.RefreshState;
import com.bx.chatroom.ui.layout.listener.OnRefreshListener;
import com.bx.chatroom.ui.layout.util.DensityUtil;

public class DrawerHeader extends FrameLayout implements RefreshHeader {
    private final TextView hint;
    private boolean enableDrawer;
    private int mDrawerHeight;
    private OnRefreshListener onRefreshListener;

    public DrawerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.GRAY);
        hint.setText("下拉刷新");
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60), Gravity.BOTTOM));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringChildToFront(hint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDrawerHeight == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != hint && child.getVisibility() != GONE) {
                    mDrawerHeight = Math.max(mDrawerHeight, child.getMeasuredHeight());
                }
            }
        }
    }

    public void setEnableDrawer(boolean enable) {
        this.enableDrawer = enable;
    }

    public boolean isEnableDrawer() {
        return enableDrawer;
    }

    public void setmDrawerHeight(int height) {
        this.mDrawerHeight = height;
    }

    public int getmDrawerHeight() {
        return mDrawerHeight;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    /** Closes the drawer if it is open. */
    public void closeDrawer() {
        if (getParent() instanceof SmartRefreshLayout) ((SmartRefreshLayout) getParent()).closeTwoLevel();
    }

    /** Ends a running refresh, telling whether it succeeded. */
    public void finishRefresh(boolean success) {
        if (getParent() instanceof SmartRefreshLayout
                && ((SmartRefreshLayout) getParent()).getState() == RefreshState.Refreshing) {
            hint.setText(success ? "刷新完成" : "刷新失败");
            ((SmartRefreshLayout) getParent()).finishRefresh();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        hint.setVisibility(newState == RefreshState.TwoLevel ? INVISIBLE : VISIBLE);
        switch (newState) {
            case PullDownToRefresh:
                hint.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                hint.setText("释放立即刷新");
                break;
            case ReleaseToTwoLevel:
                hint.setText("释放展开");
                break;
            case Refreshing:
                hint.setText("正在刷新...");
                break;
            default:
                break;
        }
    }
}
