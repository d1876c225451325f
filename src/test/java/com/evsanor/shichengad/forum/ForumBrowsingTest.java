/*
 * Robolectric tests that drive forum browsing through AppRunner, from the main screen to the board
 * grid, thread lists, thread pages and the post form. Small helpers find views by their text, read
 * thread subjects from a list's adapter, open the all-forums screen and tap a board to get its
 * options dialog. The tests cover tabs, pinned threads, area sorts, the filter drawer, a launch
 * filter that must survive a refresh, and paging when replies arrive out of order. The last test
 * points the API base URL at a local HttpServer and checks which form fields
 * getFilteredForumThreads and getQuickSearchByType send.
 */
package com.evsanor.shichengad.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.GoodsFilterResultBean;
import com.evsanor.shichengad.bean.PageViewthreadBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.AllForumsActivity;
import com.evsanor.shichengad.ui.activity.forum.ForumGroupActivity;
import com.evsanor.shichengad.ui.activity.forum.ForumdisplayActivity;
import com.evsanor.shichengad.ui.activity.forum.PostActivity;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

@RunWith(RobolectricTestRunner.class)
public class ForumBrowsingTest {

    /**
     * Depth-first search from view. It returns the first TextView whose text equals text, or null
     * if none matches. contentEquals compares the characters of the CharSequence, so a styled text
     * still matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> subjects(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data, not the laid-out rows, so it reflects a reply as soon as the
        // adapter holds it. It assumes the adapter is a BaseListAdapter of ThreadBean.
        for (ThreadBean t : ((BaseListAdapter<ThreadBean>) list.getAdapter()).getItems()) {
            out.add(t.getSubject());
        }
        return out;
    }

    static void waitForList(AppRunner r, RecyclerView list, String... expected) throws Exception {
        // Polls for up to 10000 ms until the subjects equal expected exactly, in order and count;
        // a duplicated or missing row keeps the wait from succeeding.
        r.waitFor(() -> subjects(list).equals(Arrays.asList(expected)), 10000);
    }

    static MainActivity start(AppRunner r) throws Exception {
        // Launches the app, then follows the started activities until MainActivity, waiting up to
        // 10000 ms.
        r.launch();
        return r.followTo(MainActivity.class, 10000);
    }

    static AllForumsActivity openAllForums(AppRunner r) throws Exception {
        // Clicks ll_parent_group inside the collapsed_1 entry of the main screen.
        start(r).findViewById(R.id.collapsed_1).findViewById(R.id.ll_parent_group).performClick(); // "全部版块"
        AllForumsActivity all = r.followTo(AllForumsActivity.class, 5000);
        // The 租房 board appearing in the grid marks that the board list from the server has been
        // bound.
        r.waitFor(() -> findText(all.findViewById(R.id.recyclerView), "租房") != null, 10000);
        return all;
    }

    /** A tap on a board of the grid; returns the options dialog it shows. */
    static Dialog tapBoard(AppRunner r, Activity all, String board) throws Exception {
        ((View) findText(all.findViewById(R.id.recyclerView), board).getParent()).performClick();
        // Runs the work the click posted, so the options dialog exists before the latest dialog is
        // read.
        r.idle();
        // Returns whatever dialog was shown last; callers assume it is the board's options dialog.
        return ShadowDialog.getLatestDialog();
    }

    static void pick(AdapterView<?> grid, int position) {
        // Uses position as the child index, the position and the id, so it holds only while the
        // grid's first child is item 0.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void allForumsShowsTheServersBoardsAndOpensOneWithAChosenSort() throws Exception {
        // try-with-resources closes the runner even when an assertion fails.
        try (AppRunner r = new AppRunner()) {
            AllForumsActivity all = openAllForums(r);
            TabLayout tabs = all.findViewById(R.id.tab_layout);
            // The screen has two tabs, and the second is 分类信息.
            assertEquals(2, tabs.getTabCount());
            assertEquals("分类信息", tabs.getTabAt(1).getText());
            assertTrue(findText(all.findViewById(R.id.recyclerView), "新加坡生活") != null);
            // Opens the categories popup. The idle loop below lets its delayed tap handling begin.
            all.findViewById(R.id.iv_all_categories).performClick();
            for (int i = 0; i < 50; i++) {
                r.idle(); // the cover takes taps 400 ms after the popup opened
            }
            ((RecyclerView) all.findViewById(R.id.rv_categories)).findViewHolderForAdapterPosition(1).itemView.performClick();
            // Choosing a category closes the popup, which removes rv_categories from the view
            // tree.
            r.waitFor(() -> all.findViewById(R.id.rv_categories) == null, 5000);
            Dialog options = tapBoard(r, all, "租房");
            assertTrue(options.isShowing());
            // Choosing a sort in the options dialog opens the board's thread list directly.
            pick(options.findViewById(R.id.wr_gridview2), 0); // sort "东区" (mrt 1)
            ForumdisplayActivity forum = r.followTo(ForumdisplayActivity.class, 5000);
            // Only the three threads of that area are expected, in the server's order.
            waitForList(r, forum.findViewById(R.id.recyclerView), "淡滨尼普通房短租三个月", "巴西立整套三房式组屋出租", "淡滨尼主人房出租，近地铁");
        }
    }

