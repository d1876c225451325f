// Working replacement of GridViewPager (com.yhy.gvp): the cells of a GridViewPager, each inflated
// from one layout and filled by bind().
package com.yhy.gvp.adapter;

import android.view.View;

import com.yhy.gvp.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class GVPAdapter<T> {
    private final int layoutId;
    private final List<T> data;
    private OnItemClickListener<T> listener;

    public GVPAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** position counts over all pages. */
    public abstract void bind(View itemView, int position, T data);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return listener;
    }
}
