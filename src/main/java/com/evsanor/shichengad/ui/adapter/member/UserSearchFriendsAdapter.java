/*
 * Shows friend-picker search results as one flat list made of two lists: localResults, which holds
 * a label row and then the friends from friendItems that match the keyword, followed by
 * netResults, which ends in a footer row. search stores the keyword and rebuilds both lists. Each
 * row's kind comes from its FriendItem: a bean makes a friend row, no bean with a label makes a
 * title row, and no bean with no label makes the footer. Clicking a friend row passes the item and
 * this adapter to the SelectionCallback, which can call setItemSelected to show or hide the check
 * mark.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.FriendBean;
import com.evsanor.shichengad.helper.FriendSelectHelper;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.ImageLoader2;
import com.evsanor.shichengad.utils.spannable.PinyinUtils;
import com.evsanor.shichengad.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友列表适配器
 */
public class UserSearchFriendsAdapter extends RecyclerView.Adapter implements FriendSelectHelper.SelectionHandler<FriendSelectHelper.FriendItem> {

    private static final int TYPE_TITLE = 4369;
    private static final int TYPE_SEARCH = 1;
    private static final int TYPE_ITEM = 0;

    private Context context;
    private final FriendSelectHelper.SelectionCallback listener;
    private final List<FriendSelectHelper.FriendItem> friendItems;
    private final List<FriendBean> selectedFriends;
    /**
     * Index 0 holds the label row whenever a search is active; netResults always ends with the
     * footer item in that case.
     */
    private final List<FriendSelectHelper.FriendItem> localResults = new ArrayList<>();
    private final List<FriendSelectHelper.FriendItem> netResults = new ArrayList<>();
    /**
     * The last query given to search; setFriendSelected and the footer both read it.
     */
    private String keyword;

    public UserSearchFriendsAdapter(Context context, FriendSelectHelper.SelectionCallback listener, List<FriendBean> selectedFriends, List<FriendSelectHelper.FriendItem> friendItems) {
        this.context = context;
        this.listener = listener;
        this.selectedFriends = selectedFriends;
        this.friendItems = friendItems;
    }

    /**
     * Looks the friend up by uid, first in localResults and then in netResults, and marks only the
     * first match. With no keyword the lists are empty, so nothing changes.
     */
    @Override
    public void setFriendSelected(FriendBean friend, boolean selected) {
        if (null != friend && !TextUtils.isEmpty(keyword)) {
            for (FriendSelectHelper.FriendItem item : localResults) {
                if (null != item.bean && item.bean.getUid() == friend.getUid()) {
                    setItemSelected(item, selected);
                    return;
                }
            }
            for (FriendSelectHelper.FriendItem item : netResults) {
                if (null != item.bean && item.bean.getUid() == friend.getUid()) {
                    setItemSelected(item, selected);
                    return;
                }
            }
        }
    }
    /**
     * Needs netResults to be non-empty, because get(size - 1) throws on an empty list. It takes
     * off the footer, adds the net title only when nothing else is left, appends the items and
     * puts the footer back last.
     */
    private void addNetResults(List<FriendSelectHelper.FriendItem> items) {
        int searchItemIndex = netResults.size() -1;
        FriendSelectHelper.FriendItem searchItem = netResults.get(searchItemIndex);
        netResults.remove(searchItem);
        if(netResults.size() == 0 ) {
            FriendSelectHelper.FriendItem localTitle = new FriendSelectHelper.FriendItem(null, context.getText(R.string.net_search_label).toString());
            netResults.add(localTitle);
        }
        netResults.addAll(items);
        netResults.add(searchItem);
        notifyDataSetChanged();

    }
    /**
     * Positions past localResults map into netResults; with three local rows, position 3 gives 3 -
     * 3 = 0, the first net entry.
     */
    private FriendSelectHelper.FriendItem itemAt(int pos) {
        if(pos< localResults.size()) {
            return localResults.get(pos);
        }
        pos = pos - localResults.size();
        return netResults.get(pos);
    }
    private String getKeyword(){
        return this.keyword;
    }
    /**
     * Inverse of itemAt: a net index is shifted by localResults.size(), and the result is -1 when
     * the item is in neither list.
     */
    private int positionOf(FriendSelectHelper.FriendItem item) {
        int pos;
        pos = localResults.indexOf(item);
        if(pos>=0) {
            return pos;
        }
        pos = netResults.indexOf(item);
        if(pos >=0) {
            return pos + localResults.size();
        }
        return -1;
    }
    private boolean isSelected(FriendBean bean) {

        for (FriendSelectHelper.FriendItem item : this.friendItems) {
            if(null != item && null != item.bean ) {
                FriendBean selected = item.bean;
                if (selected.getUid() == bean.getUid()) {
                    return true;
                }
            }
        }
        return FriendSelectHelper.containsFriend(this.selectedFriends, bean);
    }

    private void onItemClick(FriendSelectHelper.FriendItem item) {
        if (null != listener) {
            listener.onItemClick(item, this);
        }
    }

