/*
 * A Robolectric test of another user's space, reached from alice's friend list. It opens bob's
 * space, checks his thread and reply lists in the ViewPager's fragments, starts a chat from the
 * toolbar menu, and removes and then re-adds the friendship while checking the friend rows on the
 * server after each step. openSpace reopens the space from the same friend row and waits for bob's
 * name and summary before any check.
 */
package com.evsanor.shichengad.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.member.ChatActivity;
import com.evsanor.shichengad.ui.activity.member.UserFriendActivity;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.ui.fragment.member.UserPostListFragment;
import com.evsanor.shichengad.ui.fragment.member.UserThreadListFragment;
import com.evsanor.shichengad.ui.fragment.nav.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSpaceTest {

    /** A friend's space with their threads and replies, a message, removing and adding the friend. */
    @Test
    public void userSpaceShowsListsAndChangesFriendship() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            MainActivity main = MySupport.startLoggedIn(runner, "alice", "alice123");
            MyFragment my = MySupport.openMy(runner, main);
            MySupport.click(runner, my.getView().findViewById(R.id.ly_friend));
            Activity friends = runner.next(5000);
            assertTrue(friends instanceof UserFriendActivity);
            // Row 0 of alice's friend list is bob, whose row is used to open his space twice.
            View bob = MySupport.row(runner, MySupport.list(runner, friends.findViewById(R.id.container), 1), 0);

            UserSpaceActivity space = openSpace(runner, bob);
            ViewPager pager = space.findViewById(R.id.view_pager);
            // Each page's fragment view must exist before its list can be found inside it.
            MySupport.list(runner, MySupport.fragmentView(runner, space, UserThreadListFragment.class), 5); // bob's five threads
            pager.setCurrentItem(1);
            MySupport.list(runner, MySupport.fragmentView(runner, space, UserPostListFragment.class), 3); // and his three replies

            Toolbar toolbar = space.findViewById(R.id.toolbar);
            // The toolbar menu is filled after the space loads, so the test waits for the menu
            // item before running it.
            runner.waitFor(() -> toolbar.getMenu().findItem(R.id.menu_pm) != null, 5000);
            // performIdentifierAction runs the item as if the user had chosen it from the menu.
            toolbar.getMenu().performIdentifierAction(R.id.menu_pm, 0);
            assertEquals(ChatActivity.class.getName(), MySupport.started(runner, space));

            // This title marks bob as already a friend, so choosing the item asks to delete the
            // friendship.
            assertEquals("已是好友", toolbar.getMenu().findItem(R.id.menu_add_friend).getTitle().toString());
            toolbar.getMenu().performIdentifierAction(R.id.menu_add_friend, 0);
            assertEquals("确定要删除该好友吗？", MySupport.confirm(runner));
            // alice (uid 2) had only this friend row, so the store must now be empty for her.
            runner.waitFor(() -> MySupport.rows(runner, "friends", "uid", 2).isEmpty(), 5000);
            // getTitle returns a CharSequence, so contentEquals compares it with the expected
            // text.
            runner.waitFor(() -> "加好友".contentEquals(toolbar.getMenu().findItem(R.id.menu_add_friend).getTitle()), 5000);

            // the next load of bob's space knows he is no longer a friend; adding him is stored
            space.finish();
            // The friend list stays beneath, so the same row view can be tapped again to load
            // bob's space anew.
            space = openSpace(runner, bob);
            Toolbar toolbar2 = space.findViewById(R.id.toolbar);
            runner.waitFor(() -> toolbar2.getMenu().findItem(R.id.menu_add_friend) != null, 5000);
            toolbar2.getMenu().performIdentifierAction(R.id.menu_add_friend, 0);
            assertEquals("确定要添加“bob”为好友吗？", MySupport.confirm(runner));
            // Exactly one friend row for uid 2 shows the add was stored once.
            runner.waitFor(() -> MySupport.rows(runner, "friends", "uid", 2).size() == 1, 5000);
        }
    }

    /**
     * Taps the row and waits until the space shows bob's name and a non-empty summary. The exact
     * summary is asserted only after that wait, so the check does not race the load.
     */
    private static UserSpaceActivity openSpace(AppRunner runner, View row) throws Exception {
        MySupport.click(runner, row);
        UserSpaceActivity space = (UserSpaceActivity) runner.next(5000);
        runner.waitFor(() -> "bob".equals(((TextView) space.findViewById(R.id.tv_username)).getText().toString())
                && !((TextView) space.findViewById(R.id.tv_summary)).getText().toString().isEmpty(), 10000);
        assertEquals("吃货一枚", ((TextView) space.findViewById(R.id.tv_summary)).getText().toString());
        return space;
    }
}
