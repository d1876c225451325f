/*
 * Lists a user's posts in their personal space, mixing reply rows with banner ad rows.
 * getItemViewType marks a record as an ad row only when it is flagged as an ad and the first entry
 * of its ad list is a BaseAdView. onCreateDefaultViewHolder then inflates an ad container or a
 * post row, and onBindItem casts the holder by that same view type. Post rows show the author or
 * an anonymous placeholder, a reply title with the thread subject highlighted, the reply text, and
 * a forum tag that opens the forum.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.BaseAdView;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.UserSpacePostBean;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.widget.AvatarView;

/**
 * 个人空间查看发帖记录适配器
 */

public class UserPostAdapter extends BaseListAdapter<UserSpacePostBean> {
    private static final int VIEW_TYPE_POST = 0;
    /**
     * Must stay distinct from VIEW_TYPE_POST, because both onCreateDefaultViewHolder and
     * onBindItem branch on it.
     */
    private static final int VIEW_TYPE_AD = 99;

    public UserPostAdapter(Context context) {
        super(context, 2);
    }

    /**
     * Builds the text 回复了帖子“subject”: and colours only the subject. A null record gets a plain
     * fallback with no subject.
     */
    private CharSequence buildReplyTitle(UserSpacePostBean item) {
        if (item == null) {
            return "回复了帖子";
        }
        String threadTitle = item.getThread().getSubject();
        String TargetType = "帖子";
        String title = "回复了%s%s:";
        threadTitle = "“" + threadTitle + "”";
        final String full = String.format(title, TargetType, threadTitle);
        if (threadTitle.length() == 0) {
            return full;
        }
        SpannableStringBuilder styled = new SpannableStringBuilder(full);
        // highlight the subject between the quotation marks
        final int length = threadTitle.length() + 6 - 2;
        // The prefix 回复了帖子“ is six characters long, so the subject starts at index 6. threadTitle
        // carries both quote marks, so threadTitle.length() + 6 - 2 is the index just after the
        // subject. Example: subject "Hi" gives threadTitle “Hi” of length 4, so the span runs from
        // 6 to 8 and covers exactly "Hi".
        styled.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.colorPrimary2)),
                6, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return styled;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final UserSpacePostBean bean, int position) {
        //设置动态
        if (getItemViewType(position) != VIEW_TYPE_AD) {
            ViewHolder h = (ViewHolder) holder;
            // anonymous == 1 hides the author: the avatar gets id 0, a placeholder name and an
            // empty avatar URL.
            if (bean.getAnonymous() == 1) {
                h.mViewNick.setText("匿名用户");
                h.mViewAvatar.setup(0L, "匿名用户", "");
            }else {
                h.mViewAvatar.setup(bean.getAuthorid(), bean.getAuthor(), bean.getAvatar());
                h.mViewNick.setText(bean.getAuthor());
            }

            h.mViewTime.setText(bean.getDateline());
            // Both visibilities are reset on every bind, so a recycled row always hides tv_content
            // and shows tv_reply.
            h.mViewContent.setVisibility(View.GONE);
            h.mViewTitle.setText(buildReplyTitle(bean));
            h.mViewReply.setVisibility(View.VISIBLE);
            h.mViewReply.setText(bean.getMessage());
            h.mForumName.setVisibility(View.VISIBLE);
            h.mForumName.setText("#"+ bean.getThread().getForumname() + "#");
            // A new listener is made on each bind and captures this row's bean, so a click opens
            // the forum of the record currently shown.
            h.mForumName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserUtils.openForum(context, bean.getFid());
                }
            });
        } else {
            AdViewHolder h = (AdViewHolder) holder;
            // Reached only for VIEW_TYPE_AD, which getItemViewType returns only when the list is
            // non-empty and its first entry is a BaseAdView, so get(0) and the cast hold.
            BaseAdView mAdView = (BaseAdView) bean.getAdViewList().get(0);
            ViewGroup pr = (ViewGroup) h.itemView;

            // The container may still hold an ad view from its previous binding.
            if(pr.getChildCount()>0){
                pr.removeAllViews();
            }

            // An Android View can have only one parent, and addView throws if it already has one.
            // The ad is therefore detached first from any container it was last shown in.
            if(mAdView.getParent() != null){
                ((ViewGroup)mAdView.getParent()).removeView(mAdView);
            }
            pr.addView(mAdView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        UserSpacePostBean item = getItem(position);
        if (item != null) {
            if (!item.isAdView()) {
                return VIEW_TYPE_POST;
            } else if (item.isAdView() && item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof BaseAdView) {
                return VIEW_TYPE_AD;
            }
        }
        // Null records, and records flagged as ads without a usable BaseAdView, fall back to the
        // base class's view type.
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            return new UserPostAdapter.AdViewHolder(ViewInflater.inflate(R.layout.gad_banner_ad_container, parent, false));
        }
        // Every view type other than VIEW_TYPE_AD gets a post row, matching onBindItem, which
        // treats every non-ad type as a post.
        return new UserPostAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_userspace_post,parent,false));
    }

    /**
     * A bare container holder; its item view is filled with the ad view at bind time.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_nick)
        TextView mViewNick;
        @BindView(R.id.tv_time)
        TextView mViewTime;
        @BindView(R.id.tv_title)
        TextView mViewTitle;
        @BindView(R.id.tv_reply)
        TextView mViewReply;
        @BindView(R.id.tv_content)
        TextView mViewContent;
        @BindView(R.id.iv_avatar)
        AvatarView mViewAvatar;
        @BindView(R.id.tv_forum_name)
        TextView mForumName;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
