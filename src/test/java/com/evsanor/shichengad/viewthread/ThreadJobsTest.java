/*
 * Drives thread reading and thread actions against an AppRunner's local server, with each test
 * starting logged out through the @Before hook and logging in only where it needs a user. Shared
 * helpers do the groundwork. find and tap locate views by text, openFromList and deepLink bring up
 * a Viewthread2Activity, and posts and messages read the list adapter. count queries server rows
 * under the store's lock, and js and tapInPage call the page's JavaScript bridges by reflection.
 * The server-side effect of each click is checked by polling count through runner.waitFor, because
 * it lands after the click returns. Dialog results are confirmed through positive, which idles
 * first so the dialog is showing.
 */
package com.evsanor.shichengad.viewthread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.PostActivity;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.evsanor.shichengad.ui.adapter.PostListAdapter;
import com.google.gson.JsonObject;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Reading a thread and acting on it, links, portal, video, images, share, report. */
@RunWith(RobolectricTestRunner.class)
public class ThreadJobsTest {

    @Before
    public void loggedOut() {
        // Account state carries over between tests in the process, so each test begins logged out,
        // whatever the one before it did.
        AccountHelper.logout(null, null);
    }

    /**
     * Depth-first and pre-order: the view itself is tested first, then each child in order. The
     * first match wins, and null comes back when nothing in the tree matches.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), p);
            if (r != null) return r;
        }
        return null;
    }

    static View find(View v, String text) {
        // The match is on a substring of the text of any TextView, which includes buttons and edit
        // fields.
        return find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().contains(text));
    }

    /** Taps the row showing text (the nearest clickable ancestor). */
    static void tap(AppRunner runner, Activity a, String text) throws Exception {
        // Waits for the text to appear, then climbs from the matching view to the nearest ancestor
        // with a click listener, since the text view itself need not be clickable.
        runner.waitFor(() -> find(a.getWindow().getDecorView(), text) != null, 15000);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static List<PostBean> posts(Viewthread2Activity a) {
        // The adapter's own list of loaded posts, so sizes and messages reflect paging, filters
        // and order as the screen has them.
        return ((PostListAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getItems();
    }

    static List<String> messages(Viewthread2Activity a) {
        return posts(a).stream().map(PostBean::getMessage).collect(Collectors.toList());
    }

    /** Launcher -> MainActivity -> the home list -> the thread with this subject. */
    static Viewthread2Activity openFromList(AppRunner runner, String subject) throws Exception {
        runner.launch();
        MainActivity main = runner.followTo(MainActivity.class, 15000);
        tap(runner, main, subject);
        Viewthread2Activity a = runner.followTo(Viewthread2Activity.class, 5000);
        // Returns only after the first page of posts has arrived, so callers can read posts right
        // away.
        runner.waitFor(() -> posts(a).size() > 0, 10000);
        return a;
    }

    /** The row of the i-th reply, scrolled into view. */
    static View row(AppRunner runner, Viewthread2Activity a, int i) throws Exception {
        // Position 0 holds the thread header (tests scroll to 0 before using its author and
        // message views), so reply i sits at position i + 1. Scrolling and idling get a view
        // holder bound, since findViewHolderForAdapterPosition returns null for positions not laid
        // out.
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.scrollToPosition(i + 1);
        runner.idle();
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    static long count(AppRunner runner, String table, Predicate<JsonObject> p) {
        // Reads under the same lock that the tests take when they change the store.
        synchronized (runner.server.store()) {
            return runner.server.store().rows(table).stream().filter(p).count();
        }
    }

    static void positive(AppRunner runner) throws Exception {
        // Idling first lets the click that opened the dialog finish, so getLatestDialog returns
        // that dialog rather than an earlier one.
        runner.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the link as a browser would: through the manifest's deep-link activity. */
    static Activity deepLink(AppRunner runner, String url) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity picks the manifest activity that handles this URL. Setting it as the
        // component makes the start explicit, and runner.next returns the activity that came up.
        view.setComponent(runner.app.getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
        runner.start(view);
        return runner.next(5000);
    }

    /** Calls the thread page's JS bridge (viewthreadJs for its js_ methods, else AppInterface) as the page's script does when the user taps. */
    static void js(Activity a, String method, Object... args) throws Exception {
        // A method name starting with js_ selects the viewthreadJs bridge, any other name selects
        // AppInterface.
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface(method.startsWith("js_") ? "viewthreadJs" : "AppInterface");
        // getMethods lists public methods, inherited ones included. The first one with the right
        // name and argument count is invoked, and setAccessible lets the call go through when the
        // bridge class itself is not public. With no match, an AssertionError naming the method is
        // thrown.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError(method);
    }

    /** Taps what calls the bridge's method in the thread page the app loaded: makes that call, with the page's arguments. */
    static void tapInPage(Activity a, String method) throws Exception {
        // Finds onclick="Bridge.method('…')" in the last HTML the WebView loaded. The lazy group
        // stops at the first "')\"", so only the first such call in the page is used.
        Matcher call = Pattern.compile("onclick=\"" + (method.startsWith("js_") ? "viewthreadJs" : "AppInterface") + "\\." + method + "\\('(.*?)'\\)\"")
                .matcher(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        assertTrue(method, call.find());
        // The captured text is split on "', '", so for example 'a', 'b' becomes the two arguments
        // a and b.
        js(a, method, (Object[]) call.group(1).split("', '"));
    }

    /**
     * Adds n replies by author 3 to thread tid in forum 2528. pid 9000 + k and dateline 1710000000
     * + k keep them distinct and increasing, so n = 15 gives pids 9000 to 9014, with reply 0 the
     * oldest.
     */
    static void addReplies(AppRunner runner, long tid, int n) {
        synchronized (runner.server.store()) {
            for (int k = 0; k < n; k++) {
                JsonObject p = new JsonObject();
                p.addProperty("pid", 9000 + k);
                p.addProperty("tid", tid);
                p.addProperty("fid", 2528);
                p.addProperty("first", 0);
                p.addProperty("authorid", 3);
                p.addProperty("dateline", 1710000000L + k);
                p.addProperty("message", "reply " + k);
                runner.server.store().table("posts").add(p);
            }
        }
    }

    /** Thread from the home list; replies, paging, the page-jump dialog, only-author and order toggles; actions need a login. */
    @Test
    public void readThread() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // Thread 2 already lists 3 replies, so with 15 more it lists 18. The first page holds
            // 5 of them: the 3 seeded replies, then reply 0 and reply 1.
            addReplies(runner, 2, 15);
            Viewthread2Activity a = openFromList(runner, "新手报到");
            assertEquals("新手报到：刚到新加坡需要办哪些手续？", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("[先办手机卡，银行开户需要本地号码。, 可以看看置顶帖的汇总。, 谢谢两位！, reply 0, reply 1]", messages(a).toString());
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            // Scrolling to the last item loads the next page. That makes 10 items, the tenth being
            // reply 6 (3 seeded replies, then reply 0 to reply 6).
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            runner.waitFor(() -> posts(a).size() == 10, 10000);
            assertEquals("reply 6", messages(a).get(9));
            // Jumping to page 4 leaves 3 items: of 18 posts at 5 per page, pages 1 to 3 take 15,
            // and reply 12 to reply 14 remain.
            shadowOf(a).clickMenuItem(R.id.menu_jump_page);
            AlertDialog jump = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) find(jump.getWindow().getDecorView(), x -> x instanceof EditText)).setText("4");
            jump.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            runner.waitFor(() -> posts(a).size() == 3, 10000);
            assertEquals("[reply 12, reply 13, reply 14]", messages(a).toString());
            rv.scrollToPosition(0);
            runner.idle();
            // The author-only toggle sits in the header, which is why the list is scrolled back to
            // 0 first. It leaves the author's single reply.
            a.findViewById(R.id.tv_view_author).performClick();
            runner.waitFor(() -> posts(a).size() == 1, 10000);
            assertEquals("谢谢两位！", messages(a).get(0));
            // The order toggle gives the expected page of 5: reply 14 down to reply 10, newest
            // first.
            a.findViewById(R.id.tv_order).performClick();
            runner.waitFor(() -> posts(a).size() == 5, 10000);
            assertEquals("[reply 14, reply 13, reply 12, reply 11, reply 10]", messages(a).toString());
            // While logged out, favouriting starts LoginActivity instead of sending a request.
            a.findViewById(R.id.ll_fav).performClick();
            assertEquals("com.evsanor.shichengad.ui.activity.member.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // sharing needs no permission on a current Android: nothing granted, the board still opens
            runner.idle();
            // The previous dialog is kept so the assert can tell that the share click opened a new
            // one.
            Dialog before = ShadowDialog.getLatestDialog();
            a.findViewById(R.id.ll_share).performClick();
            assertTrue("share board not shown", ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 7, 7);
            assertEquals("https://www.board-site.example/forum.php?mod=viewthread&tid=2",
                    ((ClipboardManager) runner.app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        }
    }

    /** Thread actions, share and report: as bob on alice's thread: favourite and back, like, report, delete own reply, share and copy link, message the author. */
    @Test
    public void actOnThread() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // The login comes after MainActivity is up, and the thread is then opened from the
            // list as bob, uid 3 in the server rows.
            runner.launch();
            runner.followTo(MainActivity.class, 15000);
            runner.login("bob", "bob12345");
            Viewthread2Activity a = openFromList(runner, "新手报到");
            // The first tap adds a favourites row for uid 3 and thread 2. The second tap waits
            // until the button is enabled again, and that tap removes the row.
            a.findViewById(R.id.ll_fav).performClick();
            runner.waitFor(() -> count(runner, "favorites", f -> f.get("uid").getAsLong() == 3 && f.get("id").getAsLong() == 2) == 1, 10000);
            runner.waitFor(() -> a.findViewById(R.id.ll_fav).isEnabled(), 10000);
            runner.idle();
            a.findViewById(R.id.ll_fav).performClick();
            runner.waitFor(() -> count(runner, "favorites", f -> f.get("uid").getAsLong() == 3 && f.get("id").getAsLong() == 2) == 0, 10000);
            // A like is stored as an entry with uid 3 in the thread's recommends list.
            a.findViewById(R.id.fl_thumbup_count).performClick();
            runner.waitFor(() -> count(runner, "threads", t -> t.get("tid").getAsLong() == 2 && t.has("recommends")
                    && t.get("recommends").toString().contains("{\"uid\":3,")) == 1, 10000);
            // In the seeded list, index 0 is bob's reply, 1 the admin's and 2 alice's. The pids
            // are read before anything changes the list.
            long alicePid = posts(a).get(2).getPid(), bobPid = posts(a).get(0).getPid();
            row(runner, a, 2).findViewById(R.id.iv_report).performClick();
            // Confirming the report dialog with its positive button stores a report row for
            // alice's pid with the reason shown in the expected message.
            positive(runner);
            runner.waitFor(() -> count(runner, "reports", r -> r.get("rid").getAsLong() == alicePid && r.get("message").getAsString().equals("广告垃圾")) == 1, 10000);
            long adminPid = posts(a).get(1).getPid();
            // Replying to the admin's post opens PostActivity with that post quoted. Sending
            // stores a post whose reppid is the admin's pid.
            row(runner, a, 1).findViewById(R.id.iv_reply).performClick();
            PostActivity reply = runner.followTo(PostActivity.class, 5000);
            runner.waitFor(() -> ((TextView) reply.findViewById(R.id.txt_about_content)).getText().toString().contains("可以看看置顶帖的汇总"), 5000);
            ((EditText) reply.findViewById(R.id.edit_content)).setText("谢谢管理员");
            reply.findViewById(R.id.icon_send).performClick();
            runner.waitFor(reply::isFinishing, 10000);
            assertEquals(1, count(runner, "posts", r -> r.has("reppid") && r.get("reppid").getAsLong() == adminPid && r.get("message").getAsString().equals("谢谢管理员")));
            // Robolectric does not pass a finished activity's result back, so the reply's result
            // code and intent are handed to the thread activity by hand. The thread then shows the
            // new reply as its last item.
            ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
            shadowOf(a).receiveResult(asked.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
            assertEquals("谢谢管理员", messages(a).get(messages(a).size() - 1));
            // bob's own reply has a delete button. Confirming it removes that pid from the server.
            row(runner, a, 0).findViewById(R.id.iv_delete).performClick();
            positive(runner);
            runner.waitFor(() -> count(runner, "posts", r -> r.get("pid").getAsLong() == bobPid) == 0, 10000);
            // a device grants only what the manifest declares
            shadowOf(runner.app).grantPermissions(runner.app.getPackageManager().getPackageInfo(runner.app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            // With the manifest's permissions granted, the share board's item 7 copies the thread
            // URL.
            a.findViewById(R.id.ll_share).performClick();
            android.app.AlertDialog board = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            board.getListView().performItemClick(null, 7, 7);
            ClipboardManager clip = (ClipboardManager) runner.app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("https://www.board-site.example/forum.php?mod=viewthread&tid=2", clip.getText().toString());
            ((RecyclerView) a.findViewById(R.id.recyclerView)).scrollToPosition(0);
            runner.idle();
            // The header's send-message button opens ChatActivity addressed to uid 2.
            a.findViewById(R.id.iv_header_sendmessage).performClick();
            Intent chat = shadowOf(a).getNextStartedActivity();
            assertEquals("com.evsanor.shichengad.ui.activity.member.ChatActivity", chat.getComponent().getClassName());
            assertEquals(2L, chat.getLongExtra("BUNDLE_KEY_TOUID", 0));
        }
    }

    /** Deep links to an info thread (bump, throttled; call / SMS its poster) and to a missing thread; links tapped in a thread. */
    @Test
    public void linksAndDeepLinks() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            runner.launch();
            runner.followTo(MainActivity.class, 15000);
            runner.login("bob", "bob12345");
            // type=102 with id=12 opens info thread 12, whose own reply bar is waited for.
            Viewthread2Activity info = (Viewthread2Activity) deepLink(runner, "https://www.sample-portal.example/app?type=102&id=12");
            runner.waitFor(() -> info.findViewById(R.id.lay_reply_bar_info).isShown(), 10000);
            // Bumping the thread stores a post with the bump text in thread 12, and the list then
            // shows it. A second bump at once is refused with a dialog naming a 10-second
            // interval.
            info.findViewById(R.id.ll_info_digg).performClick();
            runner.waitFor(() -> count(runner, "posts", p -> p.get("tid").getAsLong() == 12 && p.get("message").getAsString().equals("顶贴")) == 1, 10000);
            runner.waitFor(() -> posts(info).size() == 1, 5000);
            info.findViewById(R.id.ll_info_digg).performClick();
            assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "顶贴时间间隔：10秒") != null);
            ShadowDialog.getLatestDialog().dismiss();
            runner.idle();
            // The phone button opens a popup list: item 1 dials the poster's number and item 0
            // opens an SMS to it. The second tap reuses the list found in the first popup.
            info.findViewById(R.id.ll_info_tel).performClick();
            ListView menu = (ListView) find(shadowOf(runner.app).getLatestPopupWindow().getContentView(), x -> x instanceof ListView);
            menu.performItemClick(null, 1, 1);
            Intent dial = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL + " tel:81234567", dial.getAction() + " " + dial.getDataString());
            runner.idle();
            info.findViewById(R.id.ll_info_tel).performClick();
            menu.performItemClick(null, 0, 0);
            Intent sms = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO + " smsto:81234567", sms.getAction() + " " + sms.getDataString());
            WebView body = info.findViewById(R.id.webView);
            // An outside URL passed to the WebViewClient opens WebActivity with the URL among its
            // extras.
            shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "https://www.example.org/help");
            Activity web = runner.next(5000);
            assertEquals("WebActivity", web.getClass().getSimpleName());
            assertTrue(web.getIntent().getExtras().toString().contains("https://www.example.org/help"));
            // A board space link opens the user space for uid 2.
            js(info, "parseLink", "https://www.board-site.example/home.php?mod=space&uid=2");
            Intent space = shadowOf(info).getNextStartedActivity();
            assertEquals(2, ((UserBean) space.getSerializableExtra("KEY_BUNDLE_IN_USER_SPACE")).getUid());
            js(info, "parseLink", "https://www.example.org/sale-50%-off"); // a '%' not starting an escape
            assertEquals("https://www.example.org/sale-50%-off", shadowOf(info).getNextStartedActivity().getDataString());
            // Picks the pid of a reply (first == 0) in thread 3, read under the lock. The findpost
            // redirect link for that pid then opens thread 3.
            long pid;
            synchronized (runner.server.store()) {
                pid = runner.server.store().rows("posts").stream().filter(x -> x.get("tid").getAsLong() == 3 && x.get("first").getAsInt() == 0)
                        .findFirst().get().get("pid").getAsLong();
            }
            js(info, "parseLink", "https://www.board-site.example/forum.php?mod=redirect&goto=findpost&ptid=3&pid=" + pid);
            Viewthread2Activity linked = (Viewthread2Activity) runner.next(5000);
            runner.waitFor(() -> "分享：牛车水美食地图".equals(((TextView) linked.findViewById(R.id.tv_title)).getText().toString()), 10000);
            // A deep link to missing thread 999 shows the server's not-found dialog, and
            // confirming it finishes the activity.
            Dialog before = ShadowDialog.getLatestDialog();
            Viewthread2Activity missing = (Viewthread2Activity) deepLink(runner, "https://www.sample-portal.example/app?type=102&id=999");
            runner.waitFor(() -> ShadowDialog.getLatestDialog() != before, 10000);
            assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "指定的主题不存在") != null);
            positive(runner);
            runner.waitFor(missing::isFinishing, 5000);
        }
    }

    /** A portal article from a deep link; a missing article shows the server's message and closes. */
    @Test
    public void portalArticle() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            runner.launch();
            runner.followTo(MainActivity.class, 15000);
            // type=101 with id=1 opens a portal article. Its title and its body in swebview come
            // from the server.
            Activity article = deepLink(runner, "https://www.sample-portal.example/app?type=101&id=1");
            runner.waitFor(() -> "社区论坛 App 使用指南".equals(((TextView) article.findViewById(R.id.tv_title)).getText().toString()), 10000);
            assertTrue(shadowOf((WebView) article.findViewById(R.id.swebview)).getLastLoadDataWithBaseURL().data.contains("欢迎使用社区论坛 App"));
            // turning the device while the main screen is not running recreates the article and opens nothing
            MainActivity.isRunning = false;
            // Builds and sets up a second instance from the same intent, standing in for the
            // activity recreated after a turn.
            ActivityController<? extends Activity> turned = Robolectric.buildActivity(article.getClass(), article.getIntent()).setup();
            runner.waitFor(() -> "社区论坛 App 使用指南".equals(((TextView) turned.get().findViewById(R.id.tv_title)).getText().toString()), 10000);
            // Clears the started activities so that only a start caused by the configuration
            // change would be seen.
            shadowOf(runner.app).clearNextStartedActivities();
            Configuration landscape = new Configuration(turned.get().getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            turned.configurationChange(landscape);
            assertNull(shadowOf(runner.app).getNextStartedActivity());
            // isRunning is static, so it is set back for the rest of the test and for later tests
            // in the process.
            MainActivity.isRunning = true;
            Dialog before = ShadowDialog.getLatestDialog();
            // Missing article 5 shows the server's message in a dialog, and confirming it finishes
            // the activity.
            Activity missing = deepLink(runner, "https://www.sample-portal.example/app?type=101&id=5");
            runner.waitFor(() -> ShadowDialog.getLatestDialog() != before, 10000);
            assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "指定的文章不存在") != null);
            positive(runner);
            runner.waitFor(missing::isFinishing, 5000);
        }
    }

    /** The home menu's ad thread, read by its author: its image in the gallery, saved to the pictures folder; its video in the player; its delete link. */
    @Test
    public void imagesAndVideo() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // Storage permission and mounted external storage let the image download write to the
            // public pictures folder.
            shadowOf(runner.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            runner.launch();
            MainActivity main = runner.followTo(MainActivity.class, 15000);
            runner.login("admin", "admin123");
            main.findViewById(R.id.card_4).findViewById(R.id.ll_parent_group).performClick(); // the home menu's ad card
            Viewthread2Activity a = runner.followTo(Viewthread2Activity.class, 5000);
            WebView body = a.findViewById(R.id.webView);
            // tapInPage reads the last loadDataWithBaseURL data, so the page must have loaded
            // first.
            runner.waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null, 10000);
            tapInPage(a, "showImagePreview");
            Activity gallery = runner.next(5000);
            assertEquals("MNImageBrowserActivity", gallery.getClass().getSimpleName());
            // The download button of the image browser saves exactly one file into Pictures/sgcn.
            // dir.list() is null until the folder exists.
            gallery.findViewById(R.id.iv_download).performClick();
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sgcn");
            runner.waitFor(() -> dir.list() != null && dir.list().length == 1, 10000);
            // The page's video call opens the player with the server's ad_intro.mp4 URL.
            tapInPage(a, "playVideo");
            Activity player = runner.next(5000);
            assertEquals(runner.server.rootUrl() + "files/ad_intro.mp4",
                    ((SuperPlayerView) player.findViewById(R.id.superVodPlayerView)).getPlayModel().videoURL);
            // The js_ delete call asks for confirmation. After the positive button, the activity
            // finishes and the thread's row has displayorder -1.
            tapInPage(a, "js_deleteThread");
            positive(runner);
            runner.waitFor(a::isFinishing, 10000);
            assertEquals(1, count(runner, "threads", t -> t.get("tid").getAsLong() == 15574525 && t.get("displayorder").getAsInt() == -1));
        }
    }
}
