/*
 * Builds the rows of a user-space tweet list that mixes ordinary tweets with banner-ad rows.
 * getItemViewType returns TYPE_AD only for ad-flagged items; onCreateDefaultViewHolder then
 * inflates either the ad container or the tweet layout. onBindItem either moves the ad view into
 * its container or fills the tweet row. Avatar and name taps open the author's space, content and
 * more taps open the thread, and the praise-or-comment button toggles one popup shared by all
 * rows. Comment taps and the popup both report to the listener set through setCommentListener.
 */
package com.evsanor.shichengad.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseRecyclerAdapter;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.TweetBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.listener.ItemClickListener;
import com.evsanor.shichengad.text.PraiseOrCommentPopup;
import com.evsanor.shichengad.text.UserSpanMovementMethod;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.MentionSpanUtils;
import com.evsanor.shichengad.utils.TextNormalizer;
import com.evsanor.shichengad.utils.spannable.TagSpanner;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.TweetPicturesLayout;
import com.evsanor.shichengad.widget.TweetTextView;
import com.evsanor.shichengad.widget.VerticalCommentWidget;

/**
 * 用户空间 动弹
 *
 */
public class UserTweetAdapter extends BaseRecyclerAdapter<TweetBean> implements View.OnClickListener{
    private Bitmap bitmap;
    private static final int TYPE_NORMAL = 1;
    /**
     * Gets comment taps from each row's comment widget and is handed to the popup as its action
     * listener; while it is null, comment taps do nothing.
     */
    private ItemClickListener commentListener;
    /**
     * Created on the first button click and then reused by every row, so its position has to be
     * reset before each show.
     */
    private PraiseOrCommentPopup popupMenu;
    /**
     * View type for rows whose first getAdViewList() entry is a com.google.android.gms.ads.BaseAdView.
     * Every other type gets the normal tweet holder.
     */
    private static final int TYPE_AD = 99;


    public UserTweetAdapter(AdapterHost host) {
        // Passes 2 as the second argument to the base adapter.
        super(host, 2);
        init();
    }

    private void init() {

    }

    @Override
    public void onClick(View view) {

    }

