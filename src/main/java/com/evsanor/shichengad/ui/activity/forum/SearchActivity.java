/*
 * Every search goes through search: the IME search action, the search button, a hot keyword, a
 * history row and a keyword passed at start. search trims the keyword and puts it in the box,
 * records it in history, hides the history list and hands it to each result tab that already has a
 * view. A tab whose view is made later reads currentKeyword through the fragment lifecycle
 * callback registered in initWidget. History is loaded from the cache in initData and is rewritten
 * to the cache on each search and on clear. The header's ad follows the activity's resume, pause
 * and destroy.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActivity;
import com.evsanor.shichengad.bean.SearchItemBean;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.search.SearchHistoryHeaderView;
import com.evsanor.shichengad.ui.adapter.SearchHistoryAdapter;
import com.evsanor.shichengad.ui.fragment.forum.SearchThreadFragment;
import com.evsanor.shichengad.ui.fragment.forum.SearchUserFragment;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.widget.CleanableEditText;
import net.oschina.common.adapter.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen: a search bar over two result tabs (threads, users). Until a search runs, and
 * whenever the search box is emptied, the history list covers the tabs; its header shows the hot
 * keywords (the cache "hotKeyword", fetched by the main screen at its start) and its footer clears
 * the history. History is kept in the cache file {@link #CACHE_HISTORY}, newest first.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This extra is read in initBundle; a null or empty value means no search at start.
     */
    public static final String BUNDLE_KEY_KEYWORD = "BUNDLE_KEY_KEYWORD";
    private static final String CACHE_HISTORY = "search_history";
    /**
     * When an eleventh distinct keyword is searched, the oldest entry is dropped.
     */
    private static final int MAX_HISTORY = 10;

    /**
     * These views carry no binding here and must be set before initWidget runs, which uses them
     * all.
     */
    CleanableEditText mViewSearch;
    TabLayout mLayoutTab;
    ViewPager mViewPager;
    RecyclerView mRecyclerView;

    private SearchHistoryAdapter historyAdapter;
    private SearchHistoryHeaderView headerView;
    private String initKeyword;
    /** The keyword last searched; a result tab whose view is made later searches it too. */
    private String currentKeyword;

    /**
     * Implemented by the result tabs; each gets every keyword searched.
     */
    public interface SearchListener {
        /**
         * Called directly from search for tabs that have a view, and through the lifecycle
         * callback for tabs made later.
         */
        void search(String keyword);
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * A non-empty keyword is searched at once.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(BUNDLE_KEY_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            initKeyword = bundle.getString(BUNDLE_KEY_KEYWORD);
        }
        // The keyword is optional, so the base class decides whether the screen opens.
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The pager adapter makes each tab only when the pager asks for it, so a tab may have no
        // view when a search runs.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? SearchThreadFragment.newInstance(SearchActivity.this)
                        : SearchUserFragment.newInstance(SearchActivity.this);
            }

            @Override
            public int getCount() {
                // Index 0 is the thread tab and index 1 the user tab; search stores the current
                // index with the keyword.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.search_tab_thread : R.string.search_tab_user);
            }
        });
        mLayoutTab.setupWithViewPager(mViewPager);
        // With false, only fragments held directly by this activity's fragment manager trigger the
        // callback.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull final Fragment f,
                                              @NonNull final View v, @Nullable Bundle savedInstanceState) {
                // Before the first search currentKeyword is null, so a tab made then just does its
                // own keyword-less load.
                if (!(f instanceof SearchListener) || currentKeyword == null) {
                    return;
                }
                // The keyword is taken now; a later search reaches this tab directly once its view
                // exists.
                final String keyword = currentKeyword;
                // A tab posts its own first (keyword-less) load while making its view; posting
                // twice lets that load run first, so the search is not sent twice.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                // The tab may have lost its view by the time the second post runs,
                                // and then it is skipped.
                                if (f.getView() != null) {
                                    ((SearchListener) f).search(keyword);
                                }
                            }
                        });
                    }
                });
            }
        }, false);

        headerView = new SearchHistoryHeaderView(this);
        headerView.setOnKeywordClickListener(new SearchHistoryHeaderView.OnKeywordClickListener() {
            @Override
            public void onKeywordClick(int position, String keyword) {
                search(keyword);
            }
        });
        // The header view goes in through setFooterView and is shown as the header row.
        historyAdapter = new SearchHistoryAdapter(this, SearchHistoryAdapter.MODE_HEADER_FOOTER);
        // The adapter shows its "footer view" as the header row.
        historyAdapter.setFooterView(headerView);
        historyAdapter.setOnItemClickCallback(new SearchHistoryAdapter.OnItemClickCallback() {
            @Override
            public void onItemClick(int position, long itemId) {
                // A click on a row of the footer type clears all history instead of searching.
                if (historyAdapter.getItemViewType(position) == SearchHistoryAdapter.TYPE_FOOTER) {
                    clearHistory();
                    return;
                }
                // Rows without an item give null and the click does nothing.
                SearchItemBean item = historyAdapter.getItem(position);
                if (item != null) {
                    search(item.getKeyword());
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(historyAdapter);

        mViewSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mViewSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mViewSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box brings the history back, while typing does not hide it; only
                // search hides it.
                if (s.length() == 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        super.initData();
        // With no cache file the default empty list is used, and the cast is unchecked because
        // getList is not typed.
        historyAdapter.resetItem((List<SearchItemBean>) CacheUtils.getList(this, CACHE_HISTORY,
                new ArrayList<SearchItemBean>()));
        if (!TextUtils.isEmpty(initKeyword)) {
            // The result tabs get their views only during the first layout pass; they pick the
            // keyword up then (see initWidget).
            search(initKeyword);
        }
    }

    /**
     * Runs a search in both tabs and records the keyword at the top of the history.
     */
    private void search(String keyword) {
        // A null keyword counts as empty, and a padded one is trimmed, so "  java " becomes
        // "java".
        keyword = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            PrefsToastApplication.showShortToast(R.string.search_keyword_empty_error);
            return;
        }
        // The box is rewritten only when it differs, so a search typed in the box keeps its text
        // and cursor; otherwise the cursor goes to the end.
        if (!keyword.equals(mViewSearch.getText().toString())) {
            mViewSearch.setText(keyword);
            mViewSearch.setSelection(keyword.length());
        }
        AppUtils.hideKeyboard(mViewSearch);
        // The keyword is stored with the tab in front at the time of the search.
        saveHistory(new SearchItemBean(keyword, mViewPager.getCurrentItem()));
        mRecyclerView.setVisibility(View.GONE);
        // This is set before the tabs are called so a tab whose view is made after this point
        // searches the same keyword.
        currentKeyword = keyword;
        // Only tabs with a view search now; the rest are reached through the lifecycle callback.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchListener && fragment.getView() != null) {
                ((SearchListener) fragment).search(keyword);
            }
        }
    }

    private void saveHistory(SearchItemBean item) {
        // The new history is built in a copy of the adapter's items and handed back through
        // resetItem.
        List<SearchItemBean> history = new ArrayList<>(historyAdapter.getItems());
        // SearchItemBean equality is by keyword, so a repeated keyword moves to the top.
        history.remove(item);
        // With history [a, b, c], searching b gives [b, a, c].
        history.add(0, item);
        // Entries are removed from the end, so the oldest go first.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        historyAdapter.resetItem(history);
        // The cache is rewritten on each search, so history survives the next start.
        CacheUtils.saveList(this, CACHE_HISTORY, history);
    }

    private void clearHistory() {
        historyAdapter.clear();
        // An empty list is saved rather than leaving the old file, so the next initData shows no
        // history.
        CacheUtils.saveList(this, CACHE_HISTORY, new ArrayList<SearchItemBean>());
    }

    @Override
    public void onClick(View v) {
        // Only the back and search button ids react; any other view id is ignored.
        switch (v.getId()) {
            case R.id.iv_action_bar_back:
                finish();
                break;
            case R.id.btn_search:
                search(mViewSearch.getText().toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (headerView != null) {
            // The header is null when onResume comes before initWidget made it.
            headerView.resumeAd();
        }
    }

    @Override
    protected void onPause() {
        if (headerView != null) {
            headerView.pauseAd();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (headerView != null) {
            // The ad is destroyed before super, while the header still exists.
            headerView.destroyAd();
        }
        super.onDestroy();
    }
}
