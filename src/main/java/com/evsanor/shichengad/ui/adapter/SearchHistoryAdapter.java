/*
 * Shows a list of search-history keywords in a RecyclerView. Depending on the mode given to the
 * constructor, the list can have a header slot before the data and a clear-history footer after
 * it. Whenever a header is present, adapter positions and indices into items differ by one;
 * toDataPosition and toAdapterPosition convert between them. Each mutator edits items by list
 * index and then notifies RecyclerView by adapter position. Clicks reach the registered callbacks
 * through two shared listeners, which recover the holder from the item view's tag. Grid and
 * staggered-grid layout managers are made to give the header and footer a full row.
 */
package com.evsanor.shichengad.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.SearchItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史搜索框的RecyclerView适配器
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {

    /**
     * 不带头部和底部的模式
     */
    public static final int MODE_NONE = 0;

    /**
     * 默认Item的头部
     */
    public static final int MODE_HEADER = 1;

    /**
     * 默认Item的底部
     */
    public static final int MODE_FOOTER = 2;

    /**
     * 默认Item的头部和底部
     */
    public static final int MODE_HEADER_FOOTER = 3;

    /**
     * ItemView的类型
     */
    public static final int TYPE_ITEM = 0;

    /**
     * 定义头部
     */
    private static final int TYPE_HEADER = -1;

    /**
     * 定义底部
     */
    public static final int TYPE_FOOTER = -2;

    /**
     * 历史搜索列表
     */
    protected List<SearchItemBean> items = new ArrayList<>();

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 布局填充器
     */
    protected LayoutInflater inflater;

    /**
     * Adapter mode
     */
    private final int mode;

    /**
     * 头部类型的item使用的View
     */
    protected View footerView;

    /**
     * 关键词
     */
    protected String keyword;

    /**
     * Optional receivers of item clicks and long clicks. Both may stay null, and they are read at
     * click time, so a callback set after holders exist still takes effect.
     */
    private OnItemClickCallback onItemClickCallback;
    private OnItemLongClickCallback onItemLongClickCallback;

	/**
	 * Built once in the constructor and shared by every holder's item view; each one forwards to
	 * the matching callback above.
	 */
	private ItemClickListener itemClickListener;
	private ItemLongClickListener itemLongClickListener;

    /**
     * 初始化RecyclerView
     *
     * @param context 上下文
     * @param mode    头部/底部模式
     */
    public SearchHistoryAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;

		// Must run before any holder is created, because onCreateViewHolder attaches these
		// listener instances to the item views.
		initListeners();
    }

	private void initListeners() {
		itemClickListener = new ItemClickListener() {
			@Override
			public void onItemClick3(int position, long itemId) {
				if (onItemClickCallback != null) {
					onItemClickCallback.onItemClick(position, itemId);
				}
			}
		};

		// Returns true, consuming the long press, only when a callback handled it; with no
		// callback, false tells the view the press was not handled.
		itemLongClickListener = new ItemLongClickListener() {
			@Override
			public boolean onLongItemClick(int position, long itemId) {
				if (onItemLongClickCallback != null) {
					onItemLongClickCallback.onItemLongClick(position, itemId);
					return true;
				}
				return false;
			}
		};
	}

    /**
     * The index is an adapter position: it is shifted past the header for the list write but
     * passed unshifted to the notification. A null item is ignored, and an index outside the list
     * throws from List.set.
     */
    public void setItem(int data_position, SearchItemBean item) {
        if (item == null) {
            return;
        }
        items.set(toDataPosition(data_position), item);
        notifyItemChanged(data_position);
    }

    /**
     * Only stores the view; a header holder created before this call keeps the earlier view.
     */
    public final void setFooterView(View v) {
        footerView = v;
    }

    public void setOnItemClickCallback(OnItemClickCallback callback) {
        onItemClickCallback = callback;
    }

    public void setOnItemLongClickCallback(OnItemLongClickCallback callback) {
        onItemLongClickCallback = callback;
    }

    /**
     * 当前选中的item位置
     */
    protected int selectedPosition = 0;

    /**
     * When the selection changes, both the old and the new row are refreshed so both redraw; the
     * current row is then refreshed once more in every case. updateItem skips positions that are
     * not below getItemCount.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            updateItem(this.selectedPosition);
            this.selectedPosition = selectedPosition;
            updateItem(this.selectedPosition);
        }
        this.selectedPosition = selectedPosition;
        updateItem(this.selectedPosition);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void addAll(List<SearchItemBean> data) {
        if (data != null) {
            items.addAll(data);
            // Notifies from the adapter position of the first appended element. Example: in header
            // mode with 3 items and 2 appended, items.size() is 5, so the range starts at
            // toAdapterPosition(3) = 4 with a count of 2.
            notifyItemRangeInserted(toAdapterPosition(items.size() - data.size()), data.size());
        }
    }

    public final void clear() {
        items.clear();
                     //通知更新所有的item！
        notifyDataSetChanged();
    }

    /**
     * 根据Adapter的模式判断一共有多个Item
     *
     * @return item的数量
     */
    @Override
    public int getItemCount() {
        // Each header or footer slot adds one position beyond the data; MODE_NONE, or any value
        // other than the three named modes, adds none.
        if (mode == MODE_FOOTER || mode == MODE_HEADER) {
            return items.size() + 1;
        } else if (mode == MODE_HEADER_FOOTER) {
            return items.size() + 2;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first, so it wins any position the footer could also claim. With
        // MODE_HEADER_FOOTER and no items the count is 2, giving the header position 0 and the
        // footer position 1.
        if (position == 0 && (mode == MODE_HEADER || mode == MODE_HEADER_FOOTER)) {
            return TYPE_HEADER;
        }

        int lastIndex = getItemCount() - 1;
        // In MODE_FOOTER with an empty list the count is 1, so position 0 is the footer.
        if (position == lastIndex && (mode == MODE_FOOTER || mode == MODE_HEADER_FOOTER)) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    public void insertItem(int data_position, SearchItemBean item) {
        if (item == null) {
            return;
        }
        items.add(toDataPosition(data_position), item);
        notifyItemInserted(data_position);
    }

    public final void appendItem(SearchItemBean item) {
        if (item == null) {
            return;
        }
        items.add(item);
        //通知更新最后一个
        notifyItemInserted(toAdapterPosition(items.size() - 1));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager already set on the RecyclerView at attach time gets this span
        // lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //头部和底部占满一行
                    return (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_FOOTER:
                ClearHistoryHolder footerHolder = (ClearHistoryHolder) holder;
                // Footer holders are recycled, so visibility is set both ways on every bind; the
                // footer is hidden when there is no history to clear.
                if(items.size()>0){
                    footerHolder.itemView.setVisibility(View.VISIBLE);
                }else {
                    footerHolder.itemView.setVisibility(View.GONE);
                }
                break;
            case TYPE_HEADER:
                break;
            default:
                // Item positions are converted to list indices; in header modes, adapter position
                // 1 reads items.get(0).
                SearchItemBean item = getItems().get(toDataPosition(position));
                HistoryHolder vh = (HistoryHolder) holder;
                //获取item
                vh.label.setText(item.getKeyword());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case TYPE_FOOTER:
                ClearHistoryHolder footerHolder = new ClearHistoryHolder(inflater.inflate(R.layout.item_list_clear_search,parent,false));
                footerHolder.itemView.setTag(footerHolder);
                // The footer gets the shared click listener, so a tap on it reaches
                // onItemClickCallback with the footer's adapter position; it has no long-click
                // listener.
                footerHolder.itemView.setOnClickListener(itemClickListener);
                onViewHolderCreated(footerHolder);
                return footerHolder;
            case TYPE_HEADER:
                // The header slot shows the view passed to setFooterView, so that view must be set
                // before a header is created, since RecyclerView.ViewHolder rejects a null view.
                // The same view instance backs every header holder.
                return new PlaceholderHolder(footerView);
            default:
                // Inflated without a parent, so the layout root's layout attributes are not
                // resolved against the RecyclerView. The tag lets the shared listeners find this
                // holder.
                HistoryHolder holder = new HistoryHolder(inflater.inflate(R.layout.item_list_search_history, null));
                holder.itemView.setTag(holder);
                holder.itemView.setOnLongClickListener(itemLongClickListener);
                holder.itemView.setOnClickListener(itemClickListener);
                onViewHolderCreated(holder);
                return holder;
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so full span is set on each view as it attaches.
        // The header is layout position 0; the footer is items.size() in MODE_FOOTER or
        // items.size() + 1 in MODE_HEADER_FOOTER. The MODE_HEADER_FOOTER branch only ever turns
        // full span on.
        if ((lp != null) && (lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (mode == MODE_HEADER) {
                params.setFullSpan(holder.getLayoutPosition() == 0);
            } else if (mode == MODE_FOOTER) {
                params.setFullSpan(holder.getLayoutPosition() == items.size());
            } else if (mode == MODE_HEADER_FOOTER) {
                if ((holder.getLayoutPosition() == 0) || holder.getLayoutPosition() == items.size() + 1) {
                    params.setFullSpan(true);
                }
            }
        }
    }

    public int getDataCount() {
        return items.size();
    }

    public final View getFooterView() {
        return footerView;
    }

    /**
     * 将adapter中的位置转换为数据列表中的位置
     *
     * @param position adapter中的位置
     * @return 数据列表中的位置
     */
    protected int toDataPosition(int position) {
        // Example: in MODE_HEADER, adapter position 3 is list index 2, and the header at 0 maps to
        // -1, which callers treat as outside the list.
        if (mode == MODE_HEADER || mode == MODE_HEADER_FOOTER) {
            return position - 1;
        } else {
            return position;
        }
    }

    /** The inverse of toDataPosition: the adapter position of a data list index. */
    protected int toAdapterPosition(int dataPosition) {
        return mode == MODE_HEADER || mode == MODE_HEADER_FOOTER ? dataPosition + 1 : dataPosition;
    }

    /**
     * A null list leaves the current items in place. Otherwise the list is emptied with a full
     * refresh, and the new rows are then announced as one range insert.
     */
    public final void resetItem(List<SearchItemBean> data) {
        if (data != null) {
            clear();
            addAll(data);
        }
    }

    public final SearchItemBean getItem(int position) {
        int data_position = toDataPosition(position);
        // The header (-1) and the footer (index items.size()) fall outside the list, so they yield
        // null instead of throwing.
        if (data_position < 0 || data_position >= items.size()) {
            return null;
        } else {
            return items.get(toDataPosition(position));
        }
    }

    public final List<SearchItemBean> getItems() {
        return items;
    }

    public SearchItemBean getSelectedItem() {
        // selectedPosition is an adapter position and is shifted past the header for the list.
        int data_position = toDataPosition(selectedPosition);
        if (data_position < 0 || data_position >= items.size()) {
            return null;
        } else {
            return items.get(data_position);
        }
    }

    /**
     * 更新Item
     * @param position int 位置
     */
    public void updateItem(int position) {
        // Positions at or past getItemCount are ignored.
        if (getItemCount() > position) {
            notifyItemChanged(position);
        }
    }

    /**
     * 移动item的位置
     *
     * @param fromPosition 开始的地方
     * @param toPosition   结束的位置
     */
    public void moveItem(int fromPosition, int toPosition) {
        // Adjacent swaps move one entry and keep the others in order. Moving 1 to 3 in [a,b,c,d]
        // gives [a,c,d,b]. List indices are shifted past the header; the notification uses adapter positions.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, toDataPosition(i), toDataPosition(i + 1));
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, toDataPosition(i), toDataPosition(i - 1));
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public final void removeItemAt(int position) {
        // The argument is an adapter position: it is shifted to a list index for the removal and
        // passed unshifted to the notification.
        if (getItemCount() > position) {
            items.remove(toDataPosition(position));
            notifyItemRemoved(position);
        }
    }

    public final void removeItemObject(SearchItemBean item) {
        // indexOf and remove(Object) both act on the first element equal to item, so the position
        // notified matches the element removed.
        if (items.contains(item)) {
            int position = items.indexOf(item);
            items.remove(item);
            notifyItemRemoved(toAdapterPosition(position));
        }
    }

    /**
     * Called after a footer or item holder is created and its listeners are attached; header
     * holders do not pass through it. It is empty here so subclasses can override it.
     */
    protected void onViewHolderCreated(RecyclerView.ViewHolder holder) {
    }

    /**
     * Holds the keyword label of one history row, filled in onBindViewHolder.
     */
    private class HistoryHolder extends RecyclerView.ViewHolder {
        TextView label;
        HistoryHolder(View itemView) {
            super(itemView);
            label = ((TextView) itemView.findViewById(R.id.tv_search));
        }
    }
    /**
     * Footer holder; it looks up the same view id as the item rows, but inside the clear-search
     * layout.
     */
    public static class ClearHistoryHolder extends RecyclerView.ViewHolder {
        TextView label;
        ClearHistoryHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_search);
        }
    }

	/**
	 * Relies on the clicked view's tag being its ViewHolder, as onCreateViewHolder sets it. The
	 * position is the holder's current adapter position, which can be RecyclerView.NO_POSITION
	 * while an update is pending.
	 */
	public abstract static class ItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
			int position = holder.getAdapterPosition();
			onItemClick3(position, holder.getItemId());
		}
		public abstract void onItemClick3(int position, long itemId);
	}

	/**
	 * Uses the same tag-based lookup as ItemClickListener, but passes the clicked view instead of
	 * the item id.
	 */
	public abstract static class ViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
			int position = holder.getAdapterPosition();
			onViewClick(v, position);
		}
		public abstract void onViewClick(View v, int position);
	}

	/**
	 * The boolean result goes back to the view and tells it whether the long press was consumed.
	 */
	public abstract static class ItemLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
			int position = holder.getAdapterPosition();
			return onLongItemClick(position, holder.getItemId());
		}
		public abstract boolean onLongItemClick(int position, long itemId);
	}

	public interface OnItemClickCallback {
		void onItemClick(int position, long itemId);
	}

	public interface OnItemLongClickCallback {
		void onItemLongClick(int position, long itemId);
	}

    /**
     * Wraps a supplied view without binding anything to it; onBindViewHolder does nothing for the
     * header type.
     */
    public class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }


}
