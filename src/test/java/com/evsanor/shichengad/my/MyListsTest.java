/*
 * Robolectric tests that drive the logged-in user's own lists, all reached from the "my" tab:
 * threads, replies, favourites, friends, follows and messages. They use taps, long presses and
 * confirmation dialogs, then check both the rows the app shows and the rows kept in the server
 * store behind AppRunner. Each test builds its own AppRunner in try-with-resources, logs in
 * through MySupport, opens MyFragment and picks up each activity a tap starts with runner.next.
 * Deletes finish asynchronously, so runner.waitFor polls until the server rows and the adapter
 * count have both changed. deleteFirstRow and text are the helpers shared by the tests.
 */
package com.evsanor.shichengad.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.evsanor.shichengad.ui.activity.member.ChatActivity;
import com.evsanor.shichengad.ui.activity.member.UserFavoriteActivity;
import com.evsanor.shichengad.ui.activity.member.UserFollowerActivity;
import com.evsanor.shichengad.ui.activity.member.UserFollowingActivity;
import com.evsanor.shichengad.ui.activity.member.UserFriendActivity;
import com.evsanor.shichengad.ui.activity.member.UserMessageActivity;
import com.evsanor.shichengad.ui.activity.member.UserPostActivity;
import com.evsanor.shichengad.ui.activity.member.UserThreadActivity;
import com.evsanor.shichengad.ui.fragment.member.UserPmFragment;
import com.evsanor.shichengad.ui.fragment.nav.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the app's activities on the JVM, so views are looked up by id and clicked
 * directly instead of through a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /** Own lists: my threads and my replies, each row opening its thread; a long press deletes it. */
    @Test
    public void myThreadsAndMyRepliesOpenTheirThreads() throws Exception {
        // try-with-resources closes the runner even when an assertion inside fails.
        try (AppRunner runner = new AppRunner()) {
            // alice is uid 2 in the server rows queried below, for example the replies with
            // authorid 2.
            MainActivity main = MySupport.startLoggedIn(runner, "alice", "alice123");
            MyFragment my = MySupport.openMy(runner, main);
            MySupport.click(runner, my.getView().findViewById(R.id.rl_my_threads));
            // The tap on rl_my_threads must start UserThreadActivity, and the instanceof check
            // below confirms that it did.
            Activity threads = runner.next(5000);
            assertTrue(threads instanceof UserThreadActivity);
            // This waits for at least 5 rows, so the whole list of alice's threads must have
            // loaded before row 0 is read.
            RecyclerView list = MySupport.list(runner, threads.findViewById(R.id.container), 5);
            // Checking the subject of row 0 tests the order of the list as well as its contents.
            assertEquals("今天滨海湾的夕阳太美了", text(MySupport.row(runner, list, 0), R.id.tv_subject));
            // The tap goes to the row's ll_layout child, while the replies list further down is
            // tapped on the row view itself.
            MySupport.click(runner, MySupport.row(runner, list, 0).findViewById(R.id.ll_layout));
            // MySupport.started reads the intent without launching it, so the threads activity
            // stays in front for the delete that follows.
            assertEquals(Viewthread2Activity.class.getName(), MySupport.started(runner, threads));
            // A deleted thread keeps its server row: tid 9 is only marked with displayorder -1, so
            // get(0) still finds the row and the check reads that field.
            deleteFirstRow(runner, list, () -> MySupport.rows(runner, "threads", "tid", 9).get(0).get("displayorder").getAsInt() == -1);
            // Finishing this activity brings the my page back in front, so the ly_posts tap below
            // reaches its view.
            threads.finish();

            MySupport.click(runner, my.getView().findViewById(R.id.ly_posts));
            Activity posts = runner.next(5000);
            assertTrue(posts instanceof UserPostActivity);
            // This list needs at least 4 replies before row 0 is tapped.
            list = MySupport.list(runner, posts.findViewById(R.id.container), 4);
            MySupport.click(runner, MySupport.row(runner, list, 0));
            assertEquals(Viewthread2Activity.class.getName(), MySupport.started(runner, posts));
            // The count is taken before the delete and held in an effectively final local so the
            // lambda can use it. With 4 replies, the wait below ends only when 3 remain.
            int replies = MySupport.rows(runner, "posts", "authorid", 2).size();
            deleteFirstRow(runner, list, () -> MySupport.rows(runner, "posts", "authorid", 2).size() == replies - 1);
        }
    }

    /** Long-presses the first row of my list, confirms, and waits until the server holds it deleted and its row is gone. */
    private static void deleteFirstRow(AppRunner runner, RecyclerView list, java.util.function.BooleanSupplier deleted) throws Exception {
        // The adapter count before the long press. With 5 rows shown, the wait ends at 4.
        int shown = ((BaseListAdapter<?>) list.getAdapter()).getCount();
        // performLongClick returns true only when a long-click listener handled the press, so this
        // asserts that the row offers deletion.
        assertTrue(MySupport.row(runner, list, 0).performLongClick());
        // confirm presses the positive button, and the returned message shows which kind of item
        // the dialog asked about.
        assertEquals("确定删除该帖子？", MySupport.confirm(runner));
        // The server store and the adapter update at different moments, so both conditions are
        // polled in one wait rather than checked one after the other.
        runner.waitFor(() -> deleted.getAsBoolean() && ((BaseListAdapter<?>) list.getAdapter()).getCount() == shown - 1, 5000);
    }

    /** The favourite opens its thread; deleting it is stored and shows on the next load. */
    @Test
    public void favouriteOpensAndDeletes() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            MainActivity main = MySupport.startLoggedIn(runner, "alice", "alice123");
            MyFragment my = MySupport.openMy(runner, main);
            TextView count = my.getView().findViewById(R.id.tv_favorite);
            // The favourite count arrives with the asynchronous profile load, so the test polls
            // for "1" instead of reading the count once.
            runner.waitFor(() -> count.getText().toString().equals("1"), 10000);
            MySupport.click(runner, my.getView().findViewById(R.id.ly_favorite));
            Activity favorites = runner.next(5000);
            assertTrue(favorites instanceof UserFavoriteActivity);
            RecyclerView list = MySupport.list(runner, favorites.findViewById(R.id.container), 1);
            View row = MySupport.row(runner, list, 0);
            // The single favourite row must show this thread title.
            assertEquals("分享：牛车水美食地图", text(row, R.id.tv_title));
            MySupport.click(runner, row);
            assertEquals(Viewthread2Activity.class.getName(), MySupport.started(runner, favorites));

            // The earlier tap only recorded an intent, so this row view is still on screen and can
            // take the long press.
            assertTrue(row.performLongClick());
            assertEquals("确定删除该收藏？", MySupport.confirm(runner));
            // The server must hold no favourite for uid 2 and the adapter must be empty before the
            // test goes on.
            runner.waitFor(() -> MySupport.rows(runner, "favorites", "uid", 2).isEmpty()
                    && ((com.evsanor.shichengad.adapter.base.BaseListAdapter<?>) list.getAdapter()).getCount() == 0, 5000);
            favorites.finish();
            MySupport.click(runner, main.findViewById(R.id.nav_item_my));
            // The tab tap triggers a reload, so reading "0" proves that the delete was stored on
            // the server and not only removed from the screen.
            runner.waitFor(() -> count.getText().toString().equals("0"), 10000);
        }
    }

    /** Delete a friend and unfollow, both stored; the follower lists (started by nothing in the app). */
    @Test
    public void friendDeletedAndUnfollowed() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // bob is uid 3 in the friend and follow rows checked below.
            MainActivity main = MySupport.startLoggedIn(runner, "bob", "bob12345");
            MyFragment my = MySupport.openMy(runner, main);
            MySupport.click(runner, my.getView().findViewById(R.id.ly_friend));
            Activity friends = runner.next(5000);
            assertTrue(friends instanceof UserFriendActivity);
            RecyclerView list = MySupport.list(runner, friends.findViewById(R.id.container), 1);
            View alice = MySupport.row(runner, list, 0);
            assertEquals("alice", text(alice, R.id.tv_user_flow_name));
            assertTrue(alice.performLongClick());
            assertEquals("确定删除好友关系？", MySupport.confirm(runner));
            // Removing the friendship must leave no friend row for uid 3.
            runner.waitFor(() -> MySupport.rows(runner, "friends", "uid", 3).isEmpty(), 5000);
            friends.finish();
            MySupport.click(runner, main.findViewById(R.id.nav_item_my));
            // The tab tap reloads the profile, and the friend count must then read "0".
            runner.waitFor(() -> ((TextView) my.getView().findViewById(R.id.tv_friend)).getText().toString().equals("0"), 10000);

            // nothing in the app starts these two lists: started here through their own launch methods
            UserFollowerActivity.launch(main, 2);
            // The followers list of uid 2, which is alice.
            Activity followers = runner.next(5000);
            RecyclerView list2 = MySupport.list(runner, followers.findViewById(R.id.container), 2); // dave and bob follow alice
            assertEquals("dave", text(MySupport.row(runner, list2, 0), R.id.tv_user_flow_name));
            assertTrue(!MySupport.row(runner, list2, 0).performLongClick()); // not bob's own list: no delete
            followers.finish();

            // AccountHelper.getUserId() is bob's own id, so this is his own following list, where
            // a long press is expected to delete, unlike the follower list above.
            UserFollowingActivity.launch(main, AccountHelper.getUserId());
            Activity following = runner.next(5000);
            list = MySupport.list(runner, following.findViewById(R.id.container), 1);
            assertTrue(MySupport.row(runner, list, 0).performLongClick());
            assertEquals("确定取消收听该用户？", MySupport.confirm(runner));
            // The list showed one row, so after the unfollow the server must hold no follow row
            // for uid 3.
            runner.waitFor(() -> MySupport.rows(runner, "follows", "uid", 3).isEmpty(), 5000);
        }
    }

    /** The 我的 button shows the unread count from the start; private messages lead to the chat; viewing the notices clears them on the server and the badge and the button drop. */
    @Test
    public void messagesListConversationsAndClearNotices() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // Logging in before the launch, unlike startLoggedIn, means the first load of
            // MainActivity already carries the unread count.
            runner.login("alice", "alice123");
            runner.launch();
            MainActivity main = runner.followTo(MainActivity.class, 10000);
            // The dot belongs to the my tab item in the bottom navigation, not to MyFragment.
            TextView dot = main.findViewById(R.id.nav_item_my).findViewById(R.id.nav_tv_dot);
            // 2 is the sum of one unread notice and one unread private message.
            runner.waitFor(() -> dot.getVisibility() == View.VISIBLE && dot.getText().toString().equals("2"), 10000);
            MyFragment my = MySupport.openMy(runner, main);
            TextView badge = my.getView().findViewById(R.id.user_info_notice_message);
            runner.waitFor(() -> badge.getText().toString().equals("2"), 10000);
            MySupport.click(runner, my.getView().findViewById(R.id.rl_message));
            Activity messages = runner.next(5000);
            assertTrue(messages instanceof UserMessageActivity);
            ViewPager pager = messages.findViewById(R.id.viewpager);
            // The private-message page lists one conversation, and it is from bob.
            RecyclerView pms = MySupport.list(runner, MySupport.fragmentView(runner, (UserMessageActivity) messages, UserPmFragment.class), 1);
            View pm = MySupport.row(runner, pms, 0);
            assertEquals("bob", text(pm, R.id.tv_username));

            // Page 1 holds the notices. Viewing it must clear isnew on the server, and both counts
            // drop from 2 to 1 because the unread message remains.
            pager.setCurrentItem(1);
            runner.waitFor(() -> MySupport.rows(runner, "notices", "uid", 2).stream().noneMatch(n -> n.get("isnew").getAsBoolean())
                    && badge.getText().toString().equals("1") && dot.getText().toString().equals("1"), 10000);

            MySupport.click(runner, pm);
            // Tapping the conversation must start ChatActivity. As before, only the intent is
            // checked.
            assertEquals(ChatActivity.class.getName(), MySupport.started(runner, messages));
        }
    }

    /**
     * Casts the found view to TextView, so an id that is missing in the row or that names a view
     * of another type fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
