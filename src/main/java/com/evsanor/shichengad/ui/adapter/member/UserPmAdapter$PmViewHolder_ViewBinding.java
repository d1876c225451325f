/*
 * Fills the five view fields of a private-message row holder from its inflated row view and clears
 * them again on unbind. All lookups happen once, in the constructor. unbind nulls each field and
 * may run only once per binding object.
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

public class UserPmAdapter$PmViewHolder_ViewBinding implements Unbinder {
    private UserPmAdapter.PmViewHolder target;

    @UiThread
    public UserPmAdapter$PmViewHolder_ViewBinding(UserPmAdapter.PmViewHolder target, View source) {
        this.target = target;

        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        // mContent is resolved as a plain TextView, so the tv_content view in the row layout may
        // be any TextView subclass.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
        target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.tv_new_icon, "field 'mNewIcon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPmAdapter.PmViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind fails the check above with
        // IllegalStateException.
        this.target = null;

        target.mAvatar = null;
        target.mUsername = null;
        target.mTime = null;
        target.mContent = null;
        target.mNewIcon = null;
    }
}