    @Test
    public void forumGroupListsTheGroupsBoards() throws Exception {
        try (AppRunner r = new AppRunner()) {
            // ll_second_line holds the main screen's group entries, and 分类信息 is one of them.
            ViewGroup groups = start(r).findViewById(R.id.ll_second_line);
            r.waitFor(() -> findText(groups, "分类信息") != null, 10000);
            ((View) findText(groups, "分类信息").getParent()).performClick();
            ForumGroupActivity group = r.followTo(ForumGroupActivity.class, 5000);
            // The group screen's title is the group's name.
            assertEquals("分类信息", group.getSupportActionBar().getTitle());
            RecyclerView list = group.findViewById(R.id.recyclerView);
            // Waits both for enough adapter items and for a bound row that shows 二手买卖, since a
            // click needs the row view.
            r.waitFor(() -> list.getAdapter().getItemCount() >= 4 && findText(list, "二手买卖") != null, 10000);
            assertTrue(findText(list, "租房") != null && findText(list, "买房卖房") != null);
            ((View) findText(list, "二手买卖").getParent().getParent()).performClick();
            // The intent carries the chosen board's forum id, which is 102 for 二手买卖.
            assertEquals(102, r.followTo(ForumdisplayActivity.class, 5000).getIntent().getIntExtra("fid", 0));
        }
    }

