package com.evsanor.shichengad.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

/**
 * Wires AboutActivity's three text fields and its three clickable views from a root view. The site
 * label is both a field and a click target; the score and privacy rows are click targets only.
 * Every listener is debounced and forwards to the activity's onClick. unbind clears the fields and
 * detaches each listener, and a second unbind throws.
 */
public class AboutActivity_ViewBinding implements Unbinder {

    private AboutActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener, including the two rows that
     * have no matching field.
     */
    private View weburlView;
    private View goScoreView;
    private View privacyPoliciesView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity activity) {
        // Binding against the decor view searches the whole window for the ids.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;
        View view;
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
        // The view is looked up once and then cast, so a single lookup serves both the field and
        // the click binding.
        view = Utils.findRequiredView(source, R.id.tv_weburl, "field 'mWeburl' and method 'onClick'");
        target.mWeburl = Utils.castView(view, R.id.tv_weburl, "field 'mWeburl'", TextView.class);
        weburlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvCountryName = Utils.findRequiredViewAsType(source, R.id.tvCountryName, "field 'mTvCountryName'", TextView.class);
        // Only a click binding here, so the view is stored in goScoreView and never assigned to
        // the activity.
        view = Utils.findRequiredView(source, R.id.rl_goScore, "method 'onClick'");
        goScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy_policies, "method 'onClick'");
        privacyPoliciesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            // This throws if unbind was already called, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvVersion = null;
        target.mWeburl = null;
        target.mTvCountryName = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        weburlView.setOnClickListener(null);
        weburlView = null;
        goScoreView.setOnClickListener(null);
        goScoreView = null;
        privacyPoliciesView.setOnClickListener(null);
        privacyPoliciesView = null;
    }
}
