package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class UserFavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserFavoriteAdapter.ViewHolder holder;

    @UiThread
    public UserFavoriteAdapter$ViewHolder_ViewBinding(UserFavoriteAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // Throws if the layout lacks this id or the view there is not a TextView.
        holder.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        holder.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
        holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        UserFavoriteAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the link first makes a repeated unbind fail the check above.
        this.holder = null;
        holder.mTitle = null;
        holder.mType = null;
        holder.mDate = null;
    }
}
