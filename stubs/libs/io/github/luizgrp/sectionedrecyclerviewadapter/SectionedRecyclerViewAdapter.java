// Working replacement of SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter):
// a RecyclerView adapter made of sections, each laid out as its header row then its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    /**
     * Only header rows and loaded-item rows are produced here, whereas the library also has footer
     * rows and loading, failed and empty section states, which use the other view types reserved
     * for each section.
     */
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    /** View types reserved per section; a row's type is the section's base plus its kind. */
    private static final int VIEW_TYPE_QTY = 6;

    private final Map<String, Section> sections = new LinkedHashMap<>();
    private final Map<Integer, Section> sectionsByBase = new LinkedHashMap<>();
    private final Map<Section, Integer> baseBySection = new LinkedHashMap<>();
    private int nextBase = 0;

    public void addSection(String tag, Section section) {
        Section old = sections.put(tag, section);
        if (old != null) sectionsByBase.remove(baseBySection.remove(old));
        baseBySection.put(section, nextBase);
        sectionsByBase.put(nextBase, section);
        nextBase += VIEW_TYPE_QTY;
    }

    /** The section added under tag, or null when there is none. */
    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeAllSections() {
        sections.clear();
        sectionsByBase.clear();
        baseBySection.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int base = baseBySection.get(section);
                return base + (section.hasHeader() && position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** The kind of row at position: VIEW_TYPE_HEADER or VIEW_TYPE_ITEM_LOADED. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sectionsByBase.get(viewType - viewType % VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        int layout = header ? section.headerResourceId : section.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int inSection = position - start;
                if (section.hasHeader()) {
                    if (inSection == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    inSection--;
                }
                section.onBindItemViewHolder(holder, inSection);
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