    public void setAdsEnabled(boolean enabled) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Must agree with getItemViewType: TYPE_AD rows get a bare container whose children
        // onBindItem replaces, and every other type gets the tweet layout.
        if(viewType == TYPE_AD) {
            return new AdViewHolder(inflater.inflate(R.layout.gad_banner_ad_container_tweet,
                    parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_tweet_improve,
                parent, false));

    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final TweetBean item, final int position) {
        //判断是否是广告
        if(getItemViewType(position) == TYPE_AD) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The cast holds because getItemViewType returns TYPE_AD only when this first entry is
            // a BaseAdView.
            com.google.android.gms.ads.BaseAdView adView = (com.google.android.gms.ads.BaseAdView) item.getAdViewList().get(0);
            ViewGroup adContainer = (ViewGroup) adHolder.itemView;
            // A recycled container may still hold the ad of an earlier row, so it is emptied
            // before the new ad is added.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            // An Android view can have only one parent, and addView throws if it already has one.
            // The same ad object may still sit in another container after recycling, so it is
            // detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);

        } else {
            //说说
            ViewHolder h = (ViewHolder) holder;
            // The click listeners below capture this Author, so each row opens the space of its
            // own author.
            final Author author = new Author();
            author.setUid(item.getAuthorid());
            author.setUsername(item.getAuthor());
            author.setAvatar(item.getAvatar());
            h.mAvatar.setup(author);
            h.mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserSpaceActivity.startWithAuthor(context, author);
                }
            });
            h.mViewUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserSpaceActivity.startWithAuthor(context, author);
                }
            });
            h.mViewUsername.setText(author.getUsername());
            h.mDateline.setText(item.getDateline());
            h.mTvSubject.setText(item.getSubject());
            // Reset to visible on every bind because a recycled holder may still carry GONE from
            // an earlier row whose subject matched its body.
            h.mTvSubject.setVisibility(View.VISIBLE);

            //设置文字
            if (!TextUtils.isEmpty(item.getMessage())) {
                h.mViewContent.setVisibility(View.VISIBLE);
                // Collapses each run of newlines and other whitespace into one space; for example,
                // "hi\n\n  there" becomes "hi there".
                String message = item.getMessage().replaceAll("[\n\\s]+", " ");
                //去除标题和内容相同的情况
                String subject = TextNormalizer.normalize(item.getSubject());
                String bodyMess = TextNormalizer.normalize(item.getMessage());
                // Compares the normalized subject with the normalized raw message, not the
                // collapsed one, and hides the subject when they match so the same text is not
                // shown twice.
                if(subject.equals(bodyMess)){
                    h.mTvSubject.setVisibility(View.GONE);
                }
                // LinkMovementMethod lets taps reach clickable spans in the rendered text, while
                // turning off focus and long-click keeps the text view from taking those events.
                h.mViewContent.setText(TagSpanner.getInstance().render(context, message));
                h.mViewContent.setMovementMethod(LinkMovementMethod.getInstance());
                h.mViewContent.setFocusable(false);
                h.mViewContent.setDispatchToParent(false);
                h.mViewContent.setLongClickable(false);
                h.mViewContent.setClickable(true);
            } else {
                h.mViewContent.setVisibility(View.GONE);
            }

            h.mLinerContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserUtils.openThread(context,item.getTid());
                }
            });
            //设置图片
            h.mLayoutImage.setImage(item.getAttachments());

            // The location line appears only when the name and both map coordinates are non-empty.
            // Otherwise it is hidden, so a recycled row cannot keep an old place.
            if (item.getLocations() != null && !TextUtils.isEmpty(item.getLocations().getLocation())
                    && !TextUtils.isEmpty(item.getLocations().getMapx()) && !TextUtils.isEmpty(item.getLocations().getMapy()))
            {
                h.mLocation.setVisibility(View.VISIBLE);
                // Names of up to 18 characters are shown whole. Longer ones are cut to their first
                // 17 characters plus "...", so a 25-character name shows as 20 characters.
                if(item.getLocations().getLocation().length()<=18){
                    h.mLocation.setText(item.getLocations().getLocation());
                }else {
                    h.mLocation.setText(item.getLocations().getLocation().substring(0,17) + "...");
                }
            } else {
                h.mLocation.setVisibility(View.GONE);
            }

            // The whole praise-and-comment block is hidden only when neither flag is set. The
            // divider between its praise and comment parts shows only when both flags are set.
            if (!item.isShowPraise() && !item.isShowComment()) {
                h.mTweetPraiseAndComment.setVisibility(View.GONE);
            } else {
                if (item.isShowPraise() && item.isShowComment()) {
                    h.mViewLine.setVisibility(View.VISIBLE);
                } else {
                    h.mViewLine.setVisibility(View.GONE);
                }

                // The praise names and the comment list are each hidden when their list is null or
                // empty, even if the matching show flag is set.
                if (item.getRecommend_add_list() != null && item.getRecommend_add_list().size() > 0) {
                    h.mPraiseContent.setVisibility(View.VISIBLE);
                    CharSequence text = MentionSpanUtils.buildAuthorList(context, item.getRecommend_add_list());
                    h.mPraiseContent.setText(text);
                } else {
                    h.mPraiseContent.setVisibility(View.GONE);
                }

                if (item.getReplylist() != null && item.getReplylist().size() > 0) {
                    h.mCommentWidge.setVisibility(View.VISIBLE);
                    h.mCommentWidge.bindComments(item.getReplylist());
                } else {
                    h.mCommentWidge.setVisibility(View.GONE);
                }
                h.mTweetPraiseAndComment.setVisibility(View.VISIBLE);
            }

            // Set on every bind, even when the block is hidden. Each tap hands the listener the
            // author view and comment together with this row's position.
            h.mCommentWidge.setOnTweetIndexCommentClickListener(new VerticalCommentWidget.CommentClickListener() {
                @Override
                public void onCommentClick(TextView commentAuthor, PostBean comment) {
                    if (commentListener != null) {
                        commentListener.onItemClick(commentAuthor, position, comment, 0);
                    }
                }
            });
            //点击评论

            h.mPraiseOrCommnet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is shown only when the context is an Activity; otherwise the click
                    // is ignored.
                    if (context instanceof Activity) {
                        if (popupMenu == null) {
                            popupMenu = new PraiseOrCommentPopup(context);
                        }
                        // One popup serves all rows, so its listener and position are refreshed
                        // before each toggle. A tap while it is showing dismisses it.
                        popupMenu.setActionListener(commentListener).setPosition(position);
                        if (popupMenu.isShowing()) {
                            popupMenu.dismiss();
                        } else
                            popupMenu.showAt(v);
                    }
                }
            });

            // Does the same as tapping the content area: opens the thread by its tid.
            h.mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserUtils.openThread(context,item.getTid());
                }
            });
        }

    }

    /**
     * Holds only the container view; the ad itself is attached during bind.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setCommentListener(ItemClickListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Null items, and ad-flagged items whose list is empty or whose first entry is not a
     * BaseAdView, fall back to the base class's type instead of TYPE_AD.
     */
    @Override
    public int getItemViewType(int position) {
        TweetBean item = getItem(position);
        if (item != null) {
            if (!item.isAdView()) {
                return TYPE_NORMAL;
            } else if (item.isAdView() && item.getAdViewList().size() > 0
                    && item.getAdViewList().get(0) instanceof com.google.android.gms.ads.BaseAdView) {
                return TYPE_AD;
            }
        }
        return super.getItemViewType(position);

    }

    private void initContext(Context context) {
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_username)
        TextView mViewUsername;
        @BindView(R.id.tweet_content)
        TweetTextView mViewContent;
        @BindView(R.id.tv_subject)
        TextView mTvSubject;
        @BindView(R.id.ll_content)
        LinearLayout mLinerContent;
        @BindView(R.id.fl_image)
        TweetPicturesLayout mLayoutImage;
        @BindView(R.id.tv_location)
        TextView mLocation;
        @BindView(R.id.tv_dateline)
        TextView mDateline;
        @BindView(R.id.tv_planform)
        TextView mPlanform;
        @BindView(R.id.img_praise_or_comment)
        ImageView mPraiseOrCommnet;
        @BindView(R.id.layout_praise_and_comment)
        LinearLayout mTweetPraiseAndComment;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.praise_content)
        TextView mPraiseContent;
        @BindView(R.id.vertical_comment_widge)
        VerticalCommentWidget mCommentWidge;
        @BindView(R.id.iv_more)
        ImageView mMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder, so the praise-name spans stay tappable across rebinds without a
            // new movement method each time.
            mPraiseContent.setMovementMethod(new UserSpanMovementMethod());
        }



    }
}
