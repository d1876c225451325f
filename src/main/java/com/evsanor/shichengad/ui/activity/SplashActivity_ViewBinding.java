/*
 * Binds the two FrameLayouts of SplashActivity by id and clears them again on unbind. When no
 * source view is given, it searches the window's decor view.
 */
package com.evsanor.shichengad.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the view is missing
        // or has another type.
        target.mFlameSplash = Utils.findRequiredViewAsType(source, R.id.frameSplash, "field 'mFlameSplash'", FrameLayout.class);
        target.mFlameContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlameContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Because the first unbind nulls target, a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFlameSplash = null;
        target.mFlameContent = null;
    }
}
