package com.evsanor.shichengad.ui.activity.forum;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.utils.UrlRouter;

/**
 * Dialog-like prompt for a link the user copied: shows the clipboard text and opens it through
 * UrlRouter (the forum's own links open in the app) or closes. With an empty clipboard it closes at
 * once.
 */
public class ClipShowUrlActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_url)
    TextView mTextUrl;

    private String mUrl;

    @Override
    protected void initData() {
        super.initData();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                mUrl = clip.getItemAt(0).getText().toString().trim();
            }
        }
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        mTextUrl.setText(mUrl);
    }

    @OnClick({R.id.btn_share, R.id.btn_cancel, R.id.fl_content})
    @Override
    public void onClick(View view) {
        // btn_share opens the link; the cancel button and a tap outside the card only close.
        if (view.getId() == R.id.btn_share) {
            UrlRouter.openUrl(this, mUrl);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_show_url;
    }
}
