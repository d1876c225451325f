package com.evsanor.shichengad.ui.activity.member;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActionBarActivity;
import com.evsanor.shichengad.bean.FriendBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.helper.FriendSelectHelper;
import com.evsanor.shichengad.helper.FriendSelectHelper.FriendItem;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.adapter.member.UserSearchFriendsAdapter;
import com.evsanor.shichengad.utils.ImageLoader2;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.IndexView;
import com.evsanor.shichengad.widget.RecentContactsView;
import com.evsanor.shichengad.widget.RichEditText;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Picks friends to mention: the logged-in user's friends (all pages of the friend list) sorted by
 * pinyin under index letters, the recently picked ones on top, and a search. Confirming writes
 * "@name " for each picked friend at the cursor of the editor given to show and returns the names
 * (extra "names").
 */
public class UserSelectFriendsActivity extends BaseActionBarActivity
        implements FriendSelectHelper.SelectionCallback, IndexView.OnIndexTouchListener {
    private static final int REQUEST_CODE = 5;

    SearchView mSearchView;
    ImageView mSearchIcon;
    LinearLayout mLayoutEditFrame;
    FrameLayout mFragmentRecyclerFriendsIcon;
    HorizontalScrollView mHorizontalScrollView;
    LinearLayout mSelectContainer;
    TextView mTvLabel;
    RecyclerView mRecyclerFriends;
    TextView mTvIndexShow;
    IndexView mIndex;
    EmptyLayout mEmptyLayout;

    /** The editor the names go into; weak, as it belongs to the screen below. */
    private static WeakReference<EditText> sEditor;

    private final List<FriendBean> loadedFriends = new ArrayList<>();
    /** All friends with a label row before each index letter. */
    private final List<FriendItem> friendItems = new ArrayList<>();
    private final List<FriendBean> selectedFriends = new ArrayList<>();
    private FriendsAdapter friendsAdapter;
    private UserSearchFriendsAdapter searchAdapter;
    private RecentContactsView recentView;
    private LinearLayoutManager layoutManager;
    private MenuItem doneItem;

    public static void show(Fragment fragment, RichEditText editText) {
        sEditor = new WeakReference<EditText>(editText);
        fragment.startActivityForResult(new Intent(fragment.getContext(), UserSelectFriendsActivity.class), REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_friends;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        recentView = new RecentContactsView(this);
        recentView.setListener((item, handler) -> toggle(item.friend));
        friendsAdapter = new FriendsAdapter();
        searchAdapter = new UserSearchFriendsAdapter(this, this, selectedFriends, friendItems);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerFriends.setLayoutManager(layoutManager);
        mRecyclerFriends.setAdapter(friendsAdapter);
        mIndex.setOnIndexTouchListener(this);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
        mEmptyLayout.setOnLayoutClickListener(v -> {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            loadFriends(1);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        loadFriends(1);
    }

    /** Loads the pages one after the other and shows the list after the last. */
    private void loadFriends(final int page) {
        if (page == 1) {
            loadedFriends.clear();
        }
        SgcnApi.getFriendList(AccountHelper.getUserId(), page, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResultBean<PageBean<FriendBean>> result = null;
                try {
                    result = AppExecutors.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<PageBean<FriendBean>>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null || !result.isSuccess() || result.getResult() == null) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    return;
                }
                PageBean<FriendBean> pageBean = result.getResult();
                if (pageBean.getItems() != null) {
                    loadedFriends.addAll(pageBean.getItems());
                }
                if (page < pageBean.getMaxpage() && pageBean.getItems() != null && !pageBean.getItems().isEmpty()) {
                    loadFriends(page + 1);
                } else {
                    showFriends();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }

    private void showFriends() {
        List<FriendItem> items = new ArrayList<>();
        for (FriendBean friend : loadedFriends) {
            // A friend-list row names the friend in fuid/fusername; the picker works on uid/username.
            friend.setUid(friend.getFuid());
            friend.setUsername(friend.getFusername());
            items.add(new FriendItem(friend, null));
        }
        Collections.sort(items, new Comparator<FriendItem>() {
            @Override
            public int compare(FriendItem a, FriendItem b) {
                int byLetter = letterOrder(indexLetter(a)) - letterOrder(indexLetter(b));
                return byLetter != 0 ? byLetter : String.valueOf(a.pinyin).compareToIgnoreCase(String.valueOf(b.pinyin));
            }
        });
        friendItems.clear();
        String currentLetter = null;
        for (FriendItem item : items) {
            String letter = String.valueOf(indexLetter(item));
            if (!letter.equals(currentLetter)) {
                friendItems.add(new FriendItem(null, letter));
                currentLetter = letter;
            }
            item.selected = FriendSelectHelper.containsFriend(selectedFriends, item.bean);
            friendItems.add(item);
        }
        mEmptyLayout.setErrorType(friendItems.isEmpty() && !recentView.hasItems() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        friendsAdapter.notifyDataSetChanged();
    }

    /** 'A'..'Z' from the pinyin, '#' for the rest. */
    private static char indexLetter(FriendItem item) {
        char first = item.pinyin == null || item.pinyin.isEmpty() ? '#' : Character.toUpperCase(item.pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    /** '#' comes after Z. */
    private static int letterOrder(char letter) {
        return letter == '#' ? 'Z' + 1 : letter;
    }

    private void search(String query) {
        boolean searching = query != null && query.trim().length() > 0;
        if (searching) {
            searchAdapter.search(query.trim());
        }
        RecyclerView.Adapter adapter = searching ? searchAdapter : friendsAdapter;
        if (mRecyclerFriends.getAdapter() != adapter) {
            mRecyclerFriends.setAdapter(adapter);
        }
        mTvLabel.setVisibility(searching ? View.GONE : View.VISIBLE);
        mIndex.setVisibility(searching ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(FriendItem item, FriendSelectHelper.SelectionHandler<FriendItem> handler) {
        if (item.bean != null) {
            toggle(item.bean);
        }
    }

    /** Selects or unselects the friend and shows it in every list and in the selected strip. */
    private void toggle(FriendBean friend) {
        boolean selected = !FriendSelectHelper.containsFriend(selectedFriends, friend);
        if (selected) {
            selectedFriends.add(friend);
        } else {
            for (int i = selectedFriends.size() - 1; i >= 0; i--) {
                if (selectedFriends.get(i).getUid() == friend.getUid()) {
                    selectedFriends.remove(i);
                }
            }
        }
        friendsAdapter.setFriendSelected(friend, selected);
        searchAdapter.setFriendSelected(friend, selected);
        recentView.setFriendSelected(friend, selected);
        updateSelectedViews();
    }

    private void updateSelectedViews() {
        mSelectContainer.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.select_friends_icon_size);
        for (final FriendBean friend : selectedFriends) {
            ImageView icon = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 4;
            ImageLoader2.loadImage(Glide.with(this), icon, friend.getAvatar(), R.mipmap.widget_default_face);
            icon.setOnClickListener(v -> toggle(friend));
            mSelectContainer.addView(icon, params);
        }
        mHorizontalScrollView.post(() -> mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT));
        if (doneItem != null) {
            doneItem.setEnabled(!selectedFriends.isEmpty());
            doneItem.setTitle(selectedFriends.isEmpty() ? getString(R.string.select_friends_done)
                    : getString(R.string.select_friends_done_count, selectedFriends.size()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        doneItem = menu.add(R.string.select_friends_done);
        doneItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateSelectedViews();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == doneItem) {
            confirm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void confirm() {
        StringBuilder mentions = new StringBuilder();
        String[] names = new String[selectedFriends.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = selectedFriends.get(i).getUsername();
            mentions.append('@').append(names[i]).append(' ');
        }
        EditText editor = sEditor == null ? null : sEditor.get();
        if (editor != null) {
            editor.getText().insert(Math.max(editor.getSelectionStart(), 0), mentions);
        }
        FriendSelectHelper.saveRecentContacts(this, selectedFriends);
        setResult(RESULT_OK, new Intent().putExtra("names", names));
        finish();
    }

    @Override
    public void onIndexTouchMove(char indexLetter) {
        mTvIndexShow.setText(String.valueOf(indexLetter));
        mTvIndexShow.setVisibility(View.VISIBLE);
        for (int i = 0; i < friendItems.size(); i++) {
            FriendItem item = friendItems.get(i);
            if (item.bean == null && item.label.charAt(0) == indexLetter) {
                layoutManager.scrollToPositionWithOffset(i + friendsAdapter.headerCount(), 0);
                break;
            }
        }
    }

    @Override
    public void onIndexTouchUp() {
        mTvIndexShow.setVisibility(View.GONE);
    }

    /** The recent contacts (if any), then the label and friend rows of friendItems. */
    private class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements FriendSelectHelper.SelectionHandler<FriendItem> {
        private static final int TYPE_FRIEND = 0;
        private static final int TYPE_LABEL = 1;
        private static final int TYPE_RECENT = 2;

        int headerCount() {
            return recentView.hasItems() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + friendItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_RECENT;
            }
            return friendItems.get(position - headerCount()).bean == null ? TYPE_LABEL : TYPE_FRIEND;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_RECENT) {
                view = recentView;
            } else if (viewType == TYPE_LABEL) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_friend_label, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_friend, parent, false);
                view.setOnClickListener(v -> onItemClick((FriendItem) v.getTag(), this));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < headerCount()) {
                return;
            }
            FriendItem item = friendItems.get(position - headerCount());
            View view = holder.itemView;
            if (item.bean == null) {
                ((TextView) view).setText(item.label);
                return;
            }
            view.setTag(item);
            ImageLoader2.loadImage(Glide.with(view.getContext()), (ImageView) view.findViewById(R.id.iv_avatar),
                    item.bean.getAvatar(), R.mipmap.widget_default_face);
            ((TextView) view.findViewById(R.id.tv_name)).setText(item.bean.getUsername());
            view.findViewById(R.id.iv_select).setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void setItemSelected(FriendItem item, boolean selected) {
            item.selected = selected;
            int index = friendItems.indexOf(item);
            if (index >= 0) {
                notifyItemChanged(index + headerCount());
            }
        }

        @Override
        public void setFriendSelected(FriendBean friend, boolean selected) {
            for (FriendItem item : friendItems) {
                if (item.bean != null && item.bean.getUid() == friend.getUid()) {
                    setItemSelected(item, selected);
                }
            }
        }
    }
}
