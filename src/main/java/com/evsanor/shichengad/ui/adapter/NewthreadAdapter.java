/*
 * Shows ThreadBean entries as image tiles with an optional price and the forum name. Each bind
 * sizes the image as a square of half the screen width less a margin, loads the thread image
 * through Glide, and wires two taps: the image opens the thread and the forum-name row opens the
 * forum, both through BrowserUtils. getItemViewType gives plain threads type 0 and leaves null or
 * ad entries to the base class.
 */
package com.evsanor.shichengad.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.BrowserUtils;

public class NewthreadAdapter extends BaseRecyclerAdapter<ThreadBean> {

    /**
     * Public and static, so it can be created without an adapter instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.liner_forummane)
        LinearLayout mLinerForumname;
        @BindView(R.id.liner_price)
        LinearLayout mLinerPrice;
        @BindView(R.id.rl_image)
        RelativeLayout mRlImage;
        @BindView(R.id.tv_forumname)
        TextView mTvForumName;
        @BindView(R.id.tv_price)
        TextView mTvPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public NewthreadAdapter(BaseRecyclerAdapter.AdapterHost host, int itemLayoutId) {
        super(host, 2);
    }

    @Override
    public int getItemViewType(int position) {
        ThreadBean mIndexBean = getItem(position);
        if (mIndexBean == null || mIndexBean.isAdView()) {
            return super.getItemViewType(position);
        }
        return 0;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, final ThreadBean threadBean, int pos) {
        getItemViewType(pos);
        ViewHolder holder = (ViewHolder) viewHolder;
        // The width is read on every bind, so tile size follows the current screen width.
        int width = net.lucode.hackware.magicindicator.buildins.UIUtil.getScreenWidth(mContext);
        // Two square images per row
        ViewGroup.LayoutParams lp = holder.mIvImage.getLayoutParams();
        // For example, on a 1080 px wide screen where dipToPx turns 20 dp into 60 px, each side is
        // (1080 - 60) / 2 = 510 px.
        lp.width = (width - ((int) AppUtils.dipToPx(20.0f))) / 2;
        lp.height = lp.width;
        holder.mIvImage.setLayoutParams(lp);
        // Only a positive price shows the price row; zero or a negative price hides it, and GONE
        // also frees the row's space.
        if (threadBean.getPrice() > 0.0f) {
            holder.mLinerPrice.setVisibility(View.VISIBLE);
            // Joining with an empty string prints the float in Java's default form, so 12.5 shows
            // as 12.5 and 12 shows as 12.0.
            holder.mTvPrice.setText("" + threadBean.getPrice());
        } else {
            holder.mLinerPrice.setVisibility(View.GONE);
        }
        holder.mTvForumName.setText(threadBean.getForumname());
        // asBitmap loads the image as a still bitmap; the placeholder shows while loading and the
        // grey color shows if loading fails.
        Glide.with(mContext).load(threadBean.getImageurl()).asBitmap().centerCrop().placeholder(R.mipmap.ic_split_graph).error(R.color.grey_50).into(holder.mIvImage);
        // The listeners capture this bind's threadBean, so a reused holder opens whichever thread
        // it was last bound to.
        holder.mRlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtils.openThread(NewthreadAdapter.this.mContext, threadBean.getTid());
            }
        });
        holder.mLinerForumname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtils.openForum(NewthreadAdapter.this.mContext, threadBean.getFid());
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not read, so every type routed here gets the tile layout.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_newthread, viewGroup, false));
    }
}
