package com.evsanor.shichengad.ui.adapter.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.UserFollowBean;
import com.evsanor.shichengad.widget.AvatarView;

public class UserFollowingAdapter extends BaseListAdapter<UserFollowBean> {

    public UserFollowingAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final UserFollowBean bean, final int position) {
        // A null item leaves the recycled row showing its previous content.
        if (bean == null){
            return;
        }
        ViewHolder vh = (ViewHolder) holder;

        vh.mAvatar.setup(bean.getFollowuid(), bean.getFusername(), bean.getFavatar());
        // With a remark the name reads fusername（备注：remark）, for example u1（备注：Al）. An empty or
        // null remark leaves the bare name.
        if (!TextUtils.isEmpty(bean.getBkname())) {
            vh.mTvName.setText(bean.getFusername() + "（备注：" + bean.getBkname() + "）");
        } else {
            vh.mTvName.setText(bean.getFusername());
        }
        // Written only when a recent note exists. An empty note clears the earlier text.
        if (!TextUtils.isEmpty(bean.getRecentnote())) {
            vh.mTvDesc.setText("最近动作：" + bean.getRecentnote());
        } else {
            vh.mTvDesc.setText("");
        }

        // Shows five labelled counts from the user info in a fixed order: threads, replies,
        // friends, following and followers.
        vh.mTvExp.setText("主题：" + bean.getUserinfo().getThreads() + " 回复：" + bean.getUserinfo().getPosts() + " 好友：" + bean.getUserinfo().getFriends() + " 收听：" + bean.getUserinfo().getFollowing() + " 听众：" + bean.getUserinfo().getFollower());
        // The city line is hidden on every bind and is never shown by this adapter.
        vh.mTvCity.setVisibility(View.GONE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(R.layout.item_userspace_follow, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_user_flow_name)
        TextView mTvName;
        @BindView(R.id.tv_user_flow_city)
        TextView mTvCity;
        @BindView(R.id.tv_user_flow_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_user_flow_expertise)
        TextView mTvExp;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
