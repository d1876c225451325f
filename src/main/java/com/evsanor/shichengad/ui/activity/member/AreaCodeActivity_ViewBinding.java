/*
 * Binds AreaCodeActivity's search view, indexed list and empty layout by id into the activity's
 * fields, without any click handlers. unbind clears those three fields and can be called only
 * once.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.EmptyLayout;

import me.yokeyword.indexablerv.IndexableLayout;

public class AreaCodeActivity_ViewBinding implements Unbinder {
    private AreaCodeActivity target;

    @UiThread
    public AreaCodeActivity_ViewBinding(AreaCodeActivity target) {
        // The decor view is used as the search root so ids anywhere in the activity window are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaCodeActivity_ViewBinding(AreaCodeActivity target, View source) {
        this.target = target;

        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", SearchView.class);
        target.mIndexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mIndexableLayout'", IndexableLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeat unbind is caught by the check above instead of
        // clearing the fields again.
        this.target = null;

        target.mSearchView = null;
        target.mIndexableLayout = null;
        target.mEmptyLayout = null;
    }
}
