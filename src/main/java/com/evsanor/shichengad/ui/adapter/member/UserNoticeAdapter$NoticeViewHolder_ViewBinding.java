/*
 * Fills the seven view fields of a notice row holder from its inflated row view, and later clears
 * them again. The constructor resolves every field at once, so the holder is usable as soon as
 * construction returns. unbind reverses that, and each binding object can be unbound only once.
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
import com.evsanor.shichengad.widget.TweetTextView;

public class UserNoticeAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private UserNoticeAdapter.NoticeViewHolder target;

    @UiThread
    public UserNoticeAdapter$NoticeViewHolder_ViewBinding(UserNoticeAdapter.NoticeViewHolder target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the given type. A missing view, or one of
        // another class, fails with an exception that names the field in the quoted text.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TweetTextView.class);
        target.mOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mOrigin'", TweetTextView.class);
        target.mTypename = Utils.findRequiredViewAsType(source, R.id.tv_typename, "field 'mTypename'", TextView.class);
        target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.tv_new_icon, "field 'mNewIcon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNoticeAdapter.NoticeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call to unbind fails the null check
        // above with IllegalStateException.
        this.target = null;

        target.mAvatar = null;
        target.mUsername = null;
        target.mTime = null;
        target.mContent = null;
        target.mOrigin = null;
        target.mTypename = null;
        target.mNewIcon = null;
    }
}
