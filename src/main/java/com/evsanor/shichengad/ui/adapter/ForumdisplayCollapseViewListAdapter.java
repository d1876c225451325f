/*
 * Lays out a row of filter cells for a forum: an all cell first, one cell per category, and a
 * filter button last. Categories come from the forum's thread-sort choices when it has any, and
 * otherwise from its thread types. updateData swaps in the forum and the active filter list and
 * redraws, and each bind asks getSelectedId which category the filters pick so it can mark that
 * cell selected. Taps go to the FilterClickListener set with setFilterClickListener; while none is
 * set, taps do nothing.
 */
package com.evsanor.shichengad.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.GoodsFilterResultBean;
import com.evsanor.shichengad.bean.MuliThreadTypesBean;
import com.evsanor.shichengad.bean.MuliThreadsortsBean;

import java.util.ArrayList;
import java.util.List;

public class ForumdisplayCollapseViewListAdapter extends RecyclerView.Adapter {
    /**
     * Negative view types keep the two extra cells apart from ordinary category cells, which use
     * type 0.
     */
    private static final int TYPE_ALL = -1;
    private static final int TYPE_FILTER = -2;
    protected static final int TYPE_ITEM = 0;
    private Context context;
    /**
     * Key/value pairs of the active filters; updateData replaces this with the caller's list
     * itself.
     */
    private List<GoodsFilterResultBean> filters = new ArrayList<>();
    private FilterClickListener listener;
    /**
     * Null until updateData is called; while null, getItemCount is 0.
     */
    private ForumBean mForum;

    /**
     * onAllClick and onFilterClick receive the adapter position of the tapped cell, while
     * onItemClick receives the category's index in the choice or type list, that is, the position
     * minus one.
     */
    public interface FilterClickListener {
        void onAllClick(int i, ForumBean forumBean);

        void onFilterClick(int i, ForumBean forumBean);

