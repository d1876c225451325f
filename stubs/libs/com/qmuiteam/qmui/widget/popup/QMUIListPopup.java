// Working replacement of QMUI 1.x QMUIListPopup (com.qmuiteam.qmui.widget.popup), which the served
// QMUI 2.0.1 no longer has: a popup list shown next to an anchor view, above it when preferred and
// there is room, else below.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class QMUIListPopup {
    public static final int DIRECTION_TOP = 0;

    private final Context context;
    private final ListAdapter adapter;
    private int preferredDirection;
    private PopupWindow window;
    private ListView listView;
    private int width;
    private int maxHeight;

    public QMUIListPopup(Context context, int direction, ListAdapter adapter) {
        this.context = context;
        this.preferredDirection = direction;
        this.adapter = adapter;
    }

    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        this.width = width;
        this.maxHeight = maxHeight;
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onItemClickListener);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(context.getResources().getDisplayMetrics().density * 8);
        listView.setBackground(bg);
        // The list sits in a plain rounded white window with no arrow pointing at the anchor,
        // unlike QMUI's popup, which draws one.
        window = new PopupWindow(listView, width, maxHeight, true);
        window.setOutsideTouchable(true);
        window.setElevation(context.getResources().getDisplayMetrics().density * 4);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    /** Every anim style shows here as the platform dialog animation (growing from the centre). */
    public void setAnimStyle(int animStyle) {
        if (window != null) window.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void setPreferredDirection(int direction) {
        this.preferredDirection = direction;
    }

    public void show(View anchor) {
        if (window == null) return;
        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < adapter.getCount() && height < maxHeight; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight() + listView.getDividerHeight();
        }
        height = Math.min(maxHeight, height);
        window.setHeight(height);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int x = Math.max(0, Math.min(screenWidth - width, location[0] + (anchor.getWidth() - width) / 2));
        int above = location[1] - height;
        int below = location[1] + anchor.getHeight();
        boolean top = preferredDirection == DIRECTION_TOP ? above >= 0 : below + height > screenHeight && above >= 0;
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, top ? above : below);
    }

    public void dismiss() {
        if (window != null) window.dismiss();
    }
}
