/*
 * Connects the seven view fields of a user-space post row holder to the views of its inflated row,
 * and releases them on unbind. The constructor resolves all fields at once, so each of the seven
 * ids must exist in the row layout with the stated type. unbind drops the holder reference and
 * every field, and a second call throws.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;

public class UserPostAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserPostAdapter.ViewHolder target;

    @UiThread
    public UserPostAdapter$ViewHolder_ViewBinding(UserPostAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when its id is absent or the view
        // has another class. A renamed id therefore fails as soon as the first post row is
        // created.
        target.mViewNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mViewNick'", TextView.class);
        target.mViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mViewTime'", TextView.class);
        target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mViewTitle'", TextView.class);
        target.mViewReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mViewReply'", TextView.class);
        target.mViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mViewContent'", TextView.class);
        target.mViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mViewAvatar'", AvatarView.class);
        target.mForumName = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'mForumName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPostAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the null check above rejects a repeated unbind.
        this.target = null;

        target.mViewNick = null;
        target.mViewTime = null;
        target.mViewTitle = null;
        target.mViewReply = null;
        target.mViewContent = null;
        target.mViewAvatar = null;
        target.mForumName = null;
    }
}
