/*
 * Shows private-message conversations as rows with the partner's avatar and name, the last message
 * summary and time, and a new-marker. onCreateDefaultViewHolder tags each avatar with its holder
 * and attaches the one shared listener once per holder. onBindItem then only fills in data. An
 * avatar click reads the holder back from the tag, takes its current adapter position and opens
 * the user space of that conversation's partner uid.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.PmBean;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.spannable.WhitespaceSpanner;
import com.evsanor.shichengad.widget.AvatarView;

public class UserPmAdapter extends BaseRecyclerAdapter<PmBean> {

    private PmItemClickListener avatarClickListener;

    public UserPmAdapter(AdapterHost host) {
        super(host, 2);
        initAvatarListener();
    }

    private void initAvatarListener() {
        avatarClickListener = new PmAvatarClickListener();
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, PmBean item, int position) {
        if (item == null) return;

        PmViewHolder h = (PmViewHolder) holder;
        // pmtype 1 is a one-to-one conversation, shown with the partner's identity. pmtype 2 is a
        // group message, shown with a fixed label and id 0. Other values set neither view, so
        // those views keep whatever an earlier bind of this holder put there.
        if (item.getPmtype() == 1) {
            h.mAvatar.setup(item.getTouid(), item.getTousername(), item.getToavatar());
            h.mUsername.setText(item.getTousername());
        }else if (item.getPmtype() == 2) {
            h.mAvatar.setup(0L, "群", "");
            h.mUsername.setText("群发信息");
        }

        if (item.isIsnew()) {
            h.mNewIcon.setVisibility(View.VISIBLE);
        }else{
            h.mNewIcon.setVisibility(View.GONE);
        }

        h.mContent.setText(WhitespaceSpanner.getInstance().render(context, item.getLastsummary()));
        //DATE
        h.mTime.setText(item.getLastdateline());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        PmViewHolder holder = new PmViewHolder(ViewInflater.inflate(R.layout.item_list_pm, parent, false));
        holder.mAvatar.setTag(R.id.iv_face, holder);
        // Attached at creation rather than in onBindItem, because the listener finds its row from
        // the tag at click time and never needs rebinding.
        holder.mAvatar.setOnClickListener(avatarClickListener);
        return holder;
    }

    class PmViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_username)
        TextView mUsername;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_content)
        TextView mContent;
        @BindView(R.id.tv_new_icon)
        TextView mNewIcon;
        PmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    abstract class PmItemClickListener implements View.OnClickListener {
        public abstract void onItemClick(View view, int position);

        @Override
        public void onClick(View v) {
            // Uses the position at click time, so rows that moved since binding still map to the
            // right record.
            PmViewHolder holder = (PmViewHolder) v.getTag(R.id.iv_face);
            onItemClick(v, holder.getAdapterPosition());
        }
    }

    class PmAvatarClickListener extends PmItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // If getItem returns null, no navigation happens. Otherwise the user space opens for
            // touid.
            PmBean pm = getItem(position);
            if (pm != null)
                UserSpaceActivity.startByUid(host.getContext(), pm.getTouid());
        }
    }
}
