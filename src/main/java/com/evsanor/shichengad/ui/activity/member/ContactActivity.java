/*
 * Shows a contact screen with a back-navigating toolbar; tapping any of seven value views copies a
 * fixed string for that entry to the clipboard through AppUtils.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.utils.AppUtils;

public class ContactActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Starts the screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initWidget() {
        // Base widget setup runs first, then the toolbar is initialised and back navigation is
        // attached to it.
        super.initWidget();
        initToolbar();
        setupBackNavigation();
    }


    /**
     * Each case maps one view id to one literal that is copied to the clipboard. An id not listed
     * falls through the switch without copying anything.
     */
    @OnClick({R.id.tv_qq_value1, R.id.tv_qq_value2, R.id.tv_wechat_value1, R.id.tv_wechat_value2,
            R.id.tv_tel_value1, R.id.tv_tel_value2, R.id.tv_mp_value1})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qq_value1:
                AppUtils.copyToClipboard("10000001");
                break;
            case R.id.tv_qq_value2:
                AppUtils.copyToClipboard("10000002");
                break;
            case R.id.tv_wechat_value1:
                AppUtils.copyToClipboard("example_official");
                break;
            case R.id.tv_wechat_value2:
                AppUtils.copyToClipboard("example_ads");
                break;
            case R.id.tv_tel_value1:
                AppUtils.copyToClipboard("90000001");
                break;
            case R.id.tv_tel_value2:
                AppUtils.copyToClipboard("90000002");
                break;
            case R.id.tv_mp_value1:
                AppUtils.copyToClipboard("examplebbs");
                break;
        }
    }
}
