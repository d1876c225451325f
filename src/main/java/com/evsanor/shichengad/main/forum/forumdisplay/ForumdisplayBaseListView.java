/*
 * Base for a header view that holds two thread-title lists and opens the tapped thread from either
 * one. The constructor does all setup. It inflates getLayoutId() into this view, wires both
 * RecyclerViews through initRecyclerViews(), then calls onViewReady(), all before any subclass
 * constructor body or field initializer runs. Subclasses supply the adapter, the layout and
 * setData(), which fills the adapters. The expanded flag is shared state for subclasses that fold
 * the first list.
 */
package com.evsanor.shichengad.main.forum.forumdisplay;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.ForumdisplayBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.utils.BrowserUtils;

/**
 * 论坛列表页面head的基类列表view
 */
public abstract class ForumdisplayBaseListView extends LinearLayout implements BaseListAdapter.OnItemClickListener {

    protected final Context context;
    protected View rootView;

    protected RecyclerView primaryRecyclerView;
    protected RecyclerView secondaryRecyclerView;

    /**
     * One adapter per list, both from getAdapter(), so the subclass must return a new instance on
     * each call or the two lists would share one.
     */
    protected BaseListAdapter<ThreadBean> primaryAdapter;
    protected BaseListAdapter<ThreadBean> secondaryAdapter;

    protected final RequestManager imageLoader;

    protected ForumdisplayBean<ThreadBean> data;


    //主题列表展开/收起
    protected boolean expanded = true;


    public ForumdisplayBaseListView(Context context) {
        super(context);
        this.context = context;
        this.imageLoader = Glide.with(context);
        // Runs inside the constructor, so overrides of getLayoutId(), initRecyclerViews() and
        // onViewReady() run before subclass fields are set. Any subclass field they assign must
        // have no initializer, or the initializer would overwrite it once this constructor
        // returns.
        initView(context);
    }

    private void initView(Context context) {
        rootView = inflate(context, getLayoutId(), this);
        initRecyclerViews();
        onViewReady();
    }

    protected abstract BaseListAdapter<ThreadBean> getAdapter();

    public void initRecyclerViews() {
        primaryRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_listorder);
        primaryRecyclerView.setLayoutManager(getLayoutManager());
        primaryAdapter = getAdapter();
        primaryRecyclerView.setAdapter(primaryAdapter);
        primaryAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {

                ThreadBean thread = primaryAdapter.getItem(position);
                // A position the adapter has no item for is ignored; otherwise the thread opens by
                // its tid.
                if (thread == null) {
                    return;
                }
                BrowserUtils.openThread(context, thread.getTid());
            }
        });

        secondaryRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_listorder1);
        secondaryRecyclerView.setLayoutManager(getLayoutManager());
        secondaryAdapter = getAdapter();
        secondaryRecyclerView.setAdapter(secondaryAdapter);
        secondaryAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                ThreadBean thread = secondaryAdapter.getItem(position);
                if (thread == null) {
                    return;
                }
                BrowserUtils.openThread(context, thread.getTid());
            }
        });
    }


    protected RecyclerView.LayoutManager getLayoutManager() {
        // Vertical scrolling is turned off so the list never scrolls itself. A new manager is
        // returned on each call because a LayoutManager can serve only one RecyclerView.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to exactly the screen width whatever the parent offers; the height
        // spec passes through unchanged.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MediaUtils.getScreenWidth(getContext()),
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract void setData(ForumdisplayBean<ThreadBean> data);

    public void onViewReady() {
    }

    public abstract int getLayoutId();

}
