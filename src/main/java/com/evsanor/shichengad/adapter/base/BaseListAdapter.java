/*
 * Base RecyclerView adapter that keeps a list of items and lays them out between an optional
 * header row and an optional load-state footer. Every adapter position goes through getIndex,
 * which subtracts one when a header exists, so item access, insertion and removal all take adapter
 * positions. Rows are typed by getItemViewType: the header and footer get negative view types and
 * their own holders. Every other row is made by the subclass's onCreateDefaultViewHolder and bound
 * by onBindItem with the item at that position. The footer is redrawn from the state field
 * whenever setState asks for an update.
 */
package com.evsanor.shichengad.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with an optional header row (a view set with
 * setHeaderView, or one made by an ExtraViewCreator) and an optional footer row showing the load
 * state. The mode passed to the constructor picks the extra rows: 0 none, 1 header, 2 footer,
 * 3 both. Positions given to and by this class are adapter positions, header row included.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * mode is compared only against ONLY_HEADER, ONLY_FOOTER and BOTH_HEADER_FOOTER, so any other
     * value gives neither row.
     */
    public static final int NEITHER = 0;
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = 3;

    /**
     * Every view type other than the two negative ones goes to onCreateDefaultViewHolder.
     */
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_FOOTER = -2;

    public static final int STATE_NO_MORE = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_INVALID_NETWORK = 3;
    public static final int STATE_HIDE = 5;
    public static final int STATE_REFRESHING = 6;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;

    protected List<T> mItems;
    protected Context context;
    /** The same context as {@link #context}. */
    protected Context mContext;
    protected LayoutInflater inflater;
    /** The same inflater as {@link #inflater}. */
    protected LayoutInflater mInflater;
    protected View headerView;
    protected String systemTime;
    private final int mode;
    /**
     * Starts hidden, so a footer row exists but stays GONE until another state is set.
     */
    private int state = STATE_HIDE;
    private ExtraViewCreator extraViewCreator;
    private OnItemClickListener onItemClickListener;
    private ItemLongClickListener itemLongClickListener;

    /**
     * mode is final, so the header and footer rows are fixed for the adapter's whole life. The
     * item list starts empty.
     */
    public BaseListAdapter(Context context, int mode) {
        this.mItems = new ArrayList<>();
        this.context = context;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mInflater = inflater;
        this.mode = mode;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An ExtraViewCreator takes precedence, so the view given to setHeaderView is used only
        // when no creator is set.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                if (extraViewCreator != null) {
                    return extraViewCreator.createHeaderViewHolder(parent);
                }
                return new HeaderViewHolder(headerView);
            case VIEW_TYPE_FOOTER:
                // Footer rows always use this layout, whose @id/pb_footer and @id/tv_footer views
                // FooterViewHolder looks up.
                return new FooterViewHolder(inflater.inflate(R.layout.recycler_footer_view, parent, false));
            default:
                final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
                if (holder != null) {
                    // Listeners are set once per holder. The position is read at click time with
                    // getAdapterPosition, so a row that was reused or moved reports where it is
                    // now, and NO_POSITION (a row being removed) is ignored.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = holder.getAdapterPosition();
                            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                                onItemClickListener.onItemClick(position, holder.getItemId());
                            }
                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int position = holder.getAdapterPosition();
                            // Returning false when nothing handles the long press leaves the event
                            // unconsumed for the view.
                            if (itemLongClickListener == null || position == RecyclerView.NO_POSITION) {
                                return false;
                            }
                            itemLongClickListener.onItemLongClick(position, holder.getItemId());
                            return true;
                        }
                    });
                }
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is not bound; its view is shown as it was built.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                break;
            case VIEW_TYPE_FOOTER:
                ((FooterViewHolder) holder).bind(state);
                if (extraViewCreator != null) {
                    extraViewCreator.bindFooter(holder, position);
                }
                break;
            default:
                // position is the adapter position, and getItem turns it into a list index; with a
                // header, position 3 reads item 2.
                onBindItem(holder, getItem(position), position);
                break;
        }
    }

    private boolean hasHeader() {
        return mode == ONLY_HEADER || mode == BOTH_HEADER_FOOTER;
    }

    private boolean hasFooter() {
        return mode == ONLY_FOOTER || mode == BOTH_HEADER_FOOTER;
    }

    /** Index in the item list of an adapter position. */
    private int getIndex(int position) {
        return hasHeader() ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test comes first. With BOTH_HEADER_FOOTER and no items (count 2), position 0
        // is the header and position 1 the footer. With ONLY_FOOTER and no items, position 0 is
        // the footer.
        if (position == 0 && hasHeader()) {
            return VIEW_TYPE_HEADER;
        }
        if (position + 1 == getItemCount() && hasFooter()) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with both rows give 7, where positions 1..5 are items 0..4 and position
        // 6 is the footer.
        return mItems.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    /** Number of items, without the header and footer rows. */
    public int getCount() {
        return mItems.size();
    }

    public List<T> getItems() {
        return mItems;
    }

    public List<T> getData() {
        return getItems();
    }

    /** The item at an adapter position, or null for the header, the footer or a bad position. */
    public T getItem(int position) {
        // With a header, position 0 gives index -1 and the footer position gives index size; the
        // bounds check catches both.
        int index = getIndex(position);
        if (index < 0 || index >= mItems.size()) {
            return null;
        }
        return mItems.get(index);
    }

    public void addAll(List<T> items) {
        // A null or empty list skips the full redraw.
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        if (item != null) {
            mItems.add(item);
            notifyDataSetChanged();
        }
    }

    public void addItem(int position, T item) {
        // The index is clamped into 0..size, so the header position inserts at the front and a
        // position past the end appends. For example, 3 items and position 10 give index 3.
        int index = Math.max(0, Math.min(getIndex(position), mItems.size()));
        mItems.add(index, item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        int index = getIndex(position);
        if (index >= 0 && index < mItems.size()) {
            mItems.remove(index);
            // RecyclerView is told the adapter position, not the list index, because its rows
            // include the header.
            notifyItemRemoved(position);
        }
    }

    public void updateItem(int position) {
        // Checked against the full row count, so header and footer positions can be redrawn too.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /** Replaces the items; null leaves them as they are. */
    public void resetItem(List<T> items) {
        if (items != null) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        // update is false because notifyDataSetChanged below redraws every row, the footer
        // included.
        setState(STATE_HIDE, false);
        notifyDataSetChanged();
    }

    /** Sets the footer state (one of the STATE_ constants); redraws the footer when update is set. */
    public void setState(int state, boolean update) {
        this.state = state;
        if (update && hasFooter()) {
            // The footer is always the last row; with 5 items and both rows that is position 6.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setFooterState(int state, boolean update) {
        setState(state, update);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setExtraViewCreator(ExtraViewCreator extraViewCreator) {
        this.extraViewCreator = extraViewCreator;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position, long itemId);
    }

    /** Makes the header row and adds to the binding of the footer row. */
    public interface ExtraViewCreator {
        RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

        void bindFooter(RecyclerView.ViewHolder holder, int position);
    }

    /** Row holding the header view as it is. */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /** Inflates an item row with the context of its parent. */
    protected static final class ViewInflater {
        public static View inflate(int layoutId, ViewGroup parent, boolean attachToRoot) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
        }
    }

    private static final class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView textView;

        FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb_footer);
            textView = view.findViewById(R.id.tv_footer);
        }

        void bind(int state) {
            // A recycled footer may have been hidden by an earlier STATE_HIDE bind, so it is made
            // visible before the state is read. The progress bar is reset the same way and shown
            // only while loading.
            itemView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            switch (state) {
                case STATE_INVALID_NETWORK:
                    textView.setText(R.string.state_network_error);
                    break;
                case STATE_LOAD_MORE:
                case STATE_LOADING:
                    textView.setText(R.string.state_loading);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case STATE_NO_MORE:
                    textView.setText(R.string.state_not_more);
                    break;
                case STATE_REFRESHING:
                    textView.setText(R.string.state_refreshing);
                    break;
                case STATE_LOAD_ERROR:
                    textView.setText(R.string.state_load_error);
                    break;
                default:
                    // STATE_HIDE and any unlisted value hide the footer's view, but the row itself
                    // stays in the adapter.
                    itemView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
