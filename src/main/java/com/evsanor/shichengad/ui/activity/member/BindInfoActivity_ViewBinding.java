/*
 * Binds BindInfoActivity's tab strip and pager by id into the activity's fields. unbind clears
 * them and throws if it is called a second time.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;

public class BindInfoActivity_ViewBinding implements Unbinder {
    private BindInfoActivity target;

    @UiThread
    public BindInfoActivity_ViewBinding(BindInfoActivity target) {
        // Searching from the decor view lets ids anywhere in the activity window be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindInfoActivity_ViewBinding(BindInfoActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeat unbind fail at the check above.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