    /**
     * Both lists are cleared first, so an empty query leaves zero rows. Friends with no bean or an
     * empty username are skipped. A Chinese query is matched as a substring of the username. Any
     * other query is turned into pinyin with no separator and matched against item.pinyin, which
     * must be non-null.
     */
    private void filterLocal(final String query) {
        localResults.clear();
        netResults.clear();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Having no bean but a label makes this a title row in getItemViewType.
        FriendSelectHelper.FriendItem memberLabel = new FriendSelectHelper.FriendItem(null, context.getText(R.string.local_search_label).toString());
        localResults.add(memberLabel);
        // 列表末尾的网络搜索项
        FriendSelectHelper.FriendItem netEndItem = new FriendSelectHelper.FriendItem(null, null);
        // A null label as well as a null bean is what marks this item as the footer type.
        netResults.add(netEndItem);
        List<FriendSelectHelper.FriendItem> sourceList = this.friendItems;
        for (FriendSelectHelper.FriendItem item : sourceList) {
            FriendBean friend = item.bean;
            if(null == friend) {
                continue;
            }

            String nick = friend.getUsername();
            if (TextUtils.isEmpty(nick)) {
                continue;
            }
            boolean containPinyin;
            if (PinyinUtils.isChinese(query)) {
                containPinyin = nick.contains(query);
            } else {
                String pinyin = item.pinyin;
                String key = PinyinUtils.toPinyin(query, "");
                containPinyin = pinyin.startsWith(key) || pinyin.contains(key);
            }
            if(containPinyin) {
                localResults.add(item);
            }
        }
        // The whole list is refreshed because both lists may have changed size.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // An active search with two local matches gives 1 + 2 + 1 = 4 rows: the label, two friends
        // and the footer.
        return localResults.size() + netResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with a bean stay TYPE_ITEM; only bean-less rows are split by whether their label is
        // empty.
        int viewType = TYPE_ITEM;
        FriendSelectHelper.FriendItem item = itemAt(position);
        if(null == item.bean) {
            if(TextUtils.isEmpty(item.label)) {
                viewType = TYPE_SEARCH;
            } else {
                viewType = TYPE_TITLE;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendSelectHelper.FriendItem item = itemAt(position);
        // Footer holders are not bound; their state is set once in their constructor.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindItem(item);
        } else if(!(holder instanceof SearchViewHolder)) {
            ((ViewHolder) holder).bindItem(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SEARCH:
                return new UserSearchFriendsAdapter.SearchViewHolder(inflater.inflate(R.layout.item_search_friend_bottom, parent, false));
            case TYPE_TITLE:
                return new UserSearchFriendsAdapter.TitleViewHolder(inflater.inflate(R.layout.item_select_friend_label, parent, false));
            default:

                ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_select_friend, parent, false));
                // The listener is attached once per holder and reads the item from the view's tag,
                // so a recycled row reports the item it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != v.getTag() && v.getTag() instanceof FriendSelectHelper.FriendItem) {
                            onItemClick((FriendSelectHelper.FriendItem)v.getTag());
                        }
                    }
                });
                return holder;
        }
    }

    /**
     * The keyword is stored before filtering so later footer clicks and selection calls see the
     * new query.
     */
    public void search(String query) {
        this.keyword = query;
        filterLocal(query);
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_index_label)
        TextView mLabel;

        TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(FriendSelectHelper.FriendItem item) {
            // A title item with an empty label hides its row instead of showing blank text.
            if(TextUtils.isEmpty(item.label)) {
                itemView.setVisibility(View.GONE);
            } else {
                mLabel.setText(item.label);
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_name)
        TextView mtvName;
        @BindView(R.id.iv_select)
        ImageView mViewSelect;
        @BindView(R.id.line)
        View mLine;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(final FriendSelectHelper.FriendItem item) {
            // The tag is set before the null check, so the click handler always reads the item
            // bound to this row.
            this.itemView.setTag(item);
            if(null != item && null != item.bean) {
                itemView.setVisibility(View.VISIBLE);
                final FriendBean friend = item.bean;
                ImageLoader2.loadImage(Glide.with(itemView.getContext()), mAvatar, friend.getAvatar(),R.mipmap.widget_default_face);
                // A new listener on each bind captures this friend, so a recycled row opens the
                // right user space.
                mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(v.getContext(),friend.getUid());
                    }
                });
                mtvName.setText(friend.getUsername());
                // The check mark follows item.selected, which setItemSelected changes before
                // redrawing the row.
                if(item.selected){
                    mViewSelect.setVisibility(View.VISIBLE);
                }else {
                    mViewSelect.setVisibility(View.GONE);
                }
            } else {
                itemView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The flag is stored on the item even when it is not in either list; only a row that is found
     * gets redrawn.
     */
    @Override
    public void setItemSelected(FriendSelectHelper.FriendItem item, boolean selected) {
        item.selected = selected;
        int position = positionOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * An inner class, so it can read the adapter's keyword through getKeyword.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private String lastQuery;
        private String pendingQuery;
        @BindView(R.id.pb_footer)
        ProgressBar mProgressBar;
        @BindView(R.id.tv_footer)
        TextView mTvSearch;

        private SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The footer starts with the progress bar hidden and the search label as its text.
            mProgressBar.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
            mTvSearch.setText(mTvSearch.getResources().getString(R.string.search_net_label));
        }

        @Override
        public void onClick(View v) {
            performSearch(v);
        }

        /**
         * An empty keyword shows a hint toast and clears pendingQuery, and no network shows an
         * error toast. Otherwise a query that differs from lastQuery becomes lastQuery and
         * pendingQuery is reset.
         */
        private void performSearch(View v) {
            String query = UserSearchFriendsAdapter.this.getKeyword();
            if (TextUtils.isEmpty(query)) {
                this.pendingQuery = null;
                PrefsToastApplication.showShortToastText(v.getResources().getString(R.string.search_null_hint));
                return;
            } else if(!AppUtils.isNetworkAvailable()) {
                PrefsToastApplication.showShortToast(R.string.error_view_network_error_click_to_refresh);

                return;
            }
            if (!query.equals(lastQuery)) {
                pendingQuery = null;
                this.lastQuery = query;
            }
        }


    }

}
