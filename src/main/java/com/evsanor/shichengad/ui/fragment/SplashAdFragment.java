package com.evsanor.shichengad.ui.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.AdBean;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.utils.UrlRouter;
import com.evsanor.shichengad.widget.CountDownView;

/**
 * The splash ad: the cached ad image with a skip countdown. When the countdown ends, or the ad is
 * skipped or tapped, the main screen opens; a tap on the ad also opens the ad's link.
 */
public class SplashAdFragment extends BaseFragment implements CountDownView.FinishListener {

    ImageView mImageAd;
    CountDownView mCountDownView;

    private AdBean mAdBean;
    private boolean mDone;

    public static SplashAdFragment newInstance(AdBean adBean) {
        SplashAdFragment fragment = new SplashAdFragment();
        Bundle args = new Bundle();
        args.putSerializable("ad", adBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash_ad;
    }

    @Override
    protected void handleArguments(Bundle args) {
        mAdBean = (AdBean) args.getSerializable("ad");
    }

    @Override
    protected void initViews(View rootView) {
        String name = StringUtils.getFileName(mAdBean.getImgurl());
        String path = context.getCacheDir() + "/splash/" + (name.isEmpty() ? "splashImg" : name);
        mImageAd.setImageBitmap(BitmapFactory.decodeFile(path));
        mCountDownView.setListener(this);
        // 跳过 goes to the main screen only; without its own listener the tap reached iv_ad's link.
        mCountDownView.setOnClickListener(v -> goMain());
        mCountDownView.start();
    }

    void onClick(View view) {
        Activity activity = getActivity();
        mCountDownView.stop();
        goMain();
        if (activity != null && !TextUtils.isEmpty(mAdBean.getLink())) {
            UrlRouter.openUrl(activity, mAdBean.getLink());
        }
    }

    @Override
    public void onFinish() {
        goMain();
    }

    private void goMain() {
        Activity activity = getActivity();
        if (mDone || activity == null) {
            return;
        }
        mDone = true;
        MainActivity.start(activity);
        activity.finish();
    }
}
