/*
 * Popup with praise and comment buttons that appears to the left of an anchor view, centred
 * vertically on it. Callers set the position and listener through chained setters and then call
 * showAt. A click dismisses the popup. A comment click reports through onItemClick with the
 * anchor's bottom screen y, and a praise click reports through onPositionChanged.
 */
package com.evsanor.shichengad.text;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.listener.ItemClickListener;
import com.evsanor.shichengad.utils.AppUtils;

public class PraiseOrCommentPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private ItemClickListener actionListener;
    private int position;
    private int popupHeight;
    private int popupWidth;
    private int anchorBottom;

    public PraiseOrCommentPopup(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_praise_or_comment_view, null);
        setContentView(view);
        view.findViewById(R.id.layout_praise).setOnClickListener(this);
        view.findViewById(R.id.layout_comment).setOnClickListener(this);
        // The fixed 38 by 190 dp size is also what showAt uses to place the popup, so the window
        // size and the placement stay consistent.
        popupHeight = (int) AppUtils.dipToPx(context.getResources(), 38);
        popupWidth = (int) AppUtils.dipToPx(context.getResources(), 190);
        setHeight(popupHeight);
        setWidth(popupWidth);
        // Focusable and outside-touchable, so a touch outside the popup dismisses it. The
        // transparent background leaves only the layout's own drawing visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PraiseOrCommentAnimationStyle);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public PraiseOrCommentPopup setPosition(int position) {
        this.position = position;
        return this;
    }

    public PraiseOrCommentPopup setActionListener(ItemClickListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public void showAt(View anchor) {
        if (anchor == null) return;
        int xy[] = new int[2];
        anchor.getLocationOnScreen(xy);
        // Example: anchor at x=800, popupWidth 570 px and a 10 dp gap of 30 px give x=200, so the
        // popup ends 30 px before the anchor. y centres it: anchor at y=400 with height 150 and
        // popupHeight 114 give 418.
        int x = xy[0] - popupWidth - (int) AppUtils.dipToPx(context.getResources(), 10);
        int y = xy[1] + (anchor.getHeight() - popupHeight)/2;
        // Saved so a comment click can report where the anchor ends on screen.
        anchorBottom = xy[1] + anchor.getHeight();
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before dispatching, so the popup is gone whatever the listener does next.
        this.dismiss();
        switch (v.getId()) {
            case R.id.layout_comment:
                if (actionListener != null) {
                    actionListener.onItemClick(v, position, null, anchorBottom);
                }
                break;
            case R.id.layout_praise:
                if (actionListener != null) {
                    actionListener.onPositionChanged(position);
                }
                break;
        }
    }
}
