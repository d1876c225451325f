/*
 * Drives the settings screen end to end under Robolectric, each test opening its own AppRunner in
 * try-with-resources so it is closed when the test ends. openSettings is the shared route from app
 * start to SettingActivity, and table reads a copy of one server table. The tests then click
 * views, answer dialogs and pickers, and check AppPreferences, toasts, started intents and stored
 * server rows. Steps that finish after the click returns go through runner.waitFor or runner.idle
 * before anything is asserted. The update test edits the server's version row under the store's
 * lock to move between a newer version code and an equal one.
 */
package com.evsanor.shichengad.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.main.update.DownloadService;
import com.evsanor.shichengad.main.update.UpdateActivity;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.WebActivity;
import com.evsanor.shichengad.ui.activity.setting.AboutActivity;
import com.evsanor.shichengad.ui.activity.setting.FeedBackActivity;
import com.evsanor.shichengad.ui.activity.setting.SettingActivity;
import com.evsanor.shichengad.utils.FileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /** App start, main screen, the "my" tab, its gear: the settings screen. */
    private static SettingActivity openSettings(AppRunner runner) throws Exception {
        // Every test starts from launch; followTo then waits for MainActivity to come up before
        // the tab is touched.
        runner.launch();
        MainActivity main = runner.followTo(MainActivity.class, 10000);
        main.findViewById(R.id.nav_item_my).performClick();
        // The gear is looked up only once the "my" tab's views exist, because clicking the result
        // of a failed findViewById would throw.
        runner.waitFor(() -> main.findViewById(R.id.iv_logo_setting) != null, 5000);
        main.findViewById(R.id.iv_logo_setting).performClick();
        return runner.followTo(SettingActivity.class, 5000);
    }

    /**
     * Takes a deep copy while holding the store's lock, so the asserts read a fixed snapshot even
     * if the server writes to the table afterwards.
     */
    private static JsonArray table(AppRunner runner, String name) {
        synchronized (runner.server.store()) {
            return runner.server.store().table(name).deepCopy();
        }
    }

    @Test
    public void settingsShowAndClearTheCacheSwitchPushAndUpdateNoticeAndLogOut() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            runner.login("alice", "alice123");
            // A file of 300 * 1024 = 307200 zero bytes in the cache dir gives the shown size a
            // nonzero part and leaves a file whose deletion proves that clearing worked.
            File cached = new File(runner.app.getCacheDir(), "settings-test.bin");
            try (FileOutputStream out = new FileOutputStream(cached)) {
                out.write(new byte[300 * 1024]);
            }
            // The expected label below is built with the same FileUtils helpers, so the test does
            // not depend on how sizes are formatted.
            SettingActivity settings = openSettings(runner);
            TextView size = settings.findViewById(R.id.tv_cache_size);
            // no external storage here: the cache folder is counted once
            assertEquals(FileUtils.formatFileSize(FileUtils.getFileSize(runner.app.getFilesDir()) + FileUtils.getFileSize(runner.app.getCacheDir())),
                    size.getText().toString());

            // Clearing asks first: the positive button of the newest AlertDialog confirms, and
            // idle lets the deletion and the label update run before the checks.
            settings.findViewById(R.id.rl_clean_cache).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            runner.idle();
            assertFalse(cached.exists());
            assertEquals("0KB", size.getText().toString());

            // Each tap flips both the stored preference and the push agent, and the second tap
            // leaves push enabled again.
            settings.findViewById(R.id.tb_push).performClick();
            assertFalse(AppPreferences.getInstance().isPushEnabled());
            assertFalse(PushAgent.getInstance(runner.app).isEnabled());
            settings.findViewById(R.id.tb_push).performClick();
            assertTrue(AppPreferences.getInstance().isPushEnabled() && PushAgent.getInstance(runner.app).isEnabled());
            // The update-notice row toggles isUpdateShow the same way, two taps returning it to
            // true.
            settings.findViewById(R.id.rl_update_notice).performClick();
            assertFalse(AppPreferences.getInstance().isUpdateShow());
            settings.findViewById(R.id.rl_update_notice).performClick();
            assertTrue(AppPreferences.getInstance().isUpdateShow());

            // The log-out row is visible only while logged in. The wait keys on it turning
            // INVISIBLE before the account state and the toast are checked.
            View logout = settings.findViewById(R.id.rl_cancel);
            assertEquals(View.VISIBLE, logout.getVisibility());
            logout.performClick();
            runner.waitFor(() -> logout.getVisibility() == View.INVISIBLE, 2000);
            assertFalse(AccountHelper.isLogin());
            assertEquals(settings.getString(R.string.logout_success_hint), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicyOfTheServer() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            SettingActivity settings = openSettings(runner);
            settings.findViewById(R.id.rl_about).performClick();
            AboutActivity about = runner.followTo(AboutActivity.class, 5000);
            // The version name and code are shown together. 210702614 is the code the update test
            // treats as the installed version.
            assertEquals("2.3.52 (210702614)", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
            assertEquals("https://www.forum-site.example/", ((TextView) about.findViewById(R.id.tv_weburl)).getText().toString());

            about.findViewById(R.id.rl_goScore).performClick();
            // getNextStartedActivity hands back the market intent that the score row started, and
            // the URI names this package.
            Intent market = shadowOf(runner.app).getNextStartedActivity();
            runner.idle();
            assertEquals("market://details?id=com.evsanor.shichengad", market.getDataString());

            // The privacy row needs AppConfig's privacy_policy setting, so the test waits until
            // that value is present before tapping.
            runner.waitFor(() -> AppConfig.getInstance(runner.app).get("privacy_policy") != null, 5000);
            about.findViewById(R.id.rl_privacy_policies).performClick();
            WebActivity web = runner.followTo(WebActivity.class, 5000);
            // AppConfig fetches the settings once per process, so after an earlier test they are its server's
            assertTrue(web.getIntent().getStringExtra("url").matches("http://127\\.0\\.0\\.1:[0-9]+/files/privacy\\.html"));
            // The URL is matched only by pattern because the port varies. The page is then fetched
            // straight from this runner's server to check that it is served as HTML and contains
            // the expected title text.
            java.net.URLConnection page = new java.net.URL(runner.server.rootUrl() + "files/privacy.html").openConnection();
            assertTrue(page.getContentType().startsWith("text/html"));
            assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("用户协议与隐私政策"));
        }
    }

    /** The "add picture" button and a gallery answering with a small PNG. */
    private static void pickPicture(AppRunner runner, FeedBackActivity feedback) throws Exception {
        // The add button starts a picker for a result, which is read below with
        // getNextStartedActivityForResult.
        feedback.findViewById(R.id.iv_add).performClick();
        // The stream is registered for this content URI before receiveResult, so it can be read
        // when the activity handles the returned URI.
        Uri picture = Uri.parse("content://gallery.test/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 RGB image encoded as PNG in memory. The supplier builds a new stream from the same
        // bytes on each call.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(runner.app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker is answered with RESULT_OK and the URI. The clear button becoming visible
        // shows that the picture was accepted.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_clear_img).getVisibility());
    }

    @Test
    public void feedbackWithTypeTextAndPictureIsStoredOnTheServer() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            runner.login("bob", "bob12345");
            SettingActivity settings = openSettings(runner);
            settings.findViewById(R.id.rl_feedback).performClick();
            FeedBackActivity feedback = runner.followTo(FeedBackActivity.class, 5000);
            // Opening the feedback screen sets the feedback-opened flag in AppPreferences.
            assertTrue(AppPreferences.getInstance().isFeedbackOpened());

            // Choosing rb_suggest is what makes the stored error_type 0.
            feedback.findViewById(R.id.rb_suggest).performClick();
            ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("设置页的字太小");
            pickPicture(runner, feedback);

            // Menu item 1 sends. The activity finishing marks the send as done, so the stored row
            // is read only after that.
            shadowOf(feedback).clickMenuItem(1);
            runner.waitFor(feedback::isFinishing, 5000);
            JsonObject stored = table(runner, "feedbacks").get(0).getAsJsonObject();
            assertEquals("设置页的字太小", stored.get("message").getAsString());
            assertEquals(0, stored.get("error_type").getAsInt());
            // The attachment must be a URL under the server's files/, which shows that the picture
            // was uploaded before the row was written.
            assertTrue(stored.get("attachments").getAsString().startsWith(runner.server.rootUrl() + "files/"));
            assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void feedbackPictureNeedsALoginAndIsLeftOutOnceCleared() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // Logged out, the picture upload fails. The test waits for the failure toast and
            // checks that no feedback row was written.
            AccountHelper.logout(null, null);
            SettingActivity settings = openSettings(runner);
            settings.findViewById(R.id.rl_feedback).performClick();
            FeedBackActivity feedback = runner.followTo(FeedBackActivity.class, 5000);
            ((EditText) feedback.findViewById(R.id.et_feed_back)).setText("发帖时闪退");
            pickPicture(runner, feedback);
            shadowOf(feedback).clickMenuItem(1);
            runner.waitFor(() -> feedback.getString(R.string.feedback_image_failed).equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertEquals(0, table(runner, "feedbacks").size());

            // Once the picture is cleared, the same send succeeds with an empty attachment. With
            // no type chosen, the stored error_type is 1, where rb_suggest gave 0.
            feedback.findViewById(R.id.iv_clear_img).performClick();
            shadowOf(feedback).clickMenuItem(1);
            runner.waitFor(feedback::isFinishing, 5000);
            JsonObject stored = table(runner, "feedbacks").get(0).getAsJsonObject();
            assertEquals(1, stored.get("error_type").getAsInt());
            assertEquals("", stored.get("attachments").getAsString());
        }
    }

    /** A start prompts for a newer version unless the notice is off or 不再提示此版本 was chosen; 检查更新 prompts anyway, downloads, or says up to date. */
    @Test
    public void checkingForAnUpdatePromptsAndDownloadsTheNewerVersionOrSaysUpToDate() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // Under the lock, the server's versioncode becomes 210702700, above the installed
            // 210702614, so a newer version is on offer.
            synchronized (runner.server.store()) {
                runner.server.store().db.getAsJsonObject("version").addProperty("versioncode", 210702700);
            }
            // With the update notice off, a start shows no prompt, so runner.next returns null.
            AppPreferences.getInstance().setUpdateShow(false);
            runner.launch();
            runner.followTo(MainActivity.class, 10000);
            assertNull(runner.next(2000));
            // With the notice on, the next start shows UpdateActivity. After btn_not_show, a
            // further start again shows nothing.
            AppPreferences.getInstance().setUpdateShow(true);
            runner.start(new Intent(runner.app, MainActivity.class));
            runner.followTo(UpdateActivity.class, 5000).findViewById(R.id.btn_not_show).performClick();
            runner.start(new Intent(runner.app, MainActivity.class));
            assertNull(runner.next(2000));

            SettingActivity settings = openSettings(runner);
            // The manual check prompts even though this version was dismissed, and the prompt
            // shows the server's update text.
            settings.findViewById(R.id.rl_check_version).performClick();
            UpdateActivity prompt = runner.followTo(UpdateActivity.class, 5000);
            assertTrue(((TextView) prompt.findViewById(R.id.tv_update_info)).getText().toString().contains("修复已知问题"));

            // Tapping update closes the prompt and starts DownloadService with the apk URL from
            // the server.
            prompt.findViewById(R.id.btn_update).performClick();
            assertTrue(prompt.isFinishing());
            Intent start = shadowOf(runner.app).getNextStartedService();
            assertEquals(runner.server.rootUrl() + "files/shichengad-2.3.53.apk", start.getStringExtra("url"));
            // Robolectric records the started service without running it, so the test builds the
            // service and passes it the start intent itself, with flags 0 and start id 1.
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            // A one-element array because the lambda may capture only an effectively final
            // variable, yet it has to hand back the intent it found.
            Intent[] install = new Intent[1];
            runner.waitFor(() -> (install[0] = shadowOf(runner.app).getNextStartedActivity()) != null, 5000);
            // The install intent must carry the package-archive MIME type and a content URI whose
            // stream has at least one byte.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("content", install[0].getData().getScheme());
            try (InputStream apk = runner.app.getContentResolver().openInputStream(install[0].getData())) {
                assertTrue(apk.read() != -1);
            }

            // Setting versioncode back to 210702614, equal to the installed code, makes the check
            // show the up-to-date toast and start no activity.
            synchronized (runner.server.store()) {
                runner.server.store().db.getAsJsonObject("version").addProperty("versioncode", 210702614);
            }
            settings.findViewById(R.id.rl_check_version).performClick();
            runner.waitFor(() -> settings.getString(R.string.update_latest).equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertNull(shadowOf(runner.app).getNextStartedActivity());
        }
    }
}
