package com.evsanor.shichengad.ui.activity.setting;

import android.content.Context;
import android.content.Intent;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.ui.fragment.setting.SettingFragment;

/**
 * Hosts SettingFragment under the toolbar.
 */
public class SettingActivity extends ToolbarActivity {

    public static void show(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setStatusBarDarkDefault();
        setupBackNavigation();
        setTitle(R.string.setting_title);
        // After a recreation the fragment manager restores the fragment by itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            addFragment(R.id.fl_content, SettingFragment.newInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
