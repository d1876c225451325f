/*
 * Robolectric tests of the my page header. They check the profile and unread badge loaded from the
 * server, an avatar change made through the image picker and its result, and a local logout once
 * the server has ended the session. Both tests log in through MySupport, poll with runner.waitFor
 * because loads and uploads run asynchronously, and read the server store to confirm what was
 * saved.
 */
package com.evsanor.shichengad.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.activity.setting.SettingActivity;
import com.evsanor.shichengad.ui.fragment.nav.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    /** Profile and unread badge from the server; a new avatar is stored and comes back on the next load. */
    @Test
    public void myPageShowsProfileAndBadgeAndChangesAvatar() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            MainActivity main = MySupport.startLoggedIn(runner, "alice", "alice123");
            MyFragment my = MySupport.openMy(runner, main);
            View root = my.getView();
            TextView credit = root.findViewById(R.id.tv_credit);
            TextView badge = root.findViewById(R.id.user_info_notice_message);
            // The credit and the badge come from the same asynchronous profile load, so the test
            // waits for both before asserting on the other fields.
            runner.waitFor(() -> credit.getText().toString().equals("积分：320") && badge.getVisibility() == View.VISIBLE, 10000);
            assertEquals("alice", ((TextView) root.findViewById(R.id.tv_username)).getText().toString());
            assertEquals("2", badge.getText().toString()); // one unread notice + one unread message
            assertEquals("1", ((TextView) root.findViewById(R.id.tv_friend)).getText().toString());

            // change avatar: pick an image, the app crops and uploads it
            shadowOf(runner.app).grantPermissions(Manifest.permission.CAMERA);
            MySupport.click(runner, root.findViewById(R.id.tv_edit_avatar));
            Activity picker = runner.next(5000);
            assertTrue(picker instanceof SelectImageActivity);
            // A real 60×40 PNG is written into the cache directory, so the Uri handed back below
            // points at a file that can be decoded.
            File image = new File(runner.app.getCacheDir(), "face.png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The picker has started an activity for result; its intent is taken so that
            // receiveResult can deliver the answer to that exact request.
            Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
            // This stands in for the user choosing the file. From here the app crops the image and
            // uploads it.
            shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            // The upload is done once alice's users row (uid 2) carries an avatar field.
            runner.waitFor(() -> MySupport.rows(runner, "users", "uid", 2).get(0).has("avatar"), 10000);
            String stored = MySupport.rows(runner, "users", "uid", 2).get(0).get("avatar").getAsString();
            // The stored name starts with avatar_2, which ties it to uid 2.
            assertTrue(stored.startsWith("avatar_2"));

            // next load (the "my" tab tapped again) brings the new avatar from the server
            MySupport.click(runner, main.findViewById(R.id.nav_item_my));
            // The reloaded URL must contain the stored name and must not contain "random", so a
            // value left over from before the upload cannot pass.
            runner.waitFor(() -> AccountHelper.getUser().getAvatar().contains(stored)
                    && !AccountHelper.getUser().getAvatar().contains("random"), 10000);
        }
    }

    /** Settings opens; when the server no longer knows the session, the page logs out and its rows ask for a login. */
    @Test
    public void sessionEndedOnServerLogsOutLocally() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            MainActivity main = MySupport.startLoggedIn(runner, "alice", "alice123");
            MyFragment my = MySupport.openMy(runner, main);
            View root = my.getView();
            // logined_1 is the logged-in header, so the page has finished its first load.
            runner.waitFor(() -> root.findViewById(R.id.logined_1).getVisibility() == View.VISIBLE, 10000);
            MySupport.click(runner, root.findViewById(R.id.iv_logo_setting));
            assertEquals(SettingActivity.class.getName(), MySupport.started(runner, main));
            // A direct request to the server's logout, sent with the app's own cookie, ends the
            // session on the server while the app still believes it is logged in.
            HttpURLConnection logout = (HttpURLConnection) new URL(runner.server.baseUrl() + "?module=member&file=logout").openConnection();
            logout.setRequestProperty("Cookie", AccountHelper.getCookie());
            // getResponseCode sends the request and waits for the answer, so the session has ended
            // on the server before the tab is tapped.
            assertEquals(200, logout.getResponseCode());

            MySupport.click(runner, main.findViewById(R.id.nav_item_my)); // tab tapped again: refresh
            // The refresh is where the app finds that the server no longer knows the session; it
            // then logs out locally and shows the un_login header.
            runner.waitFor(() -> !AccountHelper.isLogin() && root.findViewById(R.id.un_login_1).getVisibility() == View.VISIBLE, 10000);
            assertEquals(View.GONE, root.findViewById(R.id.logined_1).getVisibility());
            // While logged out, both the favourite row and the login button must lead to
            // LoginActivity.
            MySupport.click(runner, root.findViewById(R.id.ly_favorite));
            assertEquals(LoginActivity.class.getName(), MySupport.started(runner, main));
            MySupport.click(runner, root.findViewById(R.id.bt_login));
            assertEquals(LoginActivity.class.getName(), MySupport.started(runner, main));
        }
    }
}
