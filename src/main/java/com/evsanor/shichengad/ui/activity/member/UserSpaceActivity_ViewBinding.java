/*
 * Binds UserSpaceActivity's view fields from a root view and routes avatar clicks to the
 * activity's onClick through a debounced listener. Each lookup is required, so Butter Knife throws
 * if an id is missing or the view has the wrong type. unbind nulls every bound field and detaches
 * the avatar listener. It works only once, because target is cleared on the first call.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;

/**
 * UserSpaceActivity:ViewBinding
 */
public class UserSpaceActivity_ViewBinding implements Unbinder {

    private UserSpaceActivity target;

    /**
     * Kept only so unbind can remove the click listener it attaches.
     */
    private View avatarView;

    @UiThread
    public UserSpaceActivity_ViewBinding(UserSpaceActivity activity) {
        // Binding against the decor view searches the whole window for the ids.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UserSpaceActivity_ViewBinding(final UserSpaceActivity target, View source) {
        this.target = target;

        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout,
                "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        View view;
        // The description string names both the field and the click method, and Butter Knife
        // includes it in the error it reports when the view is absent.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
        avatarView = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled, so rapid double taps call onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mSummary'", TextView.class);
        target.mLogoUsername = Utils.findRequiredViewAsType(source, R.id.tv_logo_username, "field 'mLogoUsername'", TextView.class);
        target.mLayoutAppBar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'mLayoutAppBar'", AppBarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // Bound as a plain View because only its presence is needed, not a particular subtype.
        target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
        target.mLLGADBanner = Utils.findRequiredViewAsType(source, R.id.ll_gad_banner, "field 'mLLGADBanner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSpaceActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here, because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCollapsingToolbarLayout = null;
        target.mAvatar = null;
        target.mUsername = null;
        target.mSummary = null;
        target.mLogoUsername = null;
        target.mLayoutAppBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mDivider = null;
        target.mLLGADBanner = null;

        // Removing the listener drops the anonymous class's hold on the activity before the
        // reference is cleared.
        avatarView.setOnClickListener(null);
        avatarView = null;
    }
}
