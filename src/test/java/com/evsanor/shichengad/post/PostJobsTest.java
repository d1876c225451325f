/*
 * Drives the app from launch through Robolectric to check posting: AppRunner logs in, launches the
 * app, and follows each started activity in turn. The static helpers find views by their shown
 * text, click the nearest clickable ancestor, answer the image picker with a small PNG, and hand a
 * finished activity's result back to its caller. Each test fills the editor and sends. It then
 * reads back the server store's tables, under the store's lock, to assert what arrived. Every test
 * logs in before the app launches. The tests that pick a picture grant the camera permission
 * before the picker opens.
 */
package com.evsanor.shichengad.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.forum.post.PostQueueStore;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.ForumdisplayActivity;
import com.evsanor.shichengad.ui.activity.forum.PostActivity;
import com.evsanor.shichengad.ui.activity.forum.PostChoosePoiActivity;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.evsanor.shichengad.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.shichengad.ui.base.BaseTabFragment;
import com.evsanor.shichengad.ui.fragment.forum.PostFragment;
import com.evsanor.shichengad.ui.fragment.forum.TweetPagerFragment;
import com.evsanor.shichengad.ui.fragment.nav.TweetFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Posting jobs: new thread, reply, edit, the editor's rules, a sorted forum's fields, and the
 * micro-feed; each from the app's start against the stand-in server. The tall screen keeps a thread's new reply
 * in view below its header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PostJobsTest {

    /**
     * Copies the named table while holding the store's lock, so the server cannot change rows
     * mid-read. The deep copy also keeps later server writes out of the returned array.
     */
    static JsonArray table(AppRunner runner, String name) {
        synchronized (runner.server.store()) {
            return runner.server.store().table(name).deepCopy();
        }
    }

    /**
     * Returns the most recently appended row; on an empty table get(-1) throws, so callers use it
     * only after something was stored.
     */
    static JsonObject last(AppRunner runner, String name) {
        JsonArray rows = table(runner, name);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** Answers the system picker that SelectImageActivity opened with a small PNG file. */
    static void pickImage(AppRunner runner) throws Exception {
        // The picker screen asks the system for an image with startActivityForResult, and the
        // shadow records that request; its intent is reused below so the reply matches the
        // request.
        SelectImageActivity picker = runner.followTo(SelectImageActivity.class, 3000);
        ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        // A solid 40×30 bitmap is written as PNG into the cache dir, giving the upload a real
        // readable file with pixel data.
        File png = new File(runner.app.getCacheDir(), "test-pick.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Replies with RESULT_OK and a file Uri to the recorded request, as the system picker
        // would.
        shadowOf(picker).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Clicks the nearest clickable view around the shown text. */
    static boolean clickOn(View view, String text) {
        // Depth-first in child order: the first matching TextView whose click was handled ends the
        // search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickOn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        } else if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks from the text view itself up through its parents to the first clickable one.
            // The method returns what performClick returns, so an ancestor without a click
            // listener counts as no click. The loop stops at a parent that is not a View.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    return v.performClick();
                }
            }
        }
        // Reached when no TextView has exactly this text, or no view on its parent chain is
        // clickable.
        return false;
    }

    /** App start, main screen, its post button (the user is logged in): the forum chooser with its forums. */
    static PostSelectForumActivity openForumChooser(AppRunner runner) throws Exception {
        runner.launch();
        // The main screen may take up to 10 s to appear after launch; the newthread nav item is
        // clicked on it directly.
        runner.followTo(MainActivity.class, 10000).findViewById(R.id.nav_item_newthread).performClick();
        PostSelectForumActivity select = runner.followTo(PostSelectForumActivity.class, 3000);
        // Waits for the server's forum list to fill the chooser; "新加坡生活" is the forum the tests
        // pick from it.
        runner.waitFor(() -> shows(select, "新加坡生活"), 5000);
        return select;
    }

    /** True when a shown TextView, or the page last loaded into a WebView, contains the text. */
    static boolean shows(View view, String text) {
        // A GONE or INVISIBLE view hides its whole subtree, so the search stops here without
        // visiting its children.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // A WebView's page is not in the view tree, so the shadow's record of the last
        // loadDataWithBaseURL call is searched. A page loaded any other way is not seen, and null
        // means nothing was loaded that way.
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            return page != null && page.data.contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        // Starts at the window's decor view, so toolbar and content are both searched.
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity done) {
        // Pops recorded for-result requests until one names the finished activity's class,
        // discarding requests for other screens. If none matches, the shadow runs out and asked is
        // null, so the test fails with an exception.
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(caller).getNextStartedActivityForResult();
        } while (!asked.intent.getComponent().getClassName().equals(done.getClass().getName()));
        // The code and data are whatever the finished screen passed to setResult.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Taps like a person: not within the editor's 500 ms click guard, and after ButterKnife's click guard reopened. */
    static void tap(AppRunner runner, View view) throws Exception {
        // Real time must pass for both guards, then idle runs the main looper's queued tasks
        // before the click.
        Thread.sleep(500);
        runner.idle();
        view.performClick();
    }

    /** Waits until the editor shows the form the server gave (its title bar names the action). */
    static void waitForForm(AppRunner runner, PostActivity post) throws InterruptedException {
        TextView title = post.findViewById(R.id.tv_navtitle);
        // The title stays empty until the server's form arrives; waitFor polls for up to 5 s.
        runner.waitFor(() -> title.getText().length() > 0, 5000);
    }

    /** Types the text into the editor (title too when given) and sends it; returns when the editor closed. */
    static void send(AppRunner runner, PostActivity post, String title, String content) throws Exception {
        // Replies and edits pass null and have no subject to fill.
        if (title != null) {
            ((EditText) post.findViewById(R.id.et_subject)).setText(title);
        }
        ((EditText) post.findViewById(R.id.edit_content)).setText(content);
        tap(runner, post.findViewById(R.id.icon_send));
        // The editor finishes itself only after a successful send; a refused send leaves it open
        // and this wait fails after 5 s.
        runner.waitFor(post::isFinishing, 5000);
    }

    @Test
    public void newThreadWithAnImageThenAReplyAndAnEditFromTheMainScreen() throws Exception {
        // The runner is closed when the test ends, even if an assertion fails.
        try (AppRunner runner = new AppRunner()) {
            runner.login("alice", "alice123");
            // Without the camera permission the photo button would not get as far as the picker.
            shadowOf(runner.app).grantPermissions(android.Manifest.permission.CAMERA);
            PostSelectForumActivity select = openForumChooser(runner);
            clickOn(select.findViewById(R.id.rv_child), "新加坡生活");
            PostActivity post = runner.followTo(PostActivity.class, 3000);
            waitForForm(runner, post);
            post.findViewById(R.id.img_insert_photo_on_editor).performClick();
            pickImage(runner);
            PostFragment editor = (PostFragment) post.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            // attachids becomes non-empty once the upload has finished; sending earlier would send
            // the post without its image.
            runner.waitFor(() -> !TextUtils.isEmpty(editor.getPostBean().getAttachids()), 5000);
            send(runner, post, "Picnic at the park", "Who comes along on Sunday?");

            JsonObject thread = last(runner, "threads");
            assertEquals("Picnic at the park", thread.get("subject").getAsString());
            assertEquals(2528, thread.get("fid").getAsInt());
            // The attachment row takes the new thread's tid, so the upload was bound to the thread
            // on send.
            assertEquals(thread.get("tid").getAsLong(), last(runner, "attachments").get("tid").getAsLong());

            // The chooser started the editor for a result; receiving it is what opens the forum
            // list.
            returnResult(select, post);
            ForumdisplayActivity forum = runner.followTo(ForumdisplayActivity.class, 3000);
            runner.waitFor(() -> shows(forum, "Picnic at the park"), 5000);
            clickOn(forum.findViewById(R.id.recyclerView), "Picnic at the park");
            Viewthread2Activity view = runner.followTo(Viewthread2Activity.class, 3000);
            runner.waitFor(() -> shows(view, "Who comes along on Sunday?"), 5000);

            view.findViewById(R.id.ll_reply2).performClick(); // the thread's reply bar
            PostActivity reply = runner.followTo(PostActivity.class, 3000);
            waitForForm(runner, reply);
            send(runner, reply, null, "Count me in");
            // A reply adds a row to posts, not to threads.
            JsonObject replied = last(runner, "posts");
            assertEquals("Count me in", replied.get("message").getAsString());
            returnResult(view, reply);
            runner.waitFor(() -> shows(view, "Count me in"), 5000);

            // The class-level tall screen keeps the new reply bound at adapter position 1, below
            // the header, so its view holder is not null.
            RecyclerView posts = view.findViewById(R.id.recyclerView);
            posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit).performClick();
            PostActivity edit = (PostActivity) runner.next(3000);
            EditText content = edit.findViewById(R.id.edit_content);
            // The edit screen first loads the reply's current text from the server; typing before
            // then would be overwritten.
            runner.waitFor(() -> "Count me in".equals(content.getText().toString()), 5000);
            send(runner, edit, null, "Count me in, with two friends");
            returnResult(view, edit);
            runner.waitFor(() -> shows(view, "Count me in, with two friends"), 5000);
            JsonObject edited = last(runner, "posts");
            // The last posts row keeps the reply's pid, so the edit changed that row rather than
            // adding a post.
            assertEquals(replied.get("pid"), edited.get("pid"));
            assertEquals("Count me in, with two friends", edited.get("message").getAsString());
        }
    }

    @Test
    public void picturePostThroughTheChooserOpensItsForum() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            runner.login("alice", "alice123");
            shadowOf(runner.app).grantPermissions(android.Manifest.permission.CAMERA);
            PostSelectForumActivity select = openForumChooser(runner);
            clickOn(select.findViewById(R.id.rv_child), "随手拍"); // forum 1344 picks its pictures first
            // This forum opens the picker before the editor, so the image is picked before
            // PostActivity is followed.
            pickImage(runner);
            PostActivity post = runner.followTo(PostActivity.class, 3000);
            waitForForm(runner, post);
            PostFragment editor = (PostFragment) post.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            runner.waitFor(() -> !TextUtils.isEmpty(editor.getPostBean().getAttachids()), 5000);
            send(runner, post, "Clouds over Marina", "Just now");
            assertEquals(1344, last(runner, "threads").get("fid").getAsInt());

            // a device hands no result to a finished screen (returnResult below would still deliver it)
            assertTrue("the chooser closed before the post's result came back", !select.isFinishing());
            // The post's result opens the forum list.
            returnResult(select, post);
            ForumdisplayActivity forum = runner.followTo(ForumdisplayActivity.class, 3000);
            // The forum list opens on the forum the picture went to, passed as the "fid" extra.
            assertEquals(1344, forum.getIntent().getIntExtra("fid", 0));
        }
    }

    /**
     * Looks in the main activity's fragments for the pager tab, then in that tab's child fragments
     * for the feed page; the first match is returned.
     */
    static TweetFragment tweetFragment(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TweetPagerFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof TweetFragment) {
                        return (TweetFragment) page;
                    }
                }
            }
        }
        // Thrown when the tweet tab has not yet attached its feed page.
        throw new AssertionError("no tweet feed shown");
    }

    @Test
    public void microFeedLikeCommentAndPicturePost() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            runner.login("alice", "alice123");
            shadowOf(runner.app).grantPermissions(android.Manifest.permission.CAMERA);
            runner.launch();
            MainActivity main = runner.followTo(MainActivity.class, 10000);
            main.findViewById(R.id.nav_item_tweet).performClick();
            // Lets the tab switch's fragment transaction commit before the feed fragment is looked
            // up.
            runner.idle();
            View feed = tweetFragment(main).getView();
            RecyclerView list = feed.findViewById(R.id.recyclerView);
            runner.waitFor(() -> shows(feed, "早上地铁好挤"), 5000);

            // like dave's post, then comment on it through the emoji panel
            View row = list.getChildAt(0);
            // Opens a popup window offering like and comment; it is read back as the application's
            // latest popup.
            row.findViewById(R.id.img_praise_or_comment).performClick();
            shadowOf(runner.app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_praise).performClick();
            // Row 0 is fetched anew on each poll, since the list may rebind its rows when the like
            // comes back.
            runner.waitFor(() -> shows(list.getChildAt(0).findViewById(R.id.praise_content), "alice"), 5000);
            // The matching thread row in the server store must hold exactly one entry in its
            // recommends array after the like.
            assertEquals(1, table(runner, "threads").asList().stream().filter(t -> t.getAsJsonObject().get("tid").getAsInt() == 11)
                    .findFirst().get().getAsJsonObject().getAsJsonArray("recommends").size());

            assertTrue(!tweetFragment(main).getTweetCommentView().isPanelVisible()); // the bar waits for a comment
            list.getChildAt(0).findViewById(R.id.img_praise_or_comment).performClick();
            // Choosing comment in the popup opens the comment bar whose edit_text and tv_send are
            // filled and touched below.
            shadowOf(runner.app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_comment).performClick();
            ((EditText) feed.findViewById(R.id.edit_text)).setText("Take the bus instead");
            View send = feed.findViewById(R.id.tv_send); // touched where it shows: nothing lies over it
            runner.waitFor(() -> send.isShown() && send.getWidth() > 0, 5000);
            // A DOWN then an UP at the send button's centre, dispatched through the decor view,
            // reach the button only if no other view takes the touch first; performClick would
            // skip that check. For example, a 100×40 view at (20, 900) is touched at (70, 920).
            int[] at = new int[2];
            send.getLocationInWindow(at);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + send.getWidth() / 2f, at[1] + send.getHeight() / 2f, 0));
            }
            runner.waitFor(() -> shows(list.getChildAt(0).findViewById(R.id.vertical_comment_widge), "Take the bus instead"), 5000);
            // The comment is stored as a new row in posts.
            assertEquals("Take the bus instead", last(runner, "posts").get("message").getAsString());

            // a new picture post, seen after the tab is tapped again
            tap(runner, feed.findViewById(R.id.floatbtn_publish));
            pickImage(runner);
            PostActivity post = runner.followTo(PostActivity.class, 3000);
            waitForForm(runner, post);
            PostFragment editor = (PostFragment) post.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            runner.waitFor(() -> !TextUtils.isEmpty(editor.getPostBean().getAttachids()), 5000);
            // A GPS fix with one POI is put in place before the address is tapped, along with the
            // fine-location permission, so the place screen that opens lists that POI.
            BDLocation here = new BDLocation();
            here.setLocType(BDLocation.TypeGpsLocation);
            here.setLatitude(1.2834);
            here.setLongitude(103.8607);
            here.setPoiList(Arrays.asList(new Poi("p1", "Bay Sands", 1, "", "10 Bayfront Ave")));
            LocationClient.location = here;
            shadowOf(runner.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            TextView place = post.findViewById(R.id.tv_address);
            for (int i = 0; i < 2; i++) { // chosen, cleared with ×, chosen again
                tap(runner, place);
                PostChoosePoiActivity places = (PostChoosePoiActivity) runner.next(3000);
                runner.waitFor(() -> shows(places, "Bay Sands"), 5000);
                clickOn(places.getWindow().getDecorView(), "Bay Sands");
                // The place screen was started for a result by the editor, which shows the chosen
                // place in tv_address.
                returnResult(post, places);
                assertEquals("Bay Sands", place.getText().toString());
                if (i == 0) {
                    tap(runner, post.findViewById(R.id.iv_del_address));
                    // Clearing shows the placeholder again, hides the × and empties the post's
                    // location, so the second choice starts from nothing.
                    assertEquals("所在位置", place.getText().toString());
                    assertEquals(View.GONE, post.findViewById(R.id.iv_del_address).getVisibility());
                    assertEquals("", editor.getPostBean().getLocation());
                }
            }
            send(runner, post, "Rainbow over the bay", "Seen from the ferry");
            // The stored location is longitude|latitude|POI name: 103.8607, then 1.2834, then "Bay
            // Sands" from the fix above.
            assertEquals("103.8607|1.2834|Bay Sands", last(runner, "posts").get("location").getAsString());
            // Tapping the shown tab again reloads the feed, which brings the new post to row 0.
            main.findViewById(R.id.nav_item_tweet).performClick();
            runner.waitFor(() -> shows(feed, "Rainbow over the bay"), 5000);
            // The newest row's image container holds one child, for the one uploaded picture.
            assertEquals(1, ((ViewGroup) list.getChildAt(0).findViewById(R.id.fl_image)).getChildCount()); // its picture
            // The picture's attachment row carries the new thread's tid.
            assertEquals(last(runner, "threads").get("tid").getAsLong(), last(runner, "attachments").get("tid").getAsLong());

            // 版块, its 随手拍 (forum 1344) while the tab is shown: ACTION_TWEET brings back 最新
            ViewPager pages = (ViewPager) feed.getParent();
            // Page 1 of the feed's pager is the board list.
            pages.setCurrentItem(1);
            View boards = ((BaseTabFragment.TabPagerAdapter) pages.getAdapter()).getItem(1).getView();
            // clickOn is retried until the board list has loaded and the click has been handled.
            runner.waitFor(() -> clickOn(boards, "随手拍"), 10000);
            // The board click started an activity; that intent is handed to the main activity's
            // onNewIntent by hand, since the main activity is already running.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(runner.app).getNextStartedActivity());
            // After onNewIntent, the pager is back on page 0.
            assertEquals(0, pages.getCurrentItem());
        }
    }

    /**
     * Depth-first search returning the first EditText, or null. For a view that is not a group,
     * the loop condition is false at once.
     */
    static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the video dialog of the editor, enters the URL and confirms it. */
    static void insertVideo(AppRunner runner, PostActivity post, String url) throws Exception {
        tap(runner, post.findViewById(R.id.img_insert_video_on_editor));
        // Idle lets the video dialog show before it is read back as ShadowDialog's latest dialog.
        runner.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstEditText(dialog).setText(url);
        // "确定" is the dialog's confirm button.
        clickOn(dialog, "确定");
    }

    @Test
    public void editorRefusesAnEmptyTitleOrContentDeletesAnUploadedImageAndChecksVideoLinks() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            runner.login("alice", "alice123");
            shadowOf(runner.app).grantPermissions(android.Manifest.permission.CAMERA);
            PostSelectForumActivity select = openForumChooser(runner);
            clickOn(select.findViewById(R.id.rv_child), "新加坡生活");
            PostActivity post = runner.followTo(PostActivity.class, 3000);
            waitForForm(runner, post);
            // Row counts taken before the refused sends, to show later that nothing was added.
            int threads = table(runner, "threads").size(), attachments = table(runner, "attachments").size();

            ((EditText) post.findViewById(R.id.edit_content)).setText("Content without a title");
            tap(runner, post.findViewById(R.id.icon_send));
            // A missing title is refused before the content is checked, with the subject-empty
            // toast.
            assertEquals(post.getString(R.string.tip_subject_empty), ShadowToast.getTextOfLatestToast());
            ((EditText) post.findViewById(R.id.et_subject)).setText("A title");
            ((EditText) post.findViewById(R.id.edit_content)).setText("   ");
            tap(runner, post.findViewById(R.id.icon_send));
            assertEquals(post.getString(R.string.tip_content_empty), ShadowToast.getTextOfLatestToast());
            runner.idle();
            // Idle first, so any request the refused sends might have queued has run before the
            // table is counted.
            assertEquals(threads, table(runner, "threads").size());
            assertTrue(!post.isFinishing());

            tap(runner, post.findViewById(R.id.img_insert_photo_on_editor));
            pickImage(runner);
            PostFragment editor = (PostFragment) post.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            runner.waitFor(() -> !TextUtils.isEmpty(editor.getPostBean().getAttachids()), 5000);
            // The upload adds one attachment row before anything is sent.
            assertEquals(attachments + 1, table(runner, "attachments").size());
            // The editor's temporary attachment ids are also held in the draft PostQueueStore
            // saves.
            assertEquals(editor.getPostBean().getTempaids(), PostQueueStore.load(runner.app).getTempaids()); // the draft
            // The image strip is measured and laid out by hand to 1000×300 so that its first item
            // view exists; that item's child 1 is the control that removes the picture.
            RecyclerView pictures = (RecyclerView) ((ViewGroup) post.findViewById(R.id.recycler_images)).getChildAt(0);
            pictures.measure(0, 0);
            pictures.layout(0, 0, 1000, 300);
            ((ViewGroup) pictures.getChildAt(0)).getChildAt(1).performClick();
            // Removing the picture deletes its attachment row on the server, bringing the count
            // back to where it was.
            runner.waitFor(() -> table(runner, "attachments").size() == attachments, 5000);
            assertEquals("", editor.getPostBean().getAttachids());

            EditText content = post.findViewById(R.id.edit_content);
            content.setText("");
            // The content is cleared first, so after confirming it holds only the URL cut out of
            // the surrounding words and wrapped in [video] tags.
            insertVideo(runner, post, "see https://videos.example/clip.mp4 now");
            runner.waitFor(() -> content.getText().toString().equals("[video]https://videos.example/clip.mp4[/video]"), 5000);
            insertVideo(runner, post, "https://videos.example/page.html");
            // A link that is not a video file brings up an AlertDialog and leaves the content as
            // it was.
            runner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不支持该视频地址"), 5000);
            assertEquals("[video]https://videos.example/clip.mp4[/video]", content.getText().toString());

            // the same editor turned with the phone (re-created from its saved state) keeps its checks and sends
            ActivityController<PostActivity> turned = Robolectric.buildActivity(PostActivity.class, post.getIntent()).setup();
            waitForForm(runner, turned.get());
            turned.recreate();
            ((EditText) turned.get().findViewById(R.id.edit_content)).setText("Content without a title");
            // Clears the earlier toasts, so the assertion sees only a toast from the recreated
            // editor.
            ShadowToast.reset();
            tap(runner, turned.get().findViewById(R.id.icon_send));
            assertEquals(post.getString(R.string.tip_subject_empty), ShadowToast.getTextOfLatestToast());
            send(runner, turned.get(), "Sent after turning", "The form survived");
            assertEquals("Sent after turning", last(runner, "threads").get("subject").getAsString());
        }
    }

    @Test
    public void newThreadInASortedForumSendsItsTypeAndOptionFields() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            runner.login("alice", "alice123");
            PostSelectForumActivity select = openForumChooser(runner);
            RecyclerView children = select.findViewById(R.id.rv_child);
            // Choosing the parent category reloads the child list, so the wait is for "租房" to
            // appear in it.
            clickOn(select.findViewById(R.id.rv_parent), "分类信息");
            runner.waitFor(() -> shows(children, "租房"), 5000);
            clickOn(children, "租房");
            // A sorted forum first asks for a type in a dialog; its list is laid out by hand so
            // that child 0 exists for the item click.
            ListView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
            sorts.measure(0, 0);
            sorts.layout(0, 0, 400, 400);
            sorts.performItemClick(sorts.getChildAt(0), 0, 0);
            PostActivity post = runner.followTo(PostActivity.class, 3000);
            waitForForm(runner, post);

            ViewGroup options = post.findViewById(R.id.layout_option);
            // Idle lets the option rows, built from the server's form, inflate before they are
            // set.
            runner.idle();
            ((Spinner) post.findViewById(R.id.spinner_threadtypes)).setSelection(1);
            ((Spinner) options.getChildAt(0).findViewById(1)).setSelection(1); // 西区, then its first district 裕廊东 (21)
            clickOn(options.getChildAt(1), "整套");
            firstEditText(options.getChildAt(2)).setText("1800");
            runner.idle();
            send(runner, post, "Room near the MRT", "Bright room, no agent fee");

            JsonObject thread = last(runner, "threads");
            assertEquals(101, thread.get("fid").getAsInt());
            assertEquals(21, thread.get("typeid").getAsInt());
            // The stored options are compared as a JSON string, so key order as sent matters,
            // along with each value being a string.
            assertEquals("{\"mrt\":\"21\",\"roomtype\":\"3\",\"price\":\"1800\"}", thread.get("options").toString());
        }
    }
}
