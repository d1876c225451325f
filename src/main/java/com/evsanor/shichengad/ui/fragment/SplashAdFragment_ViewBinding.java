/*
 * Binds a SplashAdFragment's count-down view and ad image from a root view and forwards debounced
 * clicks on the image to the fragment's onClick. unbind undoes all of this exactly once.
 */
package com.evsanor.shichengad.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.CountDownView;

public class SplashAdFragment_ViewBinding implements Unbinder {
    private SplashAdFragment target;

    private View imageAdView;

    @UiThread
    public SplashAdFragment_ViewBinding(final SplashAdFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception thrown when the view is missing or of the
        // wrong type.
        target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'mCountDownView'", CountDownView.class);
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mImageAd' and method 'onClick'");
        target.mImageAd = Utils.castView(view, R.id.iv_ad, "field 'mImageAd'", ImageView.class);
        // A separate reference is kept so unbind can still remove the listener after the
        // fragment's field is cleared.
        imageAdView = view;
        // The debouncing listener suppresses rapid repeat taps, so one burst of taps calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashAdFragment target = this.target;
        // A second call to unbind throws, because the target reference is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountDownView = null;
        target.mImageAd = null;

        // Removing the listener stops the image view from holding a reference to the fragment
        // through the anonymous listener.
        imageAdView.setOnClickListener(null);
        imageAdView = null;

    }
}
