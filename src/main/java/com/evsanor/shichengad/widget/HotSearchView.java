/*
 * Hosts a search bar whose keyword rotates through an up-down switch view, plus a message area
 * with a new-message icon. init inflates the bar into this layout and makes a tap anywhere on the
 * view open the search screen with the keyword currently shown. The other methods forward start,
 * stop and list changes to the switch view, or show and hide the message views. Only the
 * one-argument constructor calls init, so after the other constructors the fields stay null until
 * init runs.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.HotKeywordBean;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;

import java.util.ArrayList;

public class HotSearchView extends LinearLayout {

    private UpDownSwitchView upDownSwitch;
    private RelativeLayout messageLayout;
    private ImageView newMessageIcon;

    public HotSearchView(Context context) {
        super(context);
        init();
    }

    /**
     * Built this way, from XML, the view stays empty until init() is called.
     */
    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        // The one-arg constructor has built the bar already; a caller's second init() (InfoFragment)
        // would add a second bar and point the fields at it.
        if (upDownSwitch != null) {
            return;
        }
        // Inflating with this as the root attaches search_layout inside the view, so the returned
        // view is this layout and the lookups search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_layout, this);
        upDownSwitch = (UpDownSwitchView) view.findViewById(R.id.upDownSwitchView);
        messageLayout = view.findViewById(R.id.rlMessageLayout);
        newMessageIcon = (ImageView) view.findViewById(R.id.ivHasNewMessage);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyword is read at click time, so the search opens with whatever keyword the
                // switch shows at that moment.
                SearchActivity.start(getContext(), getCurrentKeyWord());
            }
        });
    }

    public void startSwitch() {
        upDownSwitch.startAutoScroll();
    }

    public void pauseSwitch() {
        upDownSwitch.stopScroll();
    }


    public void setNewMessageVisible(boolean visible) {
        newMessageIcon.setVisibility(visible ? VISIBLE : GONE );
    }

    /**
     * Stops the automatic scrolling and then starts it again; setScrollList runs the same pair
     * after handing over a new list.
     */
    public void reloadSwitch() {
        upDownSwitch.stopScroll();
        upDownSwitch.startAutoScroll();
    }

    public String getCurrentKeyWord() {
        return upDownSwitch.getCurrentKeyWord();
    }

    public void setMessageLayoutVisible(boolean visible) {
        messageLayout.setVisibility(visible ? VISIBLE : GONE );
    }

    public void setOnClickMessageListener(View.OnClickListener listener) {
        messageLayout.setOnClickListener(listener);
    }

    /**
     * The list is passed first, so the restarted scrolling runs over the new keywords.
     */
    public void setScrollList(ArrayList<HotKeywordBean> list) {
        upDownSwitch.setScrollList(list);
        upDownSwitch.stopScroll();
        upDownSwitch.startAutoScroll();
    }
}
