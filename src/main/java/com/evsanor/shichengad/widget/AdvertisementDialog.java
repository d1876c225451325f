/*
 * Shows a centered dialog with a transparent background that holds one advertisement image loaded
 * with Glide. Tapping the image opens the first item's link in a web page, and the close button
 * dismisses the dialog. Callers construct it, pass the ad data and image URL through setAdData,
 * then call showAd. showAd styles the window, loads the image, shows the dialog, wires both click
 * targets and records the first item's image URL in app preferences.
 */
package com.evsanor.shichengad.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.signature.StringSignature;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.page.PageAdBean;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.ui.activity.WebActivity;

import java.util.UUID;

public class AdvertisementDialog extends Dialog implements View.OnClickListener {

    private ImageView adImage;
    private final Context context;
    private PageAdBean adData;
    private String imgUrl;

    public AdvertisementDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.view_dialog_advertisement);
        setCanceledOnTouchOutside(true);
    }

    public void setAdData(PageAdBean data, String imgUrl) {
        this.adData = data;
        this.imgUrl = imgUrl;
    }

    public void showAd() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_advertisement);
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        adImage = findViewById(R.id.iv_advertisement);
        // A fresh random UUID signature gives every load a distinct cache key, so Glide fetches
        // the image again instead of reusing a cached copy for the same URL.
        com.bumptech.glide.Glide.with(context).load(imgUrl)
                .signature(new StringSignature(
                        UUID.randomUUID().toString()))
                .fitCenter()
                .into(adImage);

        show();
        adImage.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // Stores the first item's image URL under a fixed key, so the item list must hold at least
        // one entry when showAd runs.
        AppPreferences.getInstance().putString("main_advertisement_last_imgid", adData.getItems().get(0).getImgurl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_advertisement:
                // Navigation happens only when adData is set and the first item has a non-empty
                // link; otherwise tapping the image does nothing and the dialog stays open.
                if (adData != null && !TextUtils.isEmpty(adData.getItems().get(0).getLink())) {
                    WebActivity.start(context, adData.getItems().get(0).getLink());
                }
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }
}
