/*
 * Binds a thread's reply list, where each PostBean becomes either a post row or an ad row.
 * getItemViewType marks an entry as an ad when it is flagged as an ad view and its first ad view
 * is a Google Mobile Ads BaseAdView. onCreateDefaultViewHolder and onBindItem both branch on that
 * type. A post row shows author, time, floor, platform, star badge and a body drawn either in an
 * SWebView or, from HTML, in a TweetTextView. Its action icons pass the bound position to the
 * PostActionListener from setListener, and the ForumBean from setForum decides whether the manage
 * icon appears. The context must also implement Runnable, because the web body path casts it to
 * one.
 */
package com.evsanor.shichengad.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.HighlightLinkMovementMethod;
import com.evsanor.shichengad.widget.SWebView;
import com.evsanor.shichengad.widget.TweetTextView;

public class PostListAdapter extends BaseListAdapter<PostBean> implements BaseListAdapter.ExtraViewCreator, Runnable {

    /**
     * Row types. Ad rows use 99; post rows use TYPE_THREAD or the base class type.
     */
    private static final int TYPE_AD = 99;
    private static final int TYPE_THREAD = 1;
    private Context context;
    private ForumBean forum;
    private PostListAdapter.PostActionListener listener;
    private RequestManager requestManager;

    public PostListAdapter(Context context, int itemLayoutRes) {
        super(context, itemLayoutRes);
        this.context = context;
        // Registers this adapter as its own ExtraViewCreator, so the header holder and footer
        // binding come from the overrides below.
        setExtraViewCreator(this);
        requestManager = Glide.with(context);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The header holder only wraps the inherited headerView and binds nothing.
        return new PostListAdapter.EmptyViewHolder(headerView);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void run() {

    }


    @Override
    public int getItemViewType(int position) {
        // Only an ad entry whose first view is a BaseAdView gets TYPE_AD, and a non-ad entry gets
        // TYPE_THREAD. A null item, an ad entry with an empty list, or an ad whose first view is
        // another class falls back to the base class type.
        PostBean thread = getItem(position);
        if (thread != null) {
            if (!thread.isAdView()) {
                return TYPE_THREAD;
            } else if (thread.isAdView() && thread.getAdViewList().size() > 0) {
                if (thread.getAdViewList().get(0) instanceof com.google.android.gms.ads.BaseAdView) {
                    return TYPE_AD;
                }
            } else {
                return super.getItemViewType(position);
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Ad rows inflate the banner container. Every other type, including the base class
        // fallback, gets the reply layout.
        if (viewType == TYPE_AD) {
            return new AdViewHolder(mInflater.inflate(R.layout.gad_banner_ad_container, parent, false));
        }
        return new PostListAdapter.PostViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_viewthread_reply, parent, false));
    }


    @Override
    @SuppressLint("JavascriptInterface")
    protected void onBindItem(RecyclerView.ViewHolder holder, PostBean item, int position) {
        // Any type other than TYPE_AD is treated as a post row and cast to PostViewHolder.
        if (getItemViewType(position) != TYPE_AD) {
            PostListAdapter.PostViewHolder postHolder = (PostListAdapter.PostViewHolder) holder;
            PostBean post = item;
            // With a null item the instanceof test is false, so the row is left unbound.
            if (!(post instanceof PostBean)) {
                return;
            }
            // The Author is built from the post's fields; both the avatar and the profile click
            // use it.
            Author author = new Author();
            author.setUid(post.getAuthorid());
            author.setUsername(post.getAuthor());
            author.setAvatar(post.getAvatar());

            postHolder.avatar.setup(author);

            postHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts with an author id of 0 or less are shown as "匿名" and do not open a
                    // user space.
                    if (post.getAuthorid() > 0) {
                        UserSpaceActivity.startWithAuthor(context, author);
                    }
                }
            });