        void onItemClick(int i, ForumBean forumBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        Button mName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ForumdisplayCollapseViewListAdapter(Context context) {
        this.context = context;
        this.mForum = null;
    }

    /**
     * Returns the selected category id from the filters, or "-1" when none matches; "-1" marks the
     * all cell as selected. As in getItemCount, thread types (key "typeid") count only when there
     * are no sort choices; sorts are keyed by the sort identifier.
     */
    private String getSelectedId() {
        if (this.mForum == null) {
            return "-1";
        }
        int i;
        if ((this.mForum.getMuli_threadsorts() == null || this.mForum.getMuli_threadsorts().getChoice().size() <= 0)
                && this.mForum.getMuli_threadtypes() != null && this.mForum.getMuli_threadtypes().size() > 0 && this.filters.size() > 0) {
            // The first filter keyed typeid wins; any later one with the same key is ignored.
            for (i = 0; i < this.filters.size(); i++) {
                if (this.filters.get(i).getKey().equals("typeid")) {
                    return this.filters.get(i).getValue();
                }
            }
        }
        // Also reached when no typeid filter was found above; with no sort choices this condition
        // is false, so the method returns -1.
        if (this.mForum.getMuli_threadsorts() != null && this.mForum.getMuli_threadsorts().getChoice().size() > 0 && this.filters.size() > 0) {
            for (i = 0; i < this.filters.size(); i++) {
                // The sort's identifier is the filter key, so a filter with that key and value 3
                // selects the choice whose val is 3.
                if (this.filters.get(i).getKey().equals(this.mForum.getMuli_threadsorts().getIdentifier())) {
                    return this.filters.get(i).getValue();
                }
            }
        }
        return "-1";
    }

    /**
     * Takes a category index, not an adapter position; callers holding an adapter position
     * subtract one first, as toDataPosition does. mForum must be non-null here, and the result is
     * null when the forum has neither sort choices nor thread types.
     */
    public Object getItem(int position) {
        if (this.mForum.getMuli_threadsorts() != null && this.mForum.getMuli_threadsorts().getChoice().size() > 0) {
            return this.mForum.getMuli_threadsorts().getChoice().get(position);
        }
        if (this.mForum.getMuli_threadtypes() == null || this.mForum.getMuli_threadtypes().size() <= 0) {
            return null;
        }
        return this.mForum.getMuli_threadtypes().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell shares id 0, so ids do not tell cells apart.
        return 0;
    }

    // One extra cell for "all" at the start and one for the filter button at the end
    @Override
    public int getItemCount() {
        if (this.mForum != null) {
            // For example, 3 sort choices give 5 cells (all, three choices, filter); no choices
            // and 4 types give 6; neither gives 0, so the two extra cells appear only when there
            // is something to choose.
            return (this.mForum.getMuli_threadsorts() == null || this.mForum.getMuli_threadsorts().getChoice().size() <= 0) ? (this.mForum.getMuli_threadtypes() == null || this.mForum.getMuli_threadtypes().size() <= 0) ? 0 : this.mForum.getMuli_threadtypes().size() + 2 : this.mForum.getMuli_threadsorts().getChoice().size() + 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ALL;
        }
        // The count is either 0 or at least 3, so this never clashes with position 0; with one
        // category the cells are all at 0, the category at 1 and the filter at 2.
        if (position + 1 == getItemCount()) {
            return TYPE_FILTER;
        }
        return 0;
    }

    /**
     * Skips the leading all cell, so adapter position 1 is category 0.
     */
    protected int toDataPosition(int itemPosition) {
        return itemPosition - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (this.mForum != null) {
            final ViewHolder holder1 = (ViewHolder) holder;
            // Switches on the holder's own view type, which getItemViewType set for this position.
            switch (holder.getItemViewType()) {
                case TYPE_FILTER /*-2*/:
                    holder1.mName.setText("\u7b5b\u9009");
                    // Listeners are set on every bind because holders are reused, and each
                    // captures the position current at bind time.
                    holder1.mName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ForumdisplayCollapseViewListAdapter.this.listener != null) {
                                ForumdisplayCollapseViewListAdapter.this.listener.onFilterClick(position, mForum);
                            }
                        }
                    });
                    return;
                case TYPE_ALL /*-1*/:
                    holder1.mName.setText("\u5168\u90e8");
                    // The all cell is selected when no filter picks a category.
                    if (getSelectedId().equals("-1")) {
                        holder1.mName.setSelected(true);
                    } else {
                        holder1.mName.setSelected(false);
                    }
                    holder1.mName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ForumdisplayCollapseViewListAdapter.this.listener != null) {
                                ForumdisplayCollapseViewListAdapter.this.listener.onAllClick(position, mForum);
                                // Only this cell is marked here; the other cells keep their state
                                // until they are bound again, for example after updateData.
                                holder1.mName.setSelected(true);
                            }
                        }
                    });
                    return;
                default:
                    // Sort choices win over thread types, as in getItemCount; types are used
                    // only when there are no choices.
                    if (this.mForum.getMuli_threadsorts() != null && this.mForum.getMuli_threadsorts().getChoice().size() > 0) {
                        MuliThreadsortsBean.MuliThreadsortsChoiceBean choiceBean = this.mForum.getMuli_threadsorts().getChoice().get(toDataPosition(position));
                        holder1.mName.setText(choiceBean.getName());
                        // Values are compared as strings, so a choice with val 3 matches a
                        // selected id of 3.
                        if (getSelectedId().equals("" + choiceBean.getVal())) {
                            holder1.mName.setSelected(true);
                        } else {
                            holder1.mName.setSelected(false);
                        }
                    } else if (this.mForum.getMuli_threadtypes() != null && this.mForum.getMuli_threadtypes().size() > 0) {
                        MuliThreadTypesBean choiceBean = this.mForum.getMuli_threadtypes().get(toDataPosition(position));
                        holder1.mName.setText(choiceBean.getName());
                        if (getSelectedId().equals("" + choiceBean.getTypeid())) {
                            holder1.mName.setSelected(true);
                        } else {
                            holder1.mName.setSelected(false);
                        }
                    }
                    holder1.mName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ForumdisplayCollapseViewListAdapter.this.listener != null) {
                                // Passes the category index rather than the adapter position, so
                                // the listener can index the same list directly.
                                ForumdisplayCollapseViewListAdapter.this.listener.onItemClick(ForumdisplayCollapseViewListAdapter.this.toDataPosition(position), ForumdisplayCollapseViewListAdapter.this.mForum);
                            }
                        }
                    });
                    return;
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three view types inflate the same cell layout; they differ only in how
        // onBindViewHolder fills them.
        switch (viewType) {
            case TYPE_FILTER /*-2*/:
                return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_forumdisplay_collapseview, parent, false));
            case TYPE_ALL /*-1*/:
                return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_forumdisplay_collapseview, parent, false));
            default:
                return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_forumdisplay_collapseview, parent, false));
        }
    }

    public void updateData(ForumBean forum, List<GoodsFilterResultBean> filters) {
        this.mForum = forum;
        this.filters = filters;
        // Redraws every cell, because both the category list and the selection may have changed.
        notifyDataSetChanged();
    }

    public void setFilterClickListener(FilterClickListener listener) {
        this.listener = listener;
    }
}
