/*
 * Decides what the launch screen shows and when it leaves. On init it first seeds the cache with
 * bundled JSON for the info index and the categories when their files are missing. It then looks
 * for a cached splash ad whose first item is unexpired and whose image under the cache's splash
 * folder is a valid image. If one is found, it swaps the default splash for an ad fragment and
 * sets adShown. A background task then reads adShown: with no ad it waits 800 ms and opens
 * MainActivity, and with an ad it does not navigate.
 */
package com.evsanor.shichengad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.evsanor.shichengad.MainApplication;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.bean.PageCategorysBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageAdBean;
import com.evsanor.shichengad.bean.page.PageInfoIndexBean;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.fragment.SplashAdFragment;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.FileCopier;
import com.evsanor.shichengad.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.frameSplash)
    FrameLayout mFlameSplash;


    @BindView(R.id.fl_content)
    FrameLayout mFlameContent;


    /**
     * Set on the main thread in initData before the background task is queued; that task reads it
     * to decide whether to navigate.
     */
    private boolean adShown;
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    // 检查并复制初始数据
    private void copyInitialDataFromAssets() {
        // 检查 infoIndex 数据
        File infoIndexFile = new File(getCacheDir() + "/" + "infoIndex.json");
        if (!infoIndexFile.exists()) {
            Reader reader = null;
            try {
                // 复制 infoIndex.json
                reader = new InputStreamReader(MainApplication.getInstance2().getAssets().open("first/infoIndex.json"),"UTF-8");
                // 解析assets中的json并写入缓存
                ResultBean<PageInfoIndexBean> data = AppExecutors.getGson()
                        .fromJson(reader, new TypeToken<ResultBean<PageInfoIndexBean>>() {}.getType());
                CacheUtils.saveObject(MainApplication.getInstance2(), "infoIndex.json", data);
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                FileCopier.closeQuietly(reader);
            }
        }

        // 检查 categorys 数据
        File categorysFile = new File(getCacheDir() + "/" + "categorys.json");
        if (!categorysFile.exists()) {
            Reader reader = null;
            try {
                // 复制 categorys.json
                reader = new InputStreamReader(MainApplication.getInstance2().getAssets().open("first/categorys.json"),"UTF-8");
                // 解析assets中的json并写入缓存
                PageCategorysBean data = AppExecutors.getGson()
                        .fromJson(reader, new TypeToken<PageCategorysBean>() {}.getType());
                CacheUtils.saveObject(MainApplication.getInstance2(), "categorys.json", data);
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                FileCopier.closeQuietly(reader);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        copyInitialDataFromAssets();
        PageAdBean pageAdBean = (PageAdBean) CacheUtils.readObject(MainApplication.getInstance2(), "splash", PageAdBean.class);
        // Only the first ad item is considered. A null bean, a null or empty item list, or a null
        // first item skips the ad and leaves the default splash visible.
        if (pageAdBean != null && pageAdBean.getItems() != null && !pageAdBean.getItems().isEmpty()
                && pageAdBean.getItems().get(0) != null) {
            if (!pageAdBean.getItems().get(0).isExpired()) {
                String imgurl = pageAdBean.getItems().get(0).getImgurl();
                // The cached image is named after the file-name part of the ad URL, with
                // "splashImg" used when that part is empty. For a URL ending in banner.jpg, the
                // lookup path is <cacheDir>/splash/banner.jpg.
                imgurl = StringUtils.getFileName(imgurl);
                if (imgurl.isEmpty()) {
                    imgurl = "splashImg";
                }
                String filePath;
                filePath = MainApplication.getInstance2().getCacheDir() + "/splash/" + imgurl;
                File file = new File(filePath);
                // The ad is shown only when this check passes; otherwise adShown stays false and
                // the 800 ms path runs.
                if (MediaUtils.isValidImage(this, filePath)) {
                    adShown = true;
                    mFlameSplash.setVisibility(View.GONE);
                    mFlameContent.setVisibility(View.VISIBLE);
                    addFragment(R.id.fl_content, SplashAdFragment.newInstance(pageAdBean.getItems().get(0)));
                }
            }
        }
        // Runs off the main thread, so the 800 ms sleep does not block the UI.
        AppExecutors.runInBackground(new Runnable() {
            @Override
            public void run() {
                waitAndNavigate();
                onInitComplete();
            }
        });
    }

    private void waitAndNavigate() {
        // 如果已经展示广告，直接返回，不进行页面跳转
        if (adShown) {
            return;
        }

        // 如果未展示广告，等待一段时间后跳转到 MainActivity
        try {
            // An interrupt ends the wait early, but navigation to MainActivity still happens.
            Thread.sleep(800);  // 等待800毫秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        goToMain();  // 跳转到 MainActivity
    }

    /**
     * Finishing removes the splash from the back stack, so pressing back in MainActivity does not
     * return to it.
     */
    private void goToMain(){
        MainActivity.start(this);
        finish();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void onInitComplete() {

    }
}
