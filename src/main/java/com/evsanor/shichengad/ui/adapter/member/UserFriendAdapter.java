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
import com.evsanor.shichengad.bean.FriendBean;
import com.evsanor.shichengad.widget.AvatarView;

public class UserFriendAdapter extends BaseListAdapter<FriendBean> {

    public UserFriendAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only forwards to the base adapter.
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final FriendBean bean, final int position) {
        // A null item leaves the recycled row as it was.
        if (bean == null) {
            return;
        }
        ViewHolder vh = (ViewHolder) holder;

        vh.mAvatar.setup(bean.getFuid(), bean.getFusername(), bean.getAvatar());
        // Unlike the follow lists, the name never carries a remark, since no remark is read from
        // FriendBean here.
        vh.mTvName.setText(bean.getFusername());
        // Only a non-empty recent note is written. Otherwise the text is cleared.
        if (!TextUtils.isEmpty(bean.getRecentnote())) {
            vh.mTvDesc.setText("最近动作：" + bean.getRecentnote());
        } else {
            vh.mTvDesc.setText("");
        }

        // Shows five labelled counts from the user info, in the order threads, replies, friends,
        // following and followers. For counts 3, 10, 2, 5 and 7 the line reads 主题：3 回复：10 好友：2
        // 收听：5 听众：7.
        vh.mTvExp.setText("主题：" + bean.getUserinfo().getThreads() + " 回复：" + bean.getUserinfo().getPosts() + " 好友：" + bean.getUserinfo().getFriends() + " 收听：" + bean.getUserinfo().getFollowing() + " 听众：" + bean.getUserinfo().getFollower());
        // The city line is hidden on every bind, and nothing here shows it.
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
