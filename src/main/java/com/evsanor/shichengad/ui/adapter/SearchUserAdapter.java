/*
 * Turns a list of UserBean search results into rows showing avatar, nickname, group and
 * registration date, and thread, post and credit counts. The base list adapter calls
 * onCreateDefaultViewHolder to inflate a row and onBindItem to fill it. The ViewHolder fills its
 * annotated fields through ButterKnife as soon as it is constructed.
 */
package com.evsanor.shichengad.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.widget.AvatarView;

/**
 * 搜索用户的Adapter
 *
 */
public class SearchUserAdapter extends BaseListAdapter<UserBean> {

    /**
     * Defaults the column argument handed to the base adapter to 2.
     */
    public SearchUserAdapter(Context context) {
        this(context, 2);
    }

    public SearchUserAdapter(Context context, int column) {
        super(context, column);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_search_user, parent, false));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final UserBean item, final int position) {
        final ViewHolder h = (ViewHolder) holder;
        // The avatar widget takes an Author, so each bind copies the user's id, name and avatar
        // into a new one.
        Author author = new Author();
        author.setUid(item.getUid());
        author.setUsername(item.getUsername());
        author.setAvatar(item.getAvatar());
        h.mViewAvatar.setup(author);

        h.mViewNick.setText(item.getUsername());
        // Produces text such as "group title   |   regdate", with three spaces on each side of the
        // bar.
        h.mViewPosition.setText(String.format("%s   |   %s",item.getGroup().getGrouptitle(), item.getRegdate()));
        // With 12 threads, 30 posts and 150 credits this reads "主题 12   |   回复 30   |   积分 150".
        h.mViewIntegral.setText(String.format("主题 %s   |   回复 %s   |   积分 %s", item.getThreads(),item.getPosts(),item.getCredits()));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        AvatarView mViewAvatar;
        @BindView(R.id.tv_nick)
        TextView mViewNick;
        @BindView(R.id.tv_position)
        TextView mViewPosition;
        @BindView(R.id.tv_integral)
        TextView mViewIntegral;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view fields are filled here, so they can be used from the first onBindItem
            // onward.
            ButterKnife.bind(this, itemView);
        }
    }

}
