package com.evsanor.shichengad.ui.adapter.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.CheckBindInfoBean;
import com.evsanor.shichengad.widget.AvatarView;

public class BindInfoWeiboListAdapter extends BaseListAdapter<CheckBindInfoBean.WeiboBean> {

    private UnbindListener unbindListener;

    public BindInfoWeiboListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final CheckBindInfoBean.WeiboBean bean, final int position) {
        // A null item leaves the row untouched, so a recycled holder keeps the earlier item's text
        // and click handler.
        if (bean == null){
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        vh.mAvatar.setup(bean.getSina_uid(),bean.getScreen_name(),bean.getAvatar_large());
        vh.mTvName.setText(bean.getScreen_name());
        vh.mBtUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the button is tapped, not when the row is bound,
                // so a listener set after binding still gets the call. The position passed is the
                // one captured at bind time.
                unbindListener.onUnbind(bean,position);
            }
        });
    }

    public void setUnbindListener(UnbindListener unbindListener) {
        this.unbindListener = unbindListener;
    }

    public static abstract class UnbindListener {
        public abstract void onUnbind(CheckBindInfoBean.WeiboBean bean, int position);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(R.layout.item_list_bind_info_weibo, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.bt_unbind)
        Button mBtUnbind;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
