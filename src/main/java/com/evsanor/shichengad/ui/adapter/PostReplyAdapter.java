/*
 * Supplies RecyclerView rows for post replies on top of BaseListAdapter. Every item row is
 * inflated from the reply list layout and wrapped in a holder that finds its title view. The base
 * class's header view is wrapped in a bare holder that has no fields.
 */
package com.evsanor.shichengad.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.PostBean;

public class PostReplyAdapter extends BaseListAdapter<PostBean> implements BaseListAdapter.ExtraViewCreator{

    private final RequestManager requestManager;



    public PostReplyAdapter(Context context, int displayOrientation) {
        super(context,displayOrientation);
        // Registers itself as the ExtraViewCreator so the base class can ask it for the header
        // holder; the Glide request manager is created after super() so that this.context is
        // already set.
        setExtraViewCreator(this);
        requestManager= Glide.with(this.context);

    }
    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final PostBean item, int position) {
        // The cast relies on every default row coming from onCreateDefaultViewHolder, which only
        // ever creates a TitleViewHolder.
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Gives the base class's headerView a holder with no fields, so nothing is bound into it
        // here.
        return new EmptyViewHolder(headerView);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            // Every default row gets the same reply layout, whatever viewType is passed in.
            View view = inflater.inflate(R.layout.item_list_viewthread_reply_list, parent, false);
            return new TitleViewHolder(view);


    }


    private static final class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TitleViewHolder(View itemView) {
            super(itemView);
            // tv_title has to exist in the reply layout, or titleView is null.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