    @Test
    public void forumThreadsFollowTabsFilterAndSortThenOpenAThreadAndPost() throws Exception {
        try (AppRunner r = new AppRunner()) {
            // The session logs in before browsing; the post step at the end runs under this
            // account.
            r.login("alice", "alice123");
            // bt_show opens the board with no preset type or sort, so all four threads are listed.
            tapBoard(r, openAllForums(r), "租房").findViewById(R.id.bt_show).performClick();
            ForumdisplayActivity forum = r.followTo(ForumdisplayActivity.class, 5000);
            RecyclerView list = forum.findViewById(R.id.recyclerView);
            waitForList(r, list, "淡滨尼普通房短租三个月", "裕廊东普通房出租", "巴西立整套三房式组屋出租", "淡滨尼主人房出租，近地铁");
            assertEquals("租房", forum.getSupportActionBar().getTitle());
            RecyclerView pinned = forum.findViewById(R.id.recycler_view_listorder);
            r.waitFor(() -> pinned.getAdapter().getItemCount() == 4, 5000); // all pinned threads; "收起" keeps the first 3
            // ll_more toggles the pinned list between all of its threads and the first three.
            forum.findViewById(R.id.ll_more).performClick();
            assertEquals(3, pinned.getAdapter().getItemCount());
            // The tab strip's first child holds the tab views in order: 全部 at 0, then the areas,
            // so 西区 is at index 2.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) forum.findViewById(R.id.hor_slide_tablayout)).getChildAt(0);
            assertEquals("西区", ((TextView) tabs.getChildAt(2)).getText());
            tabs.getChildAt(2).performClick();
            waitForList(r, list, "裕廊东普通房出租");
            View header = forum.findViewById(R.id.collapsed_header); // the pull-down header's cells: 全部, the areas, 筛选
            r.waitFor(() -> findText(header, "东区") != null, 5000);
            findText(header, "东区").performClick(); // sort choice mrt 1, not a thread type
            waitForList(r, list, "淡滨尼普通房短租三个月", "巴西立整套三房式组屋出租", "淡滨尼主人房出租，近地铁");
            for (int i = 0; i < 50; i++) {
                r.idle(); // no second reply adds the rows again
            }
            assertEquals(Arrays.asList("淡滨尼普通房短租三个月", "巴西立整套三房式组屋出租", "淡滨尼主人房出租，近地铁"), subjects(list));
            tabs.getChildAt(0).performClick(); // "全部"
            waitForList(r, list, "淡滨尼普通房短租三个月", "裕廊东普通房出租", "巴西立整套三房式组屋出租", "淡滨尼主人房出租，近地铁");

            // Opening the filter drawer through the menu item matches what a user tap would do.
            shadowOf(forum).clickMenuItem(R.id.menu_filter);
            DrawerLayout drawers = forum.findViewById(R.id.drawer_layout);
            View drawer = forum.findViewById(R.id.filter_menu);
            // computeScroll stands for the frames that run the drawer's slide-in.
            r.waitFor(() -> { drawers.computeScroll(); return drawers.isDrawerOpen(drawer) && findText(drawer, "普通房") != null; }, 10000);
            // Chooses room type 普通房; the idle lets the drawer record the choice before the next
            // one.
            findText(drawer, "普通房").performClick();
            r.idle();
            findText(drawer, "浏览最多").performClick();
            r.idle();
            // Confirm sends both choices, so only 普通房 threads remain, ordered by views.
            drawer.findViewById(R.id.confirm_btn).performClick();
            waitForList(r, list, "裕廊东普通房出租", "淡滨尼普通房短租三个月"); // room type 2, most viewed first

            // Row 1 is 淡滨尼普通房短租三个月, whose tid is 14.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_layout).performClick();
            // next returns the activity the click started, waiting up to 3000 ms.
            Activity thread = r.next(3000);
            assertTrue(thread instanceof Viewthread2Activity);
            // The thread page receives its thread inside a serialized PageViewthreadBean.
            assertEquals(14, ((PageViewthreadBean) thread.getIntent().getSerializableExtra("bean")).getThread().getTid());

            // The post menu first shows a dialog listing the post sorts.
            shadowOf(forum).clickMenuItem(R.id.menu_post);
            Dialog sorts = ShadowDialog.getLatestDialog();
            // Lets the dialog lay out its list, since pick reads the children by index.
            r.idle();
            pick(sorts.findViewById(R.id.listview), 0); // "房屋出租"
            // PostActivity is started for a result, so the test inspects the intent instead of
            // running the form.
            ShadowActivity.IntentForResult post = shadowOf(forum).getNextStartedActivityForResult();
            assertEquals(PostActivity.class.getName(), post.intent.getComponent().getClassName());
            FormPostBean bean = (FormPostBean) post.intent.getSerializableExtra("formPostBean");
            // 101 is the 租房 board this list shows, and sort 1 is the first entry, 房屋出租.
            assertEquals(101, bean.getFid());
            assertEquals(1, bean.getSortid());
        }
    }

    @Test
    public void launchFilterSelectsTheTabAndSurvivesRefreshThenPagesLoadOnDemand() throws Exception {
        try (AppRunner r = new AppRunner()) {
            pick(tapBoard(r, openAllForums(r), "新加坡生活").findViewById(R.id.wr_gridview), 0); // type "求助" (typeid 11)
            ForumdisplayActivity forum = r.followTo(ForumdisplayActivity.class, 5000);
            RecyclerView list = forum.findViewById(R.id.recyclerView);
            waitForList(r, list, "请问 PR 申请大概要多久", "新加坡哪里买中文书？", "求助：组屋租约提前终止怎么办");
            ViewGroup tabs = (ViewGroup) ((ViewGroup) forum.findViewById(R.id.hor_slide_tablayout)).getChildAt(0);
            // The launch filter selects the matching tab, 求助 at index 1, as well as filtering the
            // list.
            assertEquals("求助", ((TextView) tabs.getChildAt(1)).getText());
            ((BaseListAdapter<?>) list.getAdapter()).clear();
            forum.refreshData(); // a pull to refresh keeps the launch filter
            r.waitFor(() -> !subjects(list).isEmpty(), 10000);
            waitForList(r, list, "请问 PR 申请大概要多久", "新加坡哪里买中文书？", "求助：组屋租约提前终止怎么办");
            tabs.getChildAt(0).performClick(); // "全部": 6 threads, 5 a page
            // Waits for the first page of 全部.
            r.waitFor(() -> subjects(list).size() == 5, 10000);
            // Asks for page 2 of 全部; its reply is the one that arrives out of order.
            forum.loadMore();
            Thread.sleep(500); // the main looper does not run: page 2's answer waits there until the tab's is sent
            tabs.getChildAt(1).performClick(); // "求助": page 2 of "全部" answers first, then the new page 1
            // The list ends as the 求助 threads alone, so the late page 2 of 全部 was not appended to
            // the new tab.
            waitForList(r, list, "请问 PR 申请大概要多久", "新加坡哪里买中文书？", "求助：组屋租约提前终止怎么办");
            // Extra idle rounds let any late reply land before the exact check below.
            for (int i = 0; i < 50; i++) {
                r.idle();
            }
            assertEquals(Arrays.asList("请问 PR 申请大概要多久", "新加坡哪里买中文书？", "求助：组屋租约提前终止怎么办"), subjects(list));
            // Back on 全部, page 2 loads only when loadMore asks for it, growing the list from 5 to
            // 6.
            tabs.getChildAt(0).performClick();
            r.waitFor(() -> subjects(list).size() == 5, 10000);
            forum.loadMore();
            r.waitFor(() -> subjects(list).size() == 6, 10000);
            assertEquals("分享：牛车水美食地图", subjects(list).get(5));
        }
    }