            postHolder.authorText.setText(post.getAuthorid() > 0 ? author.getUsername() : "匿名");
            postHolder.timeText.setText(post.getDateline());
            // The floor label is "#" plus the post number; for example, number 3 shows "#3".
            postHolder.floorText.setText("#" + post.getNumber());

            // Web path: the context is cast to Runnable and registered as the page's
            // "viewthreadJs" JavaScript interface. A context that is not a Runnable throws
            // ClassCastException here.
            if (!post.isUseTextView()) {
                postHolder.webView.loadDetailWithDomain(post.getMessage(), (Runnable) context);
                postHolder.webView.addJavascriptInterface(context, "viewthreadJs");
                postHolder.webView.setVisibility(View.VISIBLE);
                postHolder.contentText.setVisibility(View.GONE);
            } else {
                // Text path: links are handled by the movement method, while focus, click and long
                // click are turned off on the text view itself.
                postHolder.contentText.setMovementMethod(HighlightLinkMovementMethod.getInstance());
                postHolder.contentText.setFocusable(false);
                postHolder.contentText.setClickable(false);
                postHolder.contentText.setLongClickable(false);
                if (postHolder.contentText instanceof TweetTextView) {
                    TweetTextView tv = postHolder.contentText;
                    tv.setDispatchToParent(true);
                }
                post.getMessage().replaceAll("[\n\\s]+", " ");
                // The stored message is parsed as HTML into styled text.
                postHolder.contentText.setText(Html.fromHtml(post.getMessage()));
                postHolder.contentText.setVisibility(View.VISIBLE);
                postHolder.webView.setVisibility(View.GONE);
                // Loading a blank page clears any body left in the hidden web view from the
                // holder's previous binding.
                postHolder.webView.loadUrl("about:blank");
            }

