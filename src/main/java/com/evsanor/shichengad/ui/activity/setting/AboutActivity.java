/*
 * Shows the about screen: a version label, a site address and the country name stored in
 * preferences. Three clickable rows open the site in a browser, the store listing, or the privacy
 * policy page. A Butter Knife OnClick binding sends all three ids into the single onClick switch.
 */
package com.evsanor.shichengad.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.AppPrefs;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.ui.activity.WebActivity;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.widget.ToastUtils;

public class AboutActivity extends ToolbarActivity implements View.OnClickListener {
    @BindView(R.id.tvVersion)
    TextView mTvVersion;
    @BindView(R.id.tv_weburl)
    TextView mWeburl;
    @BindView(R.id.tvCountryName)
    TextView mTvCountryName;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_weburl, R.id.rl_goScore, R.id.rl_privacy_policies})
    @Override
    public void onClick(View view) {
        // Any id other than the three bound in the annotation falls to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_weburl:
                BrowserUtils.openUrl(this, "https://www.forum-site.example/");
                break;
            case R.id.rl_goScore:
                openMarket();
                break;
            case R.id.rl_privacy_policies:
                openPrivacyPolicy();
                break;
            default:
                break;
        }
    }

    private void openMarket() {
        try {
            // The market scheme needs an installed store app; if none handles it, startActivity
            // throws and the catch shows a toast.
            Uri uri = Uri.parse("market://details?id=com.evsanor.shichengad");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK opens the store in its own task rather than stacking it on this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(this, "请至少安装一个应用商店");
        }
    }

    private void openPrivacyPolicy() {
        // The policy address is read at click time from AppConfig under the "privacy_policy" key.
        WebActivity.start(this, "用户协议与隐私政策",
                AppConfig.getInstance(this).get("privacy_policy"));
    }

    @Override
    protected void initData() {
        super.initData();
        mTvVersion.setText("2.3.52 (210702614)");

        String url = "https://www.forum-site.example/";
        // The replace of "org" with "com" applies only when preferences say the location is
        // outside China; it changes only the displayed text, not the address onClick opens.
        if (!AppPrefs.isLocationInChina(this)) {
            url = url.replace("org", "com");
        }
        mWeburl.setText(url);
        mTvCountryName.setText(AppPrefs.getLocationCountryName(this));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setStatusBarDarkDefault();
        setupBackNavigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
