/*
 * Fills the three view fields of a BindInfoWeiboListAdapter.ViewHolder from its item view and
 * clears them again. The constructor finds each view by id under source; unbind nulls the holder
 * link first and then the fields, so a second call throws.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;

public class BindInfoWeiboListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BindInfoWeiboListAdapter.ViewHolder holder;

    @UiThread
    public BindInfoWeiboListAdapter$ViewHolder_ViewBinding(BindInfoWeiboListAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup throws if the id is missing from the layout or the view found there has
        // another class.
        holder.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
        holder.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        holder.mBtUnbind = Utils.findRequiredViewAsType(source, R.id.bt_unbind, "field 'mBtUnbind'", Button.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BindInfoWeiboListAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this link is what makes any later unbind fail the check above.
        this.holder = null;
        holder.mAvatar = null;
        holder.mTvName = null;
        holder.mBtUnbind = null;
    }
}
