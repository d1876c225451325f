package com.evsanor.shichengad.base.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Activity with a Toolbar (@id/toolbar) set as its action bar in initWidget, plus helpers for the
 * back arrow, the status bar and a loading dialog.
 */
public abstract class ToolbarActivity extends BaseActivity {

    protected Toolbar toolbar;
    protected ProgressDialog progressDialog;
    private boolean backEnabled;
    private RequestManager imageLoader;

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
    }

    /** Finds the toolbar and makes it the action bar; shows the back arrow if setBackEnabled(true). */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar = mToolbar;
        if (backEnabled) {
            setupBackNavigation();
        }
    }

    /** Shows the back arrow; tapping it finishes the activity. */
    protected void setupBackNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Read by the next initToolbar call. */
    protected void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    protected void setToolbarEnabled(boolean enabled) {
        if (toolbar != null) {
            toolbar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Dark title and navigation icon for a light toolbar, or white ones for a dark toolbar. */
    protected void setToolbarDarkTheme(boolean dark) {
        if (toolbar == null) {
            return;
        }
        int color = dark ? Color.BLACK : Color.WHITE;
        toolbar.setTitleTextColor(color);
        Drawable icon = toolbar.getNavigationIcon();
        if (icon != null) {
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    protected void setStatusBarDarkDefault() {
        setLightStatusBar(true);
    }

    /** Lets the layout draw under a transparent status bar, or ends that. */
    protected void setImmersiveStatusBar(boolean immersive) {
        Window window = getWindow();
        View decor = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(flags | layoutFlags);
        } else {
            decor.setSystemUiVisibility(flags & ~layoutFlags);
        }
    }

    protected void showLoadingDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected RequestManager getImageLoader() {
        if (imageLoader == null) {
            imageLoader = Glide.with(this);
        }
        return imageLoader;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
