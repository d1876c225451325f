/*
 * Base for the app's activities: it drives a fixed start-up order and offers helpers for the
 * toolbar, fragments and the status bar. Subclasses supply the layout and fill the initBundle,
 * initWidget and initData hooks. The ButterKnife binding made in onCreate is released in
 * onDestroy.
 */
package com.evsanor.shichengad.base.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evsanor.shichengad.R;

/**
 * Root activity: onCreate reads the extras (initBundle), sets the layout, binds the views and then
 * runs initWidget and initData. An activity whose initBundle returns false is finished at once.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** True where the status bar cannot show dark icons, so screens colour it instead. */
    public static boolean statusBarFallback = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;

    protected Toolbar mToolbar;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a refused activity never inflates or binds its layout.
        if (!initBundle(getIntent().getExtras())) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        // Binding needs the views inflated above, and it must come before initWidget, which uses
        // the bound fields.
        mUnbinder = ButterKnife.bind(this);
        initWidget();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate stopped early or the activity was already unbound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void addFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    protected void initToolbar() {
        // Only layouts that contain an @id/toolbar view get a support action bar.
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected void initStatusBar() {
        if (statusBarFallback) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    protected void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes; the decor view's other system UI flags are
            // kept. Before API 23 nothing happens.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
