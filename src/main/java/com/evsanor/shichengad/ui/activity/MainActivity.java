package com.evsanor.shichengad.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.listener.RefreshListener;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.ui.activity.forum.ClipShowUrlActivity;
import com.evsanor.shichengad.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.fragment.forum.TweetPagerFragment;
import com.evsanor.shichengad.widget.nav.NavFragment;
import com.evsanor.shichengad.widget.nav.NavigationButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tab content above the bottom navigation (NavFragment).
 */
public class MainActivity extends BaseActivity implements NavFragment.OnNavigationReselectListener {

    public static final String ACTION_TWEET = "ACTION_TWEET";

    /** True while the main screen is in front, and while it exists. */
    public static boolean isShowing;
    public static boolean isRunning;

    /** Lets a tab consume the back key first. */
    public interface BackPressHandler {
        boolean handleBackPress();
    }

    private final List<BackPressHandler> mBackPressHandlers = new ArrayList<>();
    private NavFragment mNavBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        isRunning = true;
        FragmentManager manager = getSupportFragmentManager();
        mNavBar = (NavFragment) manager.findFragmentById(R.id.fl_nav);
        mNavBar.setup(this, manager, R.id.main_container, this);
        handleIntent(getIntent());
        MainStartup.run(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && ACTION_TWEET.equals(intent.getAction())) {
            mNavBar.select(0);
            // A tab that already exists shows its first page, 最新 (a reselect only refreshes).
            Fragment tweet = getSupportFragmentManager().findFragmentByTag(TweetPagerFragment.class.getName());
            if (tweet != null) {
                ((TweetPagerFragment) tweet).showFirstPage();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
    }

    /**
     * The main screen in front: with relate-clip on, a link (http or https) copied elsewhere is
     * offered in ClipShowUrlActivity, once per link (it is remembered as the last share URL). Read
     * here rather than in onResume: from Android 10 only the window with the focus reads the clipboard.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        AppPreferences prefs = AppPreferences.getInstance(this);
        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        String url = clip == null || clip.getItemCount() == 0 ? "" : clip.getItemAt(0).coerceToText(this).toString().trim();
        if (prefs.isRelateClip() && url.matches("https?://\\S+") && !url.equals(prefs.getLastShareUrl())) {
            prefs.setLastShareUrl(url);
            startActivity(new Intent(this, ClipShowUrlActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public void onReselect(NavigationButton navigationButton) {
        Fragment fragment = navigationButton.getFragment();
        if (fragment instanceof RefreshListener) {
            ((RefreshListener) fragment).onRefresh();
        }
    }

    @Override
    public void onPostClick() {
        if (!AccountHelper.isLogin()) {
            LoginActivity.start(this);
            return;
        }
        PostSelectForumActivity.start(this);
    }

    public void addBackPressHandler(BackPressHandler handler) {
        mBackPressHandlers.add(handler);
    }

    /** Hides the bottom navigation while the keyboard or a full-screen panel is up. */
    public void setKeyboardShowing(boolean showing) {
        findViewById(R.id.fl_nav).setVisibility(showing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        for (BackPressHandler handler : mBackPressHandlers) {
            if (handler.handleBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