    /** The form fields of each request the app sends, answered with an empty success. */
    static HttpServer capture(List<Map<String, String>> seen) throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            // The body is split on & and each pair at its first =, so a=1&b gives {a: "1", b: ""};
            // a repeated key keeps its last value.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            // Runs on the server's thread, which is why the caller passes a synchronized list.
            seen.add(form);
            // Every request gets the same success JSON, so the app's handling of a reply plays no
            // part.
            byte[] body = "{\"code\":1,\"success\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response; a request that is not closed would leave the
            // client waiting.
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void filterListSkipsUnsetValuesAndAsksSearchsortOnlyForOptionKeys() throws Exception {
        List<Map<String, String>> seen = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = capture(seen);
        try (AppRunner r = new AppRunner()) {
            // Every following SgcnApi call goes to the local server, so this must come before
            // them.
            AppPreferences.getInstance().setApiUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // The replies are ignored; only what the app sent is checked.
            TextHttpResponseHandler ignore = new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String body) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String body, Throwable throwable) {
                }
            };
            // Forum 101, page 2, with typeid 21, roomtype -1, orderby views and filter digest.
            SgcnApi.getFilteredForumThreads(101, true, 1, true, Arrays.asList(new GoodsFilterResultBean("typeid", "21"),
                    new GoodsFilterResultBean("roomtype", "-1"), new GoodsFilterResultBean("orderby", "views"),
                    new GoodsFilterResultBean("filter", "digest")), 2, "1", ignore);
            // Each wait finishes before the next call, so seen.get(i) is the i-th call's form.
            r.waitFor(() -> seen.size() == 1, 5000);
            SgcnApi.getFilteredForumThreads(101, true, 1, true, Arrays.asList(new GoodsFilterResultBean("typeid", "-1"),
                    new GoodsFilterResultBean("mrt", "11")), 1, "1", ignore);
            r.waitFor(() -> seen.size() == 2, 5000);
            SgcnApi.getQuickSearchByType(101, Arrays.asList(new GoodsFilterResultBean("roomtype", "-1"),
                    new GoodsFilterResultBean("typeid", "22")), "1", ignore);
            r.waitFor(() -> seen.size() == 3, 5000);
            SgcnApi.getQuickSearchByType(101, Arrays.asList(new GoodsFilterResultBean("roomtype", "2")), "1", ignore);
            r.waitFor(() -> seen.size() == 4, 5000);

            // Case 1: roomtype -1 is dropped as unset, and with no option key left no searchsort
            // is sent.
            Map<String, String> plain = seen.get(0);
            assertEquals(Arrays.asList("21", "views", "digest", "2"), Arrays.asList(plain.get("typeid"), plain.get("orderby"), plain.get("filter"), plain.get("page")));
            assertTrue(!plain.containsKey("roomtype") && !plain.containsKey("searchsort"));
            // Case 2: typeid -1 is dropped, while mrt 11 is kept and brings searchsort 1.
            assertEquals("11", seen.get(1).get("mrt"));
            assertEquals("1", seen.get(1).get("searchsort"));
            assertTrue(!seen.get(1).containsKey("typeid"));
            // Case 3: roomtype -1 is dropped, so only typeid 22 remains and no searchsort is sent.
            // Case 4: roomtype 2 brings searchsort 1.
            assertEquals("22", seen.get(2).get("typeid"));
            assertTrue(!seen.get(2).containsKey("roomtype") && !seen.get(2).containsKey("searchsort"));
            assertEquals("1", seen.get(3).get("searchsort"));
        } finally {
            // Stops the server whatever the outcome; 0 means no wait for open exchanges.
            server.stop(0);
        }
    }
}
