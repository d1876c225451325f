/*
 * Shows forum categories as a RecyclerView list, one row per ForumBean, each row being a TextView
 * inflated from the tab category layout that displays the forum's name.
 */
package com.evsanor.shichengad.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.ForumBean;

import java.util.ArrayList;
import java.util.List;

public class ForumCategoryAdapter extends BaseListAdapter<ForumBean> {


    private List<ForumBean> forums=new ArrayList<>();

    public ForumCategoryAdapter(Context context, int displayOrientation) {
        super(context,displayOrientation);

    }
    public ForumCategoryAdapter(Context context, int displayOrientation,List<ForumBean> forums) {
        super(context,displayOrientation);
        // Points the base class's item list at the caller's list object, so the adapter and the
        // caller share one list rather than a copy.
        this.mItems=forums;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, ForumBean item, int position) {

        // A null item returns early, leaving a recycled row with the text from its last bind.
        if (item == null) {
            return;
        }

        CategoryViewHolder category = (CategoryViewHolder) holder;
        category.titleView.setText(item.getName());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tab_category, parent,false);
        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            // Only a root view that is itself a TextView becomes titleView; any other root leaves
            // it null, and the setText call in onBindItem would then throw a NullPointerException.
            if (itemView instanceof TextView) {
                titleView = (TextView) itemView;
            }
        }
    }

}
