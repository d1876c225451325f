package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;

public class UserFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserFriendAdapter.ViewHolder holder;

    @UiThread
    public UserFriendAdapter$ViewHolder_ViewBinding(UserFriendAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // Throws when the id is not in the layout or the view is of another class, so all five
        // views are required.
        holder.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
        holder.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_flow_name, "field 'mTvName'", TextView.class);
        holder.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_user_flow_city, "field 'mTvCity'", TextView.class);
        holder.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_flow_desc, "field 'mTvDesc'", TextView.class);
        holder.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_user_flow_expertise, "field 'mTvExp'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        UserFriendAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once this link is null, any further unbind throws.
        this.holder = null;
        holder.mAvatar = null;
        holder.mTvName = null;
        holder.mTvCity = null;
        holder.mTvDesc = null;
        holder.mTvExp = null;
    }
}
