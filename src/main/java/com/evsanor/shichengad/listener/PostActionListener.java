package com.evsanor.shichengad.listener;

import com.evsanor.shichengad.bean.PostBean;

/**
 * Callback reporting a named action on the post at a position.
 */
public interface PostActionListener {
    void onItemAction(int positon, PostBean postBean, String action);
}
