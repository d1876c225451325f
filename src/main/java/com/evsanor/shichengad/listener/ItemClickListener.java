package com.evsanor.shichengad.listener;

import android.view.View;

import com.evsanor.shichengad.bean.PostBean;

/**
 * Callback for position changes and clicks on post items, with type.
 */
public interface ItemClickListener {
    void onPositionChanged(int position);
    void onItemClick(View view, int position, PostBean channel, int type);
}
