/*
 * Shows forum groups as rows with an icon loaded through Glide, the forum's name and its
 * description. onCreateDefaultViewHolder inflates the row and binds its views, and onBindItem
 * fills them from a ForumBean.
 */
package com.evsanor.shichengad.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.ForumBean;

public class ForumGroupAdapter extends BaseRecyclerAdapter<ForumBean> {

    public ForumGroupAdapter(BaseRecyclerAdapter.AdapterHost host, int itemLayoutId) {
        super(host, itemLayoutId);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, ForumBean mIndexBean, int pos) {
        // A null entry leaves the recycled row showing whatever it last held.
        if (mIndexBean == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        // The placeholder shows while the icon loads, and centerCrop fills the image view,
        // cropping the icon as needed.
        Glide.with(mContext).load(mIndexBean.getIcon()).centerCrop().placeholder(R.mipmap.ic_forum_default_icon).into(holder.mIcon);
        holder.mForumName.setText(mIndexBean.getName());
        // The description is set only when non-empty; an empty one clears the text view's current
        // content.
        if (!TextUtils.isEmpty(mIndexBean.getDescription())) {
            holder.mContent.setText(mIndexBean.getDescription());
        } else {
            holder.mContent.setText("");
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_forum_group, viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView mContent;
        @BindView(R.id.forum_name)
        TextView mForumName;
        @BindView(R.id.forum_icon)
        ImageView mIcon;

        ViewHolder(View view) {
            super(view);
            // Binding once per holder gives onBindItem ready fields each time the holder is
            // reused.
            ButterKnife.bind(this, view);
        }
    }
}
