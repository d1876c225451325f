/*
 * Shows a newer Version passed in the intent and handles its three buttons, each of which finishes
 * the activity after its action. Update starts DownloadService with the version's download URL,
 * not_show stores the version code in AppPreferences, and close only finishes.
 */
package com.evsanor.shichengad.main.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.bean.Version;

/**
 * Dialog-like prompt for a newer version: its change notes, "update" (downloads the APK through
 * DownloadService), "don't show this version again" (remembers its code) and close.
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_VERSION = "version";

    @BindView(R.id.tv_update_info)
    TextView mTextUpdateInfo;

    private Version mVersion;

    public static void show(Context context, Version version) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // The Version travels as a Serializable extra and is read back under the same key in
        // initBundle.
        intent.putExtra(KEY_VERSION, version);
        // A non-activity context, such as the application, needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mVersion = bundle == null ? null : (Version) bundle.getSerializable(KEY_VERSION);
        // Reports whether a Version arrived; initData and onClick use mVersion without a null
        // check.
        return mVersion != null;
    }

    @Override
    protected void initData() {
        super.initData();
        mTextUpdateInfo.setText(mVersion.getUpdateinfo());
    }

    @OnClick({R.id.btn_update, R.id.btn_close, R.id.btn_not_show})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                DownloadService.startDownload(this, mVersion.getDownloadurl());
                break;
            case R.id.btn_not_show:
                // UpdateManager no longer prompts for this version code on its own.
                AppPreferences.getInstance(this).setUpdateCode(mVersion.getVersioncode());
                break;
            default:
                break;
        }
        // Reached by every button, so the prompt closes after any choice while the download
        // continues in the service.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }
}
