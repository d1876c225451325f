/*
 * Shows the names of thread sort types in a list view, one row per ThreadSortsTypesBean, using the
 * item_bottom_sheet_list row layout. setItems swaps in the caller's list and refreshes the view.
 * getView reuses recycled rows through a SortViewHolder kept in the view's tag, so each bind sets
 * only the title text.
 */
package com.evsanor.shichengad.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.ThreadSortsBean;

import java.util.ArrayList;
import java.util.List;

public class SortTypeAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 before setItems is called.
     */
    private List<ThreadSortsBean.ThreadSortsTypesBean> items = new ArrayList<>();
    private final Context context;

    // View Holder Pattern
    private static class SortViewHolder {
        TextView titleView;
    }

    public interface OnSortItemClickListener {
        void onItemClick(View view, int position);
    }

    public SortTypeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ThreadSortsBean.ThreadSortsTypesBean> items) {
        // The caller's list is kept by reference, and it must not be null because getCount calls
        // size on it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThreadSortsBean.ThreadSortsTypesBean item = items.get(position);
        SortViewHolder holder;

        // A row is inflated and tagged with a new holder only when no recycled view is passed in.
        // Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_sheet_list, parent, false);
            holder = new SortViewHolder();
            holder.titleView = convertView.findViewById(R.id.bottom_dialog_list_item_title);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }

        holder.titleView.setText(item.getName());

        return convertView;
    }
}
