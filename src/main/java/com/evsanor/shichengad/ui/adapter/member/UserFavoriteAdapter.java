package com.evsanor.shichengad.ui.adapter.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.FavoriteBean;

public class UserFavoriteAdapter extends BaseListAdapter<FavoriteBean> {

    public UserFavoriteAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only forwards to the base adapter, so behaviour is unchanged.
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final FavoriteBean bean, final int position) {
        // A null item leaves a recycled row showing whatever it held before.
        if (bean == null) {
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        vh.mTitle.setText(bean.getTitle());
        String idtype = bean.getIdtype();
        // This is the label for any code not listed below. For example, an idtype of "xyz" matches
        // no case, so the row reads 帖子 (thread), the same as "tid".
        String type = "帖子";
        // The codes map to labels as follows: fid to forum section, blogid to journal, uid to
        // user, gid to group, aid to article and albumid to album.
        switch (idtype) {
            case "tid":
                type = "帖子";
                break;
            case "fid":
                type = "版块";
                break;
            case "blogid":
                type = "日志";
                break;
            case "uid":
                type = "用户";
                break;
            case "gid":
                type = "群组";
                break;
            case "aid":
                type = "文章";
                break;
            case "albumid":
                type = "相册";
                break;
        }
        vh.mType.setText(type);
        vh.mDate.setText(bean.getDateline());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(R.layout.item_list_favorite, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_type)
        TextView mType;
        @BindView(R.id.tv_date)
        TextView mDate;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
