/*
 * RecyclerView adapter with one row per spec group in GoodsFilterInfoBean. Each row shows the
 * group name, an emptied subtitle, and a nested three-column grid of the group's items through
 * SpecItemAdapter. menuData may be null, which gives zero rows; setFilterInfo replaces it and
 * refreshes all rows.
 */
package com.evsanor.shichengad.widget.drawerfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.GoodsFilterInfoBean;

public class FilterGroupAdapter extends RecyclerView.Adapter {
    private GoodsFilterInfoBean menuData;
    private Context context;

    public void setFilterInfo(GoodsFilterInfoBean goodsFilterInfoBean) {
        this.menuData = goodsFilterInfoBean;
        notifyDataSetChanged();
    }

    public FilterGroupAdapter(Context context, GoodsFilterInfoBean goodsFilterInfoBean) {
        this.context = context;
        this.menuData = goodsFilterInfoBean;
    }

    @Override
    public int getItemCount() {
        // The row count is the number of spec groups, or 0 before data is set.
        return menuData == null ? 0 : menuData.getFilter_spec().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        GoodsFilterInfoBean.SpecBean specBean = menuData.getFilter_spec().get(position);
        groupViewHolder.title.setText(specBean.getName());
        groupViewHolder.subTitle.setText("");
        // A new SpecItemAdapter and GridLayoutManager are built on every bind, so a recycled row
        // always shows the current item beans, including selections changed by reset.
        SpecItemAdapter specItemAdapter = new SpecItemAdapter(context, specBean.getItem());
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        groupViewHolder.selectRecycler.setLayoutManager(manager) ;
        groupViewHolder.selectRecycler.setAdapter(specItemAdapter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_forumdisplay_filter_menu, parent, false)
        );
    }


    /**
     * Holder that keeps each row's title, subtitle and nested grid views so that binding does not
     * repeat the lookups.
     */
    public  static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subTitle;
        RecyclerView selectRecycler;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title  = itemView.findViewById(R.id.title);
            subTitle  = itemView.findViewById(R.id.sub_title);
            selectRecycler = itemView.findViewById(R.id.rv_select);
        }
    }
}