            // The star badge shows only for a non-empty name. Level 1 is red and level 2 is green,
            // both with white text. Other levels set no colors, so the view keeps whatever colors
            // it already had.
            if (post.getStarsName() != null && !post.getStarsName().isEmpty()) {
                postHolder.levelText.setVisibility(View.VISIBLE);
                postHolder.levelText.setText(post.getStarsName());
                if (post.getStarsLevel() == 1) {
                    postHolder.levelText.setBackgroundColor(context.getResources().getColor(R.color.red));
                    postHolder.levelText.setTextColor(context.getResources().getColor(R.color.white));
                } else if (post.getStarsLevel() == 2) {
                    postHolder.levelText.setBackgroundColor(context.getResources().getColor(R.color.green));
                    postHolder.levelText.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                postHolder.levelText.setVisibility(View.GONE);
            }

            // The message icon is hidden only on the logged-in user's own posts. The > 0 test
            // keeps it visible when both ids are 0 or less.
            if (post.getAuthorid() == AccountHelper.getUserId() && AccountHelper.getUserId() > 0) {
                postHolder.sendMessageIcon.setVisibility(View.GONE);
            } else {
                postHolder.sendMessageIcon.setVisibility(View.VISIBLE);
            }

            // A wxapp value above 0 takes precedence over mobiletype. Mobiletype 1 shows iOS and 2
            // shows Android; other values leave the previous text.
            if (post.getWxapp() > 0 || post.getMobiletype() > 0) {
                postHolder.platformText.setVisibility(View.VISIBLE);
                if (post.getWxapp() > 0) {
                    postHolder.platformText.setText("微信小程序");
                } else {
                    if (post.getMobiletype() == 1) {
                        postHolder.platformText.setText("iOS客户端");
                    } else if (post.getMobiletype() == 2) {
                        postHolder.platformText.setText("Android客户端");
                    }
                }
            } else {
                postHolder.platformText.setVisibility(View.GONE);
            }

            // The manage icon appears only when a forum has been set and its moderator flag is
            // exactly 1.
            if (forum != null && forum.getIsmoderator() == 1) {
                postHolder.manageIcon.setVisibility(View.VISIBLE);
            } else {
                postHolder.manageIcon.setVisibility(View.GONE);
            }

            // Edit and delete both need the post's permission flag and an author id equal to the
            // current user id.
            if (post.isCanEdit() && AccountHelper.getUserId() == post.getAuthorid()) {
                postHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                postHolder.editIcon.setVisibility(View.GONE);
            }

            if (post.isCanDelete() && AccountHelper.getUserId() == post.getAuthorid()) {
                postHolder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                postHolder.deleteIcon.setVisibility(View.GONE);
            }

            // Each icon passes the position captured at bind time. It does nothing until
            // setListener has been called.
            postHolder.manageIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onManage(position);
                    }
                }
            });

            postHolder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                }
            });

            postHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });

            postHolder.replyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onReply(position);
                    }
                }
            });

            postHolder.reportIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onReport(position);
                    }
                }
            });

            postHolder.sendMessageIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSendMessage(position);
                    }
                }
            });
        } else {
            PostListAdapter.AdViewHolder adHolder = (PostListAdapter.AdViewHolder) holder;
            // Only the first entry of the ad list is shown.
            com.google.android.gms.ads.BaseAdView mTTAdNative = (com.google.android.gms.ads.BaseAdView) item.getAdViewList().get(0);
            // The container is emptied so a recycled holder holds only the current ad.
            ViewGroup convertView = ((ViewGroup) adHolder.itemView);
            if (convertView.getChildCount() > 0) {
                convertView.removeAllViews();
            }
            //避免重复添加报错，检查父容器
            if (mTTAdNative.getParent() != null) {
                ((ViewGroup) mTTAdNative.getParent()).removeView(mTTAdNative);
            }
            convertView.addView(mTTAdNative);
        }
    }

    /**
     * All six callbacks receive the adapter position of the row whose icon was tapped.
     */
    public static abstract class PostActionListener {
        public abstract void onManage(int position);

        public abstract void onEdit(int position);

        public abstract void onDelete(int position);

        public abstract void onReply(int position);

        public abstract void onReport(int position);

        public abstract void onSendMessage(int position);
    }

    /**
     * A null forum hides the manage icon. No refresh is triggered, so the change shows on the next
     * bind.
     */
    public void setForum(ForumBean forumBean) {
        forum = forumBean;
    }

    public void setListener(PostListAdapter.PostActionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up once per holder the views that onBindItem fills for a post row.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        AvatarView avatar;
        TextView authorText;
        TextView timeText;
        TextView platformText;
        SWebView webView;
        com.evsanor.shichengad.widget.TweetTextView contentText;
        TextView floorText;
        TextView levelText;
        ImageView sendMessageIcon;
        ImageView manageIcon;
        ImageView editIcon;
        ImageView deleteIcon;
        ImageView replyIcon;
        ImageView reportIcon;

        public PostViewHolder(View view) {
            super(view);
            //initialize view refers by layout id
            avatar = view.findViewById(R.id.iv_avatar);
            authorText = view.findViewById(R.id.tv_author);
            timeText = view.findViewById(R.id.tv_time);
            platformText = view.findViewById(R.id.tv_platform);
            webView = view.findViewById(R.id.webView);
            contentText = view.findViewById(R.id.tv_content);
            floorText = view.findViewById(R.id.tv_floor);
            levelText = view.findViewById(R.id.tv_level);
            sendMessageIcon = view.findViewById(R.id.iv_sendmessage);
            manageIcon = view.findViewById(R.id.iv_manage);
            editIcon = view.findViewById(R.id.iv_edit);
            deleteIcon = view.findViewById(R.id.iv_delete);
            replyIcon = view.findViewById(R.id.iv_reply);
            reportIcon = view.findViewById(R.id.iv_report);
        }
    }

    /*------------------- ViewHolder -------------------*/

    private static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * It has no fields, because the ad view is added straight into itemView at bind time.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

}
