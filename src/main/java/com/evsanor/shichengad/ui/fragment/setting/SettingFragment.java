/*
 * A settings screen that shows the cache size, update-notice and push switches backed by
 * AppPreferences, badges for a pending upgrade and for unopened feedback, and a logout row that is
 * visible only while logged in. initViews attaches the click and toggle listeners, initData sets
 * the switches from the stored preferences and computes the cache size, and onResume refreshes the
 * login-dependent rows and the feedback badge. When onVersionLoaded supplies a version,
 * requestExternalStorage starts the download if the storage permission is held. Otherwise it asks
 * for the permission, and EasyPermissions either re-runs that method after a grant or reaches
 * onPermissionsDenied.
 */
package com.evsanor.shichengad.ui.fragment.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.evsanor.shichengad.MainApplication;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.Version;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.main.update.DownloadService;
import com.evsanor.shichengad.main.update.UpdateManager;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.ui.activity.setting.AboutActivity;
import com.evsanor.shichengad.ui.activity.setting.FeedBackActivity;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.FileUtil;
import com.evsanor.shichengad.utils.FileUtils;
import com.evsanor.shichengad.widget.ToggleButton;
import com.tencent.bugly.beta.Beta;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SettingFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, UpdateManager.UpdateListener {

	@BindView(R.id.tv_cache_size)
	TextView mTvCacheSize;
	@BindView(R.id.rl_check_version)
	FrameLayout mRlCheck_version;
	@BindView(R.id.tb_update_notice)
	ToggleButton mTbDoubleClickUpdateNotice;
	@BindView(R.id.setting_line_top)
	View mSettingLineTop;
	@BindView(R.id.setting_line_bottom)
	View mSettingLineBottom;
	@BindView(R.id.tb_push)
	ToggleButton mTbDoubleClickPush;

	@BindView(R.id.rl_cancel)
	FrameLayout mCancel;

	@BindView(R.id.check_version_dot)
	TextView mTvCheckVersionDot;
	@BindView(R.id.feedback_dot)
	TextView mTvFeedbackDot;
    /**
     * Assigned in initViews; the push switch listener calls it, so it must be set before that
     * listener can fire.
     */
    private PushAgent pushAgent ;



	/**
	 * Sums the app's internal files and cache directories. On API 8 and above it also adds
	 * FileUtil's cache directory and the chat folder under Android/data/<package> on external
	 * storage.
	 */
	private void updateCacheSize() {
		File file1 = getHostActivity().getFilesDir();
		File file2 = getHostActivity().getCacheDir();
		long cacheSize = 0L;
		cacheSize += FileUtils.getFileSize(file1);
		cacheSize += FileUtils.getFileSize(file2);

		if (MainApplication.isApiLevelAtLeast(8)) {
			File file3 = FileUtil.getCacheDirectory(getHostActivity());
			// Without external storage this is file2 again, already counted.
			if (!file3.equals(file2)) cacheSize += FileUtils.getFileSize(file3);

			File file4 = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getApplicationInfo().packageName + "/chat/");
			cacheSize += FileUtils.getFileSize(file4);
		}

		// A zero total shows the literal "0KB" instead of being passed to formatFileSize.
		String cacheSizeText = cacheSize > 0 ? FileUtils.formatFileSize(cacheSize) : "0KB";
		mTvCacheSize.setText(cacheSizeText);
	}

	private void updateCheckVersionDot() {
		// Guards against a call after unbind has cleared the view fields. The badge shows whenever
		// Beta reports upgrade info.
		if (mTvCheckVersionDot == null) return;
		if (Beta.getUpgradeInfo() == null) {
			mTvCheckVersionDot.setVisibility(View.GONE);
		} else {
			mTvCheckVersionDot.setVisibility(View.VISIBLE);
		}
	}

	public static SettingFragment newInstance() {
		return new SettingFragment();
	}


	private void showClearCacheDialog() {
		DialogUtils.getConfirmDialog(getHostActivity(), "是否清空缓存?", new DialogInterface.OnClickListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BrowserUtils.clearBrowserData(true);
				// The label is reset directly to "0KB" rather than recomputed through
				// updateCacheSize.
				mTvCacheSize.setText("0KB");
			}
		}).show();
	}

	private void checkVersion() {
		new UpdateManager(getHostActivity(), true).checkUpdate();
	}

	/**
	 * Set by onVersionLoaded; requestExternalStorage reads its download URL, so it must be
	 * non-null before that method runs.
	 */
	private Version version;

	@Override
	public void onVersionLoaded(Version version) {
		// The version is stored first because the download step, which may run later after a
		// permission grant, reads the URL from this field.
		this.version = version;
		requestExternalStorage();
	}

	@Override
	protected void initData() {
		super.initData();
		if(AppPreferences.getInstance().isUpdateShow()){
			mTbDoubleClickUpdateNotice.check();
		}else{
			mTbDoubleClickUpdateNotice.uncheck();
		}
		if(AppPreferences.getInstance().isPushEnabled()){
			mTbDoubleClickPush.check();
		}else{
			mTbDoubleClickPush.uncheck();
		}

		updateCacheSize();
		updateCheckVersionDot();
	}

	@Override
	public void onClick(View v) {
		// Every row registered in initViews shares this listener, so the branch is chosen by view
		// id; ids not listed fall to default and do nothing.
		switch (v.getId()) {
			case R.id.rl_clean_cache:
				showClearCacheDialog();
				break;
			case R.id.rl_update_notice:
				// Tapping the update-notice row flips its switch rather than opening another
				// screen.
				mTbDoubleClickUpdateNotice.toggle();
				break;
			case R.id.rl_feedback:
				FeedBackActivity.start(context);
				break;
			case R.id.rl_about:
				AboutActivity.start(context);
				break;
			case R.id.rl_check_version:
				checkVersion();
				break;
			case R.id.rl_cancel:
				// Browser data is cleared with false before logging out. The completion callback
				// resets the cache label, shows a toast, and hides the logout row and its two
				// separator lines, matching the logged-out branch of onResume.
				BrowserUtils.clearBrowserData(false);
				AccountHelper.logout(mCancel, new Runnable() {
					@SuppressLint("SetTextI18n")
					@Override
					public void run() {
						mTvCacheSize.setText("0KB");
						PrefsToastApplication.showShortToastText(getString(R.string.logout_success_hint));
						mCancel.setVisibility(View.INVISIBLE);
						mSettingLineTop.setVisibility(View.INVISIBLE);
						mSettingLineBottom.setVisibility(View.INVISIBLE);
					}
				});
				break;

			default:
				break;
		}
	}

	private static final int STORAGE_REQUEST_CODE = 4;

	/**
	 * Left empty because EasyPermissions re-invokes requestExternalStorage, which is annotated
	 * with the same request code, after a grant.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

		// After a denial, the positive button opens this app's details page in system settings so
		// the permission can be granted there.
		DialogUtils.getConfirmDialog(getHostActivity(), "温馨提示", "需要开启存储权限才能下载安装，是否现在开启", "去开启", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getHostActivity().getPackageName(), null)));
					}
				}).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Hands the raw result to EasyPermissions, which dispatches to the two callbacks above and
		// to the annotated method.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecked on every resume because login state and the feedback-opened flag can change
		// while another screen is on top, such as after returning from FeedBackActivity or logging
		// out.
		if (!AccountHelper.isLogin()) {
			mCancel.setVisibility(View.INVISIBLE);
			mSettingLineTop.setVisibility(View.INVISIBLE);
			mSettingLineBottom.setVisibility(View.INVISIBLE);
		} else {
			mCancel.setVisibility(View.VISIBLE);
			mSettingLineTop.setVisibility(View.VISIBLE);
			mSettingLineBottom.setVisibility(View.VISIBLE);
		}

		if (!AppPreferences.getInstance().isFeedbackOpened()) {
			mTvFeedbackDot.setVisibility(View.VISIBLE);
		} else {
			mTvFeedbackDot.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		view.findViewById(R.id.rl_clean_cache).setOnClickListener(this);
		view.findViewById(R.id.rl_update_notice).setOnClickListener(this);
		view.findViewById(R.id.rl_feedback).setOnClickListener(this);
		view.findViewById(R.id.rl_about).setOnClickListener(this);
		view.findViewById(R.id.rl_check_version).setOnClickListener(this);
		mCancel.setOnClickListener(this);
		// Must be fetched before the push listener below can run, since that listener dereferences
		// pushAgent.
		pushAgent = MainApplication.getInstance2().getPushAgent();

		mTbDoubleClickUpdateNotice.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggleChanged(boolean on) {
				AppPreferences.getInstance().setUpdateShow(on);
			}
		});

        mTbDoubleClickPush.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // The preference is written only when PushAgent reports success. On failure the
                // switch is flipped back through post, with null checks, because the callback can
                // arrive after unbind has cleared the field.
                if (on) {
					pushAgent.enable(new IUmengCallback() {
						@Override
						public void onSuccess() {
							AppPreferences.getInstance().setPushEnabled(true);
						}

						@Override
						public void onFailure(String s, String s1) {
							if (mTbDoubleClickPush == null) return;
							mTbDoubleClickPush.post(new Runnable() {
								@Override
								public void run() {
									if (mTbDoubleClickPush != null) mTbDoubleClickPush.uncheck();
								}
							});
						}
					});
				} else {
					pushAgent.disable(new IUmengCallback() {
						@Override
						public void onSuccess() {
							AppPreferences.getInstance().setPushEnabled(false);
						}

						@Override
						public void onFailure(String s, String s1) {
							if (mTbDoubleClickPush == null) return;
							mTbDoubleClickPush.post(new Runnable() {
								@Override
								public void run() {
									if (mTbDoubleClickPush != null) mTbDoubleClickPush.check();
								}
							});
						}
					});
				}
            }
        });

		// Only the visible case is set here; onResume handles both cases on each resume.
		if (!AppPreferences.getInstance().isFeedbackOpened()) {
			mTvFeedbackDot.setVisibility(View.VISIBLE);
		}
	}

	@AfterPermissionGranted(STORAGE_REQUEST_CODE)
	@SuppressLint("InlinedApi")
	public void requestExternalStorage() {
		final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
		// Only READ_EXTERNAL_STORAGE is checked. If it is held, the download starts at once with
		// the stored version's URL.
		if (EasyPermissions.hasPermissions(getHostActivity(), permissions[0])) {
			DownloadService.startDownload(getHostActivity(), version.getDownloadurl());
		} else {
			// The rationale string is empty. After a grant, EasyPermissions calls this method
			// again and the check above then passes.
			EasyPermissions.requestPermissions(this, "", STORAGE_REQUEST_CODE, permissions);
		}
	}

}
