/*
 * Drives the search screen from the app's start and checks what the server returns and what the
 * screen keeps. openSearch waits for the hot-keyword cache before opening the screen. tab finds a
 * results page by its fragment tag, and items copies that page's adapter rows. historyList reaches
 * the history list through the view tree. The first test runs a second AppRunner to check that the
 * history survives a restart. The user test sets the server's page size to one user, so each load
 * brings one more row.
 */
package com.evsanor.shichengad.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.SearchItemBean;
import com.evsanor.shichengad.bean.PageViewthreadBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.ui.adapter.SearchHistoryAdapter;
import com.evsanor.shichengad.ui.base.BaseListFragment2;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.widget.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** From the app's start, the home menu's "搜索" opens the search screen. */
    static SearchActivity openSearch(AppRunner r) throws Exception {
        r.launch();
        MainActivity main = r.followTo(MainActivity.class, 10000);
        // The hot keywords are cached to hotKeyword.json before the search screen opens, so its
        // tags are filled from that file.
        r.waitFor(() -> new File(r.app.getCacheDir(), "hotKeyword.json").isFile(), 10000);
        // The "搜索" entry sits inside the collapsed_2 menu group.
        main.findViewById(R.id.collapsed_2).findViewById(R.id.ll_parent_group).performClick(); // "搜索"
        return r.followTo(SearchActivity.class, 5000);
    }

    /**
     * Pager fragments are tagged with ":" plus their position; page 0 lists threads and page 1
     * lists users. Throws if the page is not yet attached.
     */
    static BaseListFragment2<?> tab(SearchActivity s, int index) {
        for (Fragment f : s.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().endsWith(":" + index)) {
                return (BaseListFragment2<?>) f;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    static void search(AppRunner r, SearchActivity s, String keyword) throws Exception {
        ((TextView) s.findViewById(R.id.search_textview)).setText(keyword);
        s.findViewById(R.id.btn_search).performClick();
        // Idle runs the main-looper work the search button queued, such as starting the request.
        r.idle();
    }

    static List<Object> items(BaseListFragment2<?> tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // A copy, so rows a later load adds do not change a list already being checked.
        return new ArrayList<>(((BaseListAdapter<?>) list.getAdapter()).getItems());
    }

    /** The history list (the tabs' lists come first in the view tree under the same id). */
    static RecyclerView historyList(SearchActivity s) {
        // Two parents up from the pager, child 1 is the history list; findViewById by its id would
        // find a results page's list first.
        return (RecyclerView) ((ViewGroup) s.findViewById(R.id.view_pager).getParent().getParent()).getChildAt(1);
    }

    static List<String> history(SearchActivity s) {
        List<String> out = new ArrayList<>();
        RecyclerView list = historyList(s);
        for (SearchItemBean item : ((SearchHistoryAdapter) list.getAdapter()).getItems()) {
            out.add(item.getKeyword());
        }
        return out;
    }

    /** A keyword finds the server's threads (highlighted, paged), a hot keyword searches, a word no thread holds shows the empty state; the history outlives a restart and clears. */
    @Test
    public void searchThreadsPagesAndKeepsHistory() throws Exception {
        try (AppRunner r = new AppRunner()) {
            SearchActivity s = openSearch(r);
            ViewGroup tags = s.findViewById(R.id.tag_view);
            assertEquals("地铁", ((TextView) tags.getChildAt(3)).getText().toString()); // hot keywords, most searched first
            search(r, s, "出租");
            BaseListFragment2<?> threads = tab(s, 0);
            RecyclerView list = threads.getView().findViewById(R.id.recyclerView);
            // Waits for the three results and for row 0 to be bound, since its view holder is read
            // next.
            r.waitFor(() -> items(threads).size() == 3 && list.findViewHolderForAdapterPosition(0) != null, 10000);
            // The history list is hidden while results are shown.
            assertEquals(View.GONE, historyList(s).getVisibility());
            TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_subject);
            Spanned marked = (Spanned) first.getText();
            // The first colour span covers just the keyword in the subject.
            ForegroundColorSpan span = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
            assertEquals("出租", marked.subSequence(marked.getSpanStart(span), marked.getSpanEnd(span)).toString());
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_layout).performClick();
            Activity thread = r.next(5000);
            // The opened thread screen gets a PageViewthreadBean whose thread has the tid of the
            // first result.
            assertEquals(((ThreadBean) items(threads).get(0)).getTid(),
                    ((PageViewthreadBean) thread.getIntent().getSerializableExtra("bean")).getThread().getTid());

            search(r, s, "租"); // 6 threads: a page of 5, then the next
            r.waitFor(() -> items(threads).size() == 5, 10000);
            // onLoadMore appends the next page to the five rows already loaded.
            threads.onLoadMore();
            r.waitFor(() -> items(threads).size() == 6, 10000);

            ((TextView) s.findViewById(R.id.search_textview)).setText("");
            // Emptying the box brings the history back.
            assertEquals(View.VISIBLE, historyList(s).getVisibility());
            tags.getChildAt(3).performClick(); // "地铁"
            r.waitFor(() -> items(threads).size() == 3, 10000);
            // A hot-keyword tap also fills the box with its word.
            assertEquals("地铁", ((TextView) s.findViewById(R.id.search_textview)).getText().toString());

            TextView box = s.findViewById(R.id.search_textview);
            box.setText("无此词");
            // The keyboard's search action searches as the button does.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            EmptyLayout empty = threads.getView().findViewById(R.id.error_layout);
            // With no matching thread, the page shows its NODATA state instead of rows.
            r.waitFor(() -> empty.getErrorState() == EmptyLayout.NODATA, 10000);
            assertTrue(items(threads).isEmpty());
        }
        // A fresh runner restarts the app; the history is read back from storage with the newest
        // first: "无此词" was searched last and "出租" first.
        try (AppRunner r = new AppRunner()) {
            SearchActivity s = openSearch(r);
            assertEquals(Arrays.asList("无此词", "地铁", "租", "出租"), history(s));
            RecyclerView list = historyList(s);
            // Position 5 is waited for because its view holder is clicked next.
            r.waitFor(() -> list.findViewHolderForAdapterPosition(5) != null, 5000);
            list.findViewHolderForAdapterPosition(5).itemView.performClick(); // "清空历史"
            assertTrue(history(s).isEmpty());
            // The stored "search_history" list is emptied too, not only the screen.
            assertTrue(CacheUtils.getList(r.app, "search_history", null).isEmpty());
        }
    }

    /** From the board tab's search icon, the user tab finds the seeded users; a tap opens the user's space. */
    @Test
    public void searchUsersOpensUserSpace() throws Exception {
        try (AppRunner r = new AppRunner()) {
            r.launch();
            MainActivity main = r.followTo(MainActivity.class, 10000);
            main.findViewById(R.id.nav_item_tweet).performClick();
            // The search icon exists only once the tweet tab has been shown.
            r.waitFor(() -> main.findViewById(R.id.iv_search) != null, 5000);
            main.findViewById(R.id.iv_search).performClick(); // ForumFragment ("版块" page)
            SearchActivity s = r.followTo(SearchActivity.class, 5000);
            ((ViewPager) s.findViewById(R.id.view_pager)).setCurrentItem(1);
            synchronized (r.server.store()) {
                // Setting tpp to 1 in the server's config, under the store's lock, makes each page
                // one user, so four matches need four loads.
                r.server.store().db.getAsJsonObject("config").addProperty("tpp", 1);
            }
            search(r, s, "a");
            BaseListFragment2<?> users = tab(s, 1);
            // The first page holds a single user.
            r.waitFor(() -> items(users).size() == 1, 10000);
            // a second load-more while the first is on its way skips no page
            users.loadMore();
            users.loadMore();
            r.waitFor(() -> items(users).size() == 2, 10000);
            users.loadMore();
            r.waitFor(() -> items(users).size() == 3, 10000);
            users.loadMore();
            r.waitFor(() -> items(users).size() == 4, 10000);
            List<String> names = new ArrayList<>();
            for (Object u : items(users)) {
                names.add(((UserBean) u).getUsername());
            }
            // The four seeded users in the order the server returns them.
            assertEquals(Arrays.asList("admin", "alice", "carol", "dave"), names);
            RecyclerView list = users.getView().findViewById(R.id.recyclerView);
            // Row 1 must be bound before its view holder is clicked.
            r.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null, 5000);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Activity space = r.next(5000);
            assertTrue(String.valueOf(space), space instanceof UserSpaceActivity);
            // The user space opens for the tapped user, passed under USER_SPACE_KEY; uid 2 is the
            // second user in the list.
            assertEquals(2, ((UserBean) space.getIntent().getSerializableExtra(UserSpaceActivity.USER_SPACE_KEY)).getUid());
        }
    }
}
