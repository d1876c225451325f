// Working replacement of SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter):
// one section of the adapter, an optional header row followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    final Integer itemResourceId;
    final Integer headerResourceId;

    protected Section(SectionParameters parameters) {
        this.itemResourceId = parameters.itemResourceId;
        this.headerResourceId = parameters.headerResourceId;
    }

    public final boolean hasHeader() {
        return headerResourceId != null;
    }

    /** Rows this section takes in the adapter: the header (if any) plus the items. */
    public final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position counts from the section's first item, the header not included. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
