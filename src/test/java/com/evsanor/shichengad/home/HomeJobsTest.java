/*
 * Robolectric tests of the jobs the app runs when it starts and on the main screen: the splash ad,
 * settings, hot keywords, the popup ad, the discover and home tabs, and the copied-link prompt.
 * Each test runs in an AppRunner, whose server store is a JSON database. Several tests edit that
 * store before startMain, so the app's first requests already see the change. Helpers find a
 * fragment by class, a pager page's view by the FragmentPagerAdapter tag, and a view by class.
 * Other helpers simulate an upward drag, read the tid of a thread page just opened, and remove or
 * look up rows in the store.
 */
package com.evsanor.shichengad.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.HotKeywordBean;
import com.evsanor.shichengad.bean.PageViewthreadBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.WebActivity;
import com.evsanor.shichengad.ui.activity.forum.ClipShowUrlActivity;
import com.evsanor.shichengad.ui.activity.forum.ForumGroupActivity;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.evsanor.shichengad.ui.fragment.nav.DiscoverPagerFragment;
import com.evsanor.shichengad.ui.fragment.nav.IndexFragment;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.widget.AdvertisementDialog;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.HotSearchView;
import com.evsanor.shichengad.widget.homemenu.HomeLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Launches the app and follows until MainActivity is in front, waiting up to 10000 ms.
     */
    static MainActivity startMain(AppRunner runner) throws Exception {
        runner.launch();
        return runner.followTo(MainActivity.class, 10000);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Searches only the activity's top-level fragments and returns the first one of the given
        // class; if none matches it throws an AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The view of page index of the pager pagerId in host, once it exists (tagged by the adapter's item id). */
    static View page(AppRunner runner, Fragment host, int pagerId, int index) throws Exception {
        ViewPager pager = host.getView().findViewById(pagerId);
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<item id>", so
        // the tag is rebuilt from the adapter's item id rather than the index.
        String tag = "android:switcher:" + pagerId + ":" + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(index);
        // The fragment can be added before its view is created, so the wait checks both.
        runner.waitFor(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null
                && host.getChildFragmentManager().findFragmentByTag(tag).getView() != null, 10000);
        return host.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> cls) {
        // Depth-first search that returns the first view of the given class, including view
        // itself, or null.
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger dragging the list in view up at its end. */
    static void dragUp(View view) {
        // Each row is {action, y}, with x fixed at 100: down at y 300, then a move and up at y
        // 100, a 200 px upward drag.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
    }

    /** Follows the activity just started and returns the tid of the thread it shows. */
    static long openedThread(AppRunner runner) throws Exception {
        Activity next = runner.next(5000);
        // The failure message names the activity that actually started.
        assertTrue(String.valueOf(next), next instanceof Viewthread2Activity);
        return ((PageViewthreadBean) next.getIntent().getSerializableExtra("bean")).getThread().getTid();
    }

    static void removeThreads(AppRunner runner, String key, long value) {
        // Holds the store's lock while removing, as the other edits in this file do.
        synchronized (runner.server.store()) {
            // The iterator's remove deletes rows safely during the loop; the key is compared as a
            // long, so each row must have it.
            Iterator<JsonElement> it = runner.server.store().table("threads").iterator();
            while (it.hasNext()) {
                if (it.next().getAsJsonObject().get(key).getAsLong() == value) {
                    it.remove();
                }
            }
        }
    }

    static JsonObject ad(AppRunner runner, long advid) {
        // Returns the stored JsonObject itself, so a caller's edit changes the ad the server hands
        // out.
        for (JsonElement ad : runner.server.store().table("ads")) {
            if (ad.getAsJsonObject().get("advid").getAsLong() == advid) {
                return ad.getAsJsonObject();
            }
        }
        throw new AssertionError("no ad " + advid);
    }

    /** The default ad fetched at the first start is the splash ad of the next; a tap goes on to main and opens the ad's thread in the app, a tap on 跳过 goes on to main only. */
    @Test
    public void splashAdFromTheFirstStartShowsAtTheNextStart() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // The first start fetches the default ad and caches it for the next start.
            startMain(runner);
            File cache = runner.app.getCacheDir();
            assertTrue(new File(cache, "infoIndex.json").isFile());
            // The image file is written after MainActivity opens, so the test waits until it has
            // content.
            runner.waitFor(() -> new File(cache, "splash/ad_20.png").length() > 0, 10000);
            // launch returns the new splash activity.
            Activity splash = runner.launch();
            // fl_content is visible only when an ad is shown.
            assertEquals(View.VISIBLE, splash.findViewById(R.id.fl_content).getVisibility());
            assertNotNull(((ImageView) splash.findViewById(R.id.iv_ad)).getDrawable());
            splash.findViewById(R.id.iv_ad).performClick();
            assertEquals(18, openedThread(runner)); // the latest start first, then the one before
            assertTrue(runner.next(5000) instanceof MainActivity);
            splash = runner.launch();
            runner.idle();
            // The skip view is hit through the decor view at its centre, so a tap goes through
            // normal touch dispatch rather than performClick.
            View skip = splash.findViewById(R.id.countDownView);
            int[] at = new int[2];
            skip.getLocationInWindow(at);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                splash.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                        at[0] + skip.getWidth() / 2f, at[1] + skip.getHeight() / 2f, 0));
            }
            // After the skip, MainActivity is the next activity, started within 1000 ms.
            assertTrue(runner.next(1000) instanceof MainActivity);
            assertNull(shadowOf(runner.app).getNextStartedActivity()); // not the ad's link
        }
    }

    /** An expired ad is not shown; the splash goes on to the main screen. */
    @Test
    public void expiredSplashAdIsNotShown() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // The ad's expires field is set to 1, which this test treats as already expired; it is
            // set before the start so the fetched ad carries it.
            ad(runner, 20).addProperty("expires", 1);
            startMain(runner);
            File cache = runner.app.getCacheDir();
            runner.waitFor(() -> new File(cache, "splash/ad_20.png").length() > 0, 10000);
            Activity splash = runner.launch();
            // The image is cached, but the splash keeps fl_content GONE.
            assertEquals(View.GONE, splash.findViewById(R.id.fl_content).getVisibility());
            assertTrue(runner.next(5000) instanceof MainActivity);
            // The expired ad is not shown as the popup either.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AdvertisementDialog);
        }
    }

    /** The main screen's start brings the settings, the hot keywords and the popup ad, shown once per image. */
    @Test
    public void startLoadsSettingsHotKeywordsAndPopupAdOnce() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            startMain(runner);
            runner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdvertisementDialog, 10000);
            Dialog popup = ShadowDialog.getLatestDialog();
            // The last shown popup image is stored by its URL, and this key is what keeps the same
            // image from popping up again.
            assertEquals(runner.server.rootUrl() + "files/ad_20.png",
                    AppPreferences.getInstance().getString("main_advertisement_last_imgid"));
            // The settings arrive separately; default_areacode 65 marks that they have been saved.
            runner.waitFor(() -> "65".equals(AppConfig.getInstance(runner.app).get("default_areacode")), 5000);
            // Hot keywords are cached under hotKeyword, and 租房 comes first in the server's order.
            PageBean<HotKeywordBean> hot = CacheUtils.readObject(runner.app, "hotKeyword",
                    new TypeToken<PageBean<HotKeywordBean>>() {}.getType());
            assertEquals("租房", hot.getItems().get(0).getKeyword());
            popup.findViewById(R.id.iv_advertisement).performClick();
            // A tap on the popup image opens its link in WebActivity.
            assertTrue(runner.next(5000) instanceof WebActivity);

            File splash = new File(runner.app.getCacheDir(), "splash.json");
            // Deleting splash.json, then waiting for it to reappear, shows that the second start's
            // jobs have run.
            assertTrue(splash.delete());
            runner.start(new Intent(runner.app, MainActivity.class));
            runner.waitFor(splash::isFile, 10000);
            runner.idle();
            // The latest dialog is still the first popup, so the second start showed no new popup
            // for the same image.
            assertSame(popup, ShadowDialog.getLatestDialog());
        }
    }

    /** The discover tab lists each group's newest threads; a tap opens one, an empty group shows its empty state. */
    @Test
    public void discoverTabListsThreadsByGroup() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            synchronized (runner.server.store()) {
                // Sets the server config's tpp to 1 under the store's lock before start; the page
                // counts below, 2 rows and then 3, are for this setting.
                runner.server.store().db.getAsJsonObject("config").addProperty("tpp", 1);
            }
            MainActivity main = startMain(runner);
            // Waits for the hot keyword cache, so the search view has keywords to show.
            runner.waitFor(() -> new File(runner.app.getCacheDir(), "hotKeyword.json").isFile(), 10000);
            // nav_item_ad switches to the discover tab.
            main.findViewById(R.id.nav_item_ad).performClick();
            runner.idle();
            DiscoverPagerFragment discover = fragment(main, DiscoverPagerFragment.class);
            ViewPager pager = discover.getView().findViewById(R.id.viewPager);
            assertEquals(5, pager.getAdapter().getCount());
            RecyclerView list = page(runner, discover, R.id.viewPager, 0).findViewById(R.id.recyclerView);
            runner.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0, 10000);
            // The drag is sent to the list's parent, where the load-more gesture is handled.
            dragUp((View) list.getParent());
            runner.waitFor(() -> list.getAdapter().getItemCount() == 3, 10000);
            // The first row's image opens thread 17.
            list.getChildAt(0).findViewById(R.id.rl_image).performClick();
            assertEquals(17, openedThread(runner));

            HotSearchView search = find(discover.getView(), HotSearchView.class);
            // The shown keyword changes over time, so any of the four server keywords is accepted.
            String keyword = search.getCurrentKeyWord();
            assertTrue(keyword, "租房 美食 PR 地铁".contains(keyword));
            search.performClick();
            // A tap on the search view passes the shown keyword to the search screen.
            assertEquals(keyword, runner.next(5000).getIntent().getStringExtra(SearchActivity.BUNDLE_KEY_KEYWORD));

            pager.setCurrentItem(2);
            EmptyLayout empty = page(runner, discover, R.id.viewPager, 2).findViewById(R.id.error_layout);
            // Page 2 is a group with no threads, so its error_layout settles on NODATA.
            runner.waitFor(() -> empty.getErrorState() == EmptyLayout.NODATA, 10000);
        }
    }

    /** With the server's relate_clip on, a link copied elsewhere is offered once as the main screen comes to the front; 分享 opens the thread. */
    @Test
    public void copiedThreadLinkIsOfferedOnceAndOpens() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // relate_clip is switched on in the server settings before start.
            runner.server.store().db.getAsJsonObject("settings").addProperty("relate_clip", "1");
            Field config = AppConfig.class.getDeclaredField("instance"); // fetched once per process: anew for this start
            config.setAccessible(true);
            // Clearing the static instance makes AppConfig fetch its settings again on this start.
            config.set(null, null);
            // The flag starts false, so the wait below proves the start turned it on from the
            // server setting.
            AppPreferences.getInstance().setRelateClip(false);
            MainActivity main = startMain(runner);
            runner.waitFor(AppPreferences.getInstance()::isRelateClip, 5000);
            // A thread link with tid 1, placed on the clipboard as plain text.
            String link = "https://bbs.board-one.example/forum.php?mod=viewthread&tid=1";
            ClipboardManager clipboard = (ClipboardManager) runner.app.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
            main.onWindowFocusChanged(true); // in front again
            // The prompt must start within 1000 ms and show the copied URL.
            Activity prompt = runner.next(1000);
            assertTrue(String.valueOf(prompt), prompt instanceof ClipShowUrlActivity);
            assertEquals(link, ((TextView) prompt.findViewById(R.id.tv_url)).getText().toString());
            // 分享 opens the linked thread, tid 1.
            prompt.findViewById(R.id.btn_share).performClick();
            assertEquals(1, openedThread(runner));
            // A second focus with the same clip starts nothing, so each link is offered once.
            main.onWindowFocusChanged(true);
            assertNull(shadowOf(runner.app).getNextStartedActivity());
        }
    }

    /** The home tab lists forum 2528's threads, a page that fits the screen gets the next by a drag; categories, menu groups and the refresh label. */
    @Test
    public void homeTabListsThreadsWithCategoriesMenuGroupsAndRefreshLabel() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // A 1000 dp screen height lets the whole first page fit, so the next page comes from a
            // drag rather than from scrolling.
            RuntimeEnvironment.setQualifiers("+h1000dp");
            MainActivity main = startMain(runner);
            IndexFragment index = fragment(main, IndexFragment.class);
            View root = index.getView();
            RecyclerView list = page(runner, index, R.id.home_page_view_pager, 0).findViewById(R.id.recyclerView);
            // The first page holds 6 rows, and the drag brings the total to 9.
            runner.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0, 10000);
            dragUp((View) list.getParent());
            runner.waitFor(() -> list.getAdapter().getItemCount() == 9, 10000);
            list.getChildAt(0).findViewById(R.id.ll_layout).performClick();
            assertEquals(1, openedThread(runner));

            HomeLayout home = root.findViewById(R.id.home_layout);
            // The menu's second line holds two groups, and the second one opens group 3.
            ViewGroup groups = home.getHomeMenuPanel().getHomeMenuExpanded().getLinerSecondLine();
            runner.waitFor(() -> groups.getChildCount() == 2, 5000);
            groups.getChildAt(1).findViewById(R.id.ll_parent_group).performClick();
            assertEquals(3, runner.next(5000).getIntent().getIntExtra(ForumGroupActivity.GID_KEY, 0));

            // iv_expand opens the category cover. The wait lasts until the cover takes clicks.
            root.findViewById(R.id.iv_expand).performClick();
            ViewGroup cover = root.findViewById(R.id.cover_layout);
            runner.waitFor(() -> cover.hasOnClickListeners(), 5000);
            RecyclerView categories = cover.findViewById(R.id.rv_categories);
            // Two categories; choosing the second moves the pager to page 1 and closes the cover.
            assertEquals(2, categories.getAdapter().getItemCount());
            categories.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(1, ((ViewPager) root.findViewById(R.id.home_page_view_pager)).getCurrentItem());
            runner.waitFor(() -> cover.findViewById(R.id.rv_categories) == null, 5000);
            assertEquals("随手拍", ((ViewPager) root.findViewById(R.id.home_page_view_pager)).getAdapter().getPageTitle(1)); // forum 1344, the seed's second tab
            RecyclerView second = page(runner, index, R.id.home_page_view_pager, 1).findViewById(R.id.recyclerView);
            runner.waitFor(() -> second.getAdapter().getItemCount() == 4 && second.getChildCount() > 0, 10000); // its three threads and an ad row
            second.getChildAt(0).findViewById(R.id.ll_layout).performClick();
            // The first row of 随手拍 opens thread 11.
            assertEquals(11, openedThread(runner));

            ((ViewPager) root.findViewById(R.id.home_page_view_pager)).setCurrentItem(0);
            // Starting a refresh on page 0 shows tv_updates with the updates_success text in the
            // cover.
            home.setRefreshing(true);
            runner.waitFor(() -> cover.findViewById(R.id.tv_updates) != null, 10000);
            assertEquals(main.getString(R.string.updates_success),
                    ((TextView) cover.findViewById(R.id.tv_updates)).getText().toString());

            synchronized (runner.server.store()) { // the server's second tab becomes forum 102
                runner.server.store().db.getAsJsonObject("index").getAsJsonArray("tabs").set(1, new JsonPrimitive(102));
            }
            // A second refresh picks up the changed tabs, so page 1 becomes 二手买卖, and its first
            // row opens thread 17.
            home.setRefreshing(true);
            runner.waitFor(() -> "二手买卖".equals(String.valueOf(((ViewPager) root.findViewById(R.id.home_page_view_pager)).getAdapter().getPageTitle(1))), 10000);
            RecyclerView changed = page(runner, index, R.id.home_page_view_pager, 1).findViewById(R.id.recyclerView);
            runner.waitFor(() -> changed.getChildCount() > 0, 10000);
            changed.getChildAt(0).findViewById(R.id.ll_layout).performClick();
            assertEquals(17, openedThread(runner));
        }
    }

    /** A forum without threads shows the empty state. */
    @Test
    public void homeTabWithoutThreadsShowsEmptyState() throws Exception {
        try (AppRunner runner = new AppRunner()) {
            // Removing forum 2528's threads before start leaves the first home page with nothing
            // to show.
            removeThreads(runner, "fid", 2528);
            MainActivity main = startMain(runner);
            IndexFragment index = fragment(main, IndexFragment.class);
            EmptyLayout empty = page(runner, index, R.id.home_page_view_pager, 0).findViewById(R.id.error_layout);
            // With no threads, the page's error_layout settles on NODATA.
            runner.waitFor(() -> empty.getErrorState() == EmptyLayout.NODATA, 10000);
        }
    }
}
