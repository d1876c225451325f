/*
 * Shows a full-width bottom sheet of share targets. Until setShareInfo has supplied a non-empty
 * title, content and URL, every tap only shows a loading toast and leaves the sheet open.
 * Otherwise the tapped target's action runs and the sheet is dismissed: copy link puts the URL on
 * the clipboard, and the more option hands content and title to AppUtils.shareText. The public
 * constructor inflates the layout and registers the dialog as the click listener of all six
 * targets, and onCreate then anchors the window to the bottom at display width.
 */
package com.evsanor.shichengad.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.utils.AppUtils;

public class ShareDialog extends CommonDialog implements View.OnClickListener {

    /**
     * The more option casts this to Activity, so the dialog must be built from an Activity for
     * that option to work.
     */
    private Context context;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    /**
     * TextUtils.isEmpty treats null as empty, so a null or "" value in any one of the three fields
     * keeps sharing blocked.
     */
    private boolean isShareInfoReady() {
        return !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareUrl);
    }

    @Override
    public void onClick(View v) {
        // Returning before dismiss keeps the sheet open so the user can tap again once the info
        // arrives.
        if (!isShareInfoReady()) {
            PrefsToastApplication.showLongToastText("内容加载中，请稍候...");
            return;
        }
        switch (v.getId()) {
            case R.id.ly_share_qq: {
                shareToQq();
                break;
            }
            case R.id.ly_share_sina_weibo: {
                shareToSinaWeibo();
                break;
            }
            case R.id.ly_share_weichat: {
                shareToWeChat();
                break;
            }
            case R.id.ly_share_weichat_circle: {
                shareToWeChatCircle();
                break;
            }
            case R.id.ly_share_copy_link: {
                AppUtils.copyToClipboard(shareUrl);
                break;
            }
            case R.id.ly_share_more_option: {
                AppUtils.shareText((Activity) context, shareContent, shareTitle);
                break;
            }
        }
        // Dismiss runs after any tap that passes the ready check, including an id that no case
        // matches.
        dismiss();
    }

    public ShareDialog(Context context) {
        // The dialog_bottom theme is the only one reachable from outside.
        this(context, R.style.dialog_bottom);
    }

    @SuppressLint("InflateParams")
    private ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The view is inflated without a parent; setCustomViewWithPadding then installs it with
        // zero padding.
        View view = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);
        view.findViewById(R.id.ly_share_qq).setOnClickListener(this);
        view.findViewById(R.id.ly_share_copy_link).setOnClickListener(this);
        view.findViewById(R.id.ly_share_more_option).setOnClickListener(this);
        view.findViewById(R.id.ly_share_sina_weibo).setOnClickListener(this);
        view.findViewById(R.id.ly_share_weichat).setOnClickListener(this);
        view.findViewById(R.id.ly_share_weichat_circle).setOnClickListener(this);
        setCustomViewWithPadding(view, 0);
    }

    private ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window attributes are changed in onCreate, after the window's layout parameters
        // exist. Only the width changes; for example, on a display 1080 px wide the sheet becomes
        // 1080 px wide and keeps its own height.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }

    /**
     * Can be called before or after the sheet is shown, because every tap reads the fields again.
     */
    public void setShareInfo(String shareTitle, String shareContent, String shareUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
    }

    private void shareToQq() {
    }

    private void shareToSinaWeibo() {
    }

    private void shareToWeChat() {
    }

    private void shareToWeChatCircle() {
    }
}
