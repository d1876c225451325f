/*
 * Shows the member panel for the signed-in user, or a logged-out prompt, and sends taps to member,
 * setting and thread screens. On start it draws the user cached in AccountHelper, then, if the
 * network is up, calls SgcnApi for a fresh profile: userInfoHandler parses it, redraws the panel,
 * updates the cache and stops the pull-to-refresh spinner. A parallel notices request logs the
 * user out locally when the server reports no user. Editing the avatar picks one cropped image,
 * uploads it, appends a random query to the stored avatar URLs so the new image reloads, and
 * deletes the temporary file. The upload callbacks share avatarFile and progressDialog5, and
 * onResume/onPause/onDestroy drive the optional banner ad and redraw the panel from the cache.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppPrefs;
import com.evsanor.shichengad.GadSettingManager;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageUserSpaceBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.listener.RefreshListener;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.main.media.image.MediaPicker;
import com.evsanor.shichengad.main.notice.NoticeBean;
import com.evsanor.shichengad.main.notice.NoticeManager;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.ui.activity.member.BindInfoActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.activity.member.UserFavoriteActivity;
import com.evsanor.shichengad.ui.activity.member.UserFriendActivity;
import com.evsanor.shichengad.ui.activity.member.UserMessageActivity;
import com.evsanor.shichengad.ui.activity.member.UserPostActivity;
import com.evsanor.shichengad.ui.activity.member.UserThreadActivity;
import com.evsanor.shichengad.ui.activity.setting.SettingActivity;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.ScreenUtils;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;
import com.evsanor.shichengad.widget.ToastUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, NoticeManager.NoticeNotify, RefreshListener, RecyclerRefreshLayout.OnRefreshListener {
    /**
     * Set when an upload starts; cleared by that upload's onFinish and again on every onResume.
     */
    private boolean avatarUploading;
    /**
     * One progress dialog shared by the avatar upload and the profile refresh; showProgressDialog
     * creates it lazily, and both handlers' onFinish dismiss it.
     */
    private ProgressDialog progressDialog5;
    /**
     * File most recently passed to uploadAvatar, which deleteAvatarFile removes. Starting a second
     * upload before the first ends replaces this reference.
     */
    private File avatarFile;
    /**
     * Set by refreshUserInfo and cleared by either callback of userInfoHandler.
     */
    private boolean loading;
    @BindView(R.id.logined_1)
    LinearLayout mLinerLogined1;
    @BindView(R.id.un_login_1)
    LinearLayout mLinerUnLogin1;
    @BindView(R.id.iv_avatar)
    AvatarView mAvatar;
    @BindView(R.id.tv_edit_avatar)
    TextView mTvEditAvatar;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.tv_groupname)
    TextView mTvGroupName;
    @BindView(R.id.tv_admingroup)
    TextView mTvAdminGroup;
    @BindView(R.id.tv_friend)
    TextView mTvFriend;
    @BindView(R.id.tv_posts)
    TextView mTvPosts;
    @BindView(R.id.tv_favorite)
    TextView mTvFavorite;
    @BindView(R.id.tv_threads)
    TextView mTvThreads;
    @BindView(R.id.iv_logo_setting)
    ImageView mIvLogoSetting;//设置点击按钮

    @BindView(R.id.rl_show_my_info)
    LinearLayout mRlShowInfo;
    @BindView(R.id.ll_gad_banner)
    LinearLayout mLLGADBanner;
    @BindView(R.id.user_info_notice_message)
    TextView mMesView;//消息

    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout mRefreshLayout;//下拉刷新控件

    /**
     * Last user drawn by showUserInfo; the avatar tap reads it to open the large image.
     * showLoggedOutState does not clear it.
     */
    private UserBean user;//当前用户
    /**
     * Stays null when the banner is switched off, so the lifecycle calls below check for null
     * first.
     */
    private AdView adView;


    /**
     * Binds the notice callback so onNoticeArrived can update the message badge. loadUserInfo then
     * draws the cached user and may start a network refresh.
     */
    @Override
    protected void initData() {
        super.initData();
        NoticeManager.bindNotify(this);

        loadUserInfo();
        updateSettingDot();
        initAdBanner();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The cached user is drawn at once, so the panel is filled before any network reply
        // arrives.
        if (AccountHelper.isLogin()) {
            //已经登录
            showUserInfo(AccountHelper.getUser());
            refreshIfLoggedIn();
        } else {
            showLoggedOutState();
        }
    }

    /**
     * 已登录，则刷新信息
     */
    private void refreshIfLoggedIn() {
        // With no network or no login the spinner is never started, so no handler has to stop it.
        if (AppUtils.isNetworkAvailable() && AccountHelper.isLogin()) {
            //网络可用，并且已经登陆
            mRefreshLayout.setRefreshing(true);//打开刷新
            //刷新用户信息
            refreshUserInfo();
        }
    }

    /**
     * 显示用户的个人中心信息
     */
    private void showUserInfo(UserBean user) {
        // AvatarView takes an Author, so the uid, name and avatar URL are copied into one.
        Author author = new Author();
        author.setUid(user.getUid());
        author.setUsername(user.getUsername());
        author.setAvatar(user.getAvatar());
        mAvatar.setup(author, true);
        mAvatar.setVisibility(View.VISIBLE);
        mTvEditAvatar.setVisibility(View.VISIBLE);
        mTvUsername.setText(user.getUsername());
        mTvUsername.setVisibility(View.VISIBLE);
        mTvUsername.setTextSize(20);

        mLinerLogined1.setVisibility(View.VISIBLE);
        mLinerUnLogin1.setVisibility(View.GONE);

        // These three rows are only made visible here; hiding them happens in showLoggedOutState.
        // A credit value below zero leaves the row as it was.
        if (user.getCredits() >= 0) {
            mTvCredit.setText("积分：" + user.getCredits());
            mTvCredit.setVisibility(View.VISIBLE);
        }

        // getGroup() is dereferenced without a null check, so the profile must carry a group
        // object.
        if (user.getGroup().getGrouptitle() != null) {
            mTvGroupName.setText("用户组：" + user.getGroup().getGrouptitle());
            mTvGroupName.setVisibility(View.VISIBLE);
        }

        if (user.getAdminid() > 0) {
            mTvAdminGroup.setText("管理组：" + user.getAdmingroup());
            mTvAdminGroup.setVisibility(View.VISIBLE);
        }

        mTvThreads.setText(formatCount(user.getThreads()));
        mTvPosts.setText(formatCount(user.getPosts()));
        mTvFavorite.setText(formatCount(user.getFavorite()));
        mTvFriend.setText(formatCount(user.getFriends()));

        this.user = user;
    }

    /**
     * 格式化数量，超过1000时以k显示
     */
    private String formatCount(long cn) {
        // Values up to 1000 are shown as-is, and larger ones are truncated to one decimal in
        // thousands. For example 1234 gives cn=12, num1=2, num2=1, so "1.2k". 1999 gives "1.9k"
        // because the digits are truncated, not rounded. 25000 gives num1=0, so "25k". 12345 gives
        // num2=12, which is over 9, so the decimal is dropped: "12k".
        if (cn > 1000) {
            cn = cn / 100;
            int num1 = (int) cn % 10;
            cn = cn / 10;
            int num2 = (int) cn;
            if (num2 > 9 || num1 == 0) {
                return num2 + "k";
            }
            return num2 + "." + num1 + "k";
        }
        return String.valueOf(cn);
    }

    /**
     * 未登录状态
     */
    private void showLoggedOutState() {
        // INVISIBLE keeps the space these views take, so the header does not shift between states.
        // The counters keep their last values.
        mAvatar.setImageResource(R.mipmap.widget_default_face);
        mTvUsername.setText(R.string.user_hint_login);
        mTvUsername.setTextSize(16);
        mLinerLogined1.setVisibility(View.GONE);
        mLinerUnLogin1.setVisibility(View.VISIBLE);
        mTvCredit.setVisibility(View.INVISIBLE);
        mTvGroupName.setVisibility(View.INVISIBLE);
        mTvAdminGroup.setVisibility(View.INVISIBLE);
        mTvEditAvatar.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击事件
     */
    @Override
    @OnClick({R.id.ly_friend, R.id.ly_posts, R.id.ly_favorite, R.id.ly_threads, R.id.tv_edit_avatar, R.id.iv_avatar, R.id.rl_message,
            R.id.rl_my_bind, R.id.rl_my_threads, R.id.iv_logo_setting, R.id.rl_shouze, R.id.rl_advert, R.id.rl_contactus,
            2131361948, 2131362948})
    public void onClick(View v) {
        // The first four ids work without a login. Every other id needs a login and otherwise
        // opens LoginActivity. The two numeric ids in @OnClick match no case, so they reach the
        // inner default.
        switch (v.getId()) {
            case R.id.iv_logo_setting:
                SettingActivity.show(context);
                break;
            case R.id.rl_shouze:
                BrowserUtils.openThread(context, 15547281);
                break;
            case R.id.rl_advert:
                BrowserUtils.openThread(context, 15574525);
                break;
            case R.id.rl_contactus:
                BrowserUtils.openThread(context, 15547281);
                break;
            default:
                //登陆了
                if (AccountHelper.isLogin()) {
                    switch (v.getId()) {
                        case R.id.ly_friend://好友
                            UserFriendActivity.launch(context, AccountHelper.getUserId());
                            break;
                        case R.id.ly_favorite://收藏
                            UserFavoriteActivity.launch(context, AccountHelper.getUserId());
                            break;
                        case R.id.ly_posts://回复
                            UserPostActivity.start(context, AccountHelper.getUserId());
                            break;
                        case R.id.ly_threads://主题
                            UserThreadActivity.start(context, AccountHelper.getUserId());
                            break;
                        case R.id.rl_my_threads://我的主题
                            UserThreadActivity.start(context, AccountHelper.getUserId());
                            break;
                        case R.id.iv_avatar:
                            // A random query parameter makes each image URL unique, so the viewer
                            // loads the image fresh.
                            if (user != null && !TextUtils.isEmpty(user.getAvatar()))
                                BrowserUtils.showImage(getHostActivity(), user.getAvatarBig() + "&random=" + Math.random());
                            //点击跳转到大图
                            break;
                        case R.id.rl_my_bind:
                            BindInfoActivity.start(context);
                            break;
                        case R.id.rl_message://短消息
                            UserMessageActivity.start(context);
                            break;
                        case R.id.tv_edit_avatar:
                            // Picker limited to one image, with the camera allowed and a 900x900
                            // crop. The callback reads paths[0], so it expects at least one path.
                            SelectImageActivity.show(getContext(), new MediaPicker.ImagePickerBuilder().setSelectCount(1).setHasCamera(true).setCropSize(900, 900).setCallback(new MediaPicker.ImageSelectCallback() {
                                @Override
                                public void doSelected(String[] paths) {
                                    String avatarPath = paths[0];//返回一张图片
                                    uploadAvatar(new File(avatarPath));
                                }
                            }).build());
                            break;
                        default:
                            break;
                    }
                } else {
                    // Any login-only target goes to the login screen instead.
                    LoginActivity.start(getHostActivity());
                }
                break;
        }
    }


    /**
     * 刷新用户信息并检查登录状态
     */
    @Override
    public void refreshUserInfo() {
        // Sends two independent requests. The profile reply goes through the shared
        // userInfoHandler, which stops the spinner. The notices reply is used only to check
        // whether the server still sees a logged-in user.
        loading = true;
        SgcnApi.getMyProfile("1", userInfoHandler);
        SgcnApi.getNotices("1", new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String content) {
                if (!TextUtils.isEmpty(content)) {
                    try {
                        Type type = new TypeToken<ResultBean>() {
                        }.getType();
                        ResultBean resultBean = new Gson().fromJson(content, type);
                        LogUtils.logDebug("MyFragment-getNotice-ResultBean", resultBean.toString());
                        // A successful reply with uid 0, while the local uid is above 0, means the
                        // server session is gone. Browser data is cleared, then the local logout
                        // runs and redraws the logged-out state in its callback.
                        if (resultBean.isSuccess() && resultBean.getUid() == 0) {
                            if (AccountHelper.getUserId() > 0) {//服务器已不认为登录，但本地仍为登录状态
                                BrowserUtils.clearBrowserData(false);
                                AccountHelper.logout(mAvatar, new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void run() {
                                        showLoggedOutState();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors go to the empty onFailure below, so a malformed notices
                        // reply changes nothing.
                        onFailure(i, headers, content, e.fillInStackTrace());
                    }
                } else {
                    onFailure(i, headers, content, null);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }


    /**
     * 本地的任何改变都去到此处更新数据
     */
    @Override
    public void onResume() {
        // The panel is redrawn from the AccountHelper cache on every resume, so changes made on
        // other screens show up. A network refresh runs only when AppPrefs asks for it.
        super.onResume();
        if (adView != null) adView.resume();

        // The upload flag is reset on each resume. An upload that is still running deletes its file
        // in onSuccess or onFailure regardless of the flag.
        avatarUploading = false;
        //显示用户信息
        if (AccountHelper.isLogin()) {
            showUserInfo(AccountHelper.getUser());
        } else {
            showLoggedOutState();
        }
        if (AppPrefs.isNeedRefresh(context)) {
            refreshUserInfo();
            // The flag is cleared as soon as the request is sent, not when it completes.
            AppPrefs.setNeedRefreshMy(context, false);
        }
        // Shows the dot while feedback has not been opened. Shows the plain icon when feedback was
        // opened and there is no upgrade info. Otherwise the icon set by updateSettingDot stays.
        if (!AppPreferences.getInstance().isFeedbackOpened()) {
            mIvLogoSetting.setImageResource(R.mipmap.btn_my_setting_gray_dot);
        } else if (Beta.getUpgradeInfo() == null) {
            mIvLogoSetting.setImageResource(R.mipmap.btn_my_setting_gray);
        }


    }

    @Override
    public void onDestroy() {
        // Unbinds the notice callback bound in initData and releases the ad.
        super.onDestroy();
        if (adView != null) adView.destroy();

        NoticeManager.unBindNotify(this);
    }

    /**
     * 收到通知时刷新消息数
     */
    @Override
    public void onNoticeArrived(NoticeBean noticeBean) {
        LogUtils.logDebug("MyFragment", "onNoticeArrived,NoticeBean:" + noticeBean.toString());
        // Null check guards against a notice arriving after the views were unbound.
        if (mMesView != null) {
            int allCount = noticeBean.getNewmessage();
            LogUtils.logDebug("MyFragment", "onNoticeArrived,allCount:" + allCount);
            // The badge is hidden for zero or a negative count. The text is set either way.
            mMesView.setVisibility((allCount > 0) ? View.VISIBLE : View.GONE);
            mMesView.setText(String.valueOf(allCount));
        }
    }

    /**
     * 再次点击"我的"标签时刷新
     */
    @Override
    public void onRefresh() {
        // Tapping the tab again and pulling down both use refreshIfLoggedIn, so both need a login
        // and a network connection.
        refreshIfLoggedIn();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshing() {
        refreshIfLoggedIn();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrollToBottom() {

    }


    /**
     * One handler instance is reused by every refresh. Both onFailure and onFinish stop the
     * spinner; onFinish also follows onSuccess, so the spinner stops on every outcome.
     */
    private com.loopj.android.http.TextHttpResponseHandler userInfoHandler = new com.loopj.android.http.TextHttpResponseHandler() {

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            mRefreshLayout.onComplete();
            loading = false;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mRefreshLayout.onComplete();
            loading = false;
            if (progressDialog5 != null && progressDialog5.isShowing()) {
                progressDialog5.dismiss();
            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            LogUtils.logDebug("login-responseString", s);
            try {
                Type type = new TypeToken<ResultBean<PageUserSpaceBean>>() {
                }.getType();
                ResultBean<PageUserSpaceBean> resultBean = AppExecutors.getGson().fromJson(s, type);

                // When isSuccess is false nothing is redrawn, and only onFinish cleans up. A null
                // result or user throws and is passed to onFailure.
                if (resultBean.isSuccess()) {
                    PageUserSpaceBean pageUserSpaceBean = resultBean.getResult();
                    //用户信息
                    UserBean user = pageUserSpaceBean.getUser();
                    showUserInfo(user);
                    //保存用户信息
                    AccountHelper.updateUserCache(user);
                }

            } catch (Exception e) {
                e.printStackTrace();
                onFailure(i, headers, s, e);
            }
        }
    };

    /**
     * 上传头像，删除上传文件
     */
    private void uploadAvatar(File file) {

        // A null, missing or empty file shows a toast and sends nothing, so avatarUploading and
        // avatarFile keep their old values.
        if (file == null || !file.exists() || file.length() == 0) {
            PrefsToastApplication.showShortToastText(getString(R.string.title_icon_null));
            return;
        }
        avatarUploading = true;
        avatarFile = file;
        SgcnApi.uploadAvatar(file, "1", new com.loopj.android.http.TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // The file is deleted on failure too, so a failed upload leaves no temporary image
                // behind.
                Toast.makeText(getHostActivity(), R.string.title_update_fail_status, Toast.LENGTH_SHORT).show();
                deleteAvatarFile();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after onSuccess or onFailure, which delete the file themselves.
                if (avatarUploading) {
                    avatarUploading = false;
                }
                if (progressDialog5 != null && progressDialog5.isShowing()) {
                    progressDialog5.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears when the request starts and is dismissed in onFinish.
                showProgressDialog(R.string.title_updating_user_avatar);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtils.logDebug("uploadAvatar->responseString", s);
                try {
                    Type type = new TypeToken<ResultBean<MsgBean>>() {
                    }.getType();
                    ResultBean<MsgBean> result = AppExecutors.getGson().fromJson(s, type);
                    // If the outer result fails, no toast is shown, but the file is still deleted
                    // below. An inner MsgBean failure shows upload_fail.
                    if (result.isSuccess()) {
                        MsgBean msgBean = result.getResult();
                        if (msgBean != null && msgBean.isSuccess()) {
                            //获取用户信息
                            AccountHelper.getUser();

                            //给头像地址加随机参数，使新头像重新加载
                            UserBean userBean = AccountHelper.getUser();
                            // Each URL gets its own random value, so AvatarView and the image
                            // viewer see new URLs and fetch the new avatar.
                            userBean.setAvatar(userBean.getAvatar() + "&random=" + Math.random());
                            userBean.setAvatarBig(userBean.getAvatarBig() + "&random=" + Math.random());
                            AccountHelper.updateUserCache(userBean);

                            //重新加载头像显示
                            showUserInfo(AccountHelper.getUser());

                            ToastUtils.showToastRes(context, R.string.upload_success);
                        } else {
                            ToastUtils.showToastRes(context, R.string.upload_fail);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(i, headers, s, e);
                }
                //上传完成后，删除上传生成的文件
                deleteAvatarFile();
            }
        });

    }

    /**
     * 删除上传的头像文件
     */
    private void deleteAvatarFile() {
        // The exists check makes repeated calls harmless. The result of delete is not checked.
        if (avatarFile != null && avatarFile.exists()) {
            avatarFile.delete();
        }
    }

    /**
     * 弹出进度对话框
     */
    public ProgressDialog showProgressDialog(int resId) {
        // The dialog is built once, tied to the host activity at that moment. Later calls only
        // change its message and show it again.
        String msg = getResources().getString(resId);
        if (progressDialog5 == null) {
            progressDialog5 = DialogUtils.createProgressDialog(getHostActivity(), msg);
        }
        progressDialog5.setMessage(msg);
        progressDialog5.show();
        return progressDialog5;
    }


    /**
     * 联网加载广告，布局
     */
    private void initAdBanner() {
        // Runs only when the settings enable the bottom banner. MATCH_PARENT is -1, the same value
        // AdSize uses for full width, and the height comes from the same settings.
        if (GadSettingManager.getInstance(context).isMyBottomBannerOpen()) {
            adView = new AdView(context);
            adView.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, GadSettingManager.getInstance(context).getMyBottomBannerHeight()));
            String gad_ID = "YOUR_AD_UNIT_ID";
            adView.setAdUnitId(gad_ID);
            // Clearing the container first means a second initData call leaves only one ad view in
            // it.
            mLLGADBanner.removeAllViews();
            mLLGADBanner.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // On failure the container is hidden and emptied, so no blank space stays
                    // below the panel.
                    mLLGADBanner.setVisibility(View.GONE);
                    mLLGADBanner.removeAllViews();
                    LogUtils.logDebug("MyFragment", "GAD fail to load:" + adError.getMessage());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mLLGADBanner.setVisibility(View.VISIBLE);
                    LogUtils.logDebug("MyFragment", "GAD success load");
                }
            });
        } else {
            // With the banner off, adView stays null, so the resume, pause and destroy calls skip
            // it.
            mLLGADBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Also redraws the logged-out state if a logout happened while this screen was showing.
        super.onPause();
        if (adView != null)
            adView.pause();

        if (!AccountHelper.isLogin()) showLoggedOutState();
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Registers this fragment so that a pull calls onRefreshing. The spinner starts at 160 px
        // and stops at 360 px.
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        mRefreshLayout.setProgressViewOffset(false, 160, 360);
    }

    /**
     * 更新设置图标的红点
     */
    private void updateSettingDot() {
        // Returns early before the views are bound. Shows the dot when feedback has not been
        // opened or an upgrade is available; otherwise the icon keeps its layout default.
        if (mIvLogoSetting == null) {
            return;
        }
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (!AppPreferences.getInstance().isFeedbackOpened()) {
            mIvLogoSetting.setImageResource(R.mipmap.btn_my_setting_gray_dot);
        }
        if (upgradeInfo == null) {
            return;
        }
        //有新版本时显示红点
        mIvLogoSetting.setImageResource(R.mipmap.btn_my_setting_gray_dot);
    }

    /**
     * 顶部留出状态栏高度的间距
     */
    private void applyStatusBarPadding2() {
        // Sets the top padding to the status bar height so the header sits below the status bar.
        if (mRlShowInfo != null) {
            mRlShowInfo.setPadding(mRlShowInfo.getLeft(), ScreenUtils.getStatusBarHeight(getContext()), mRlShowInfo.getRight(), mRlShowInfo.getBottom());
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies every view bound with @BindView above.
        return R.layout.fragment_member;
    }

}
