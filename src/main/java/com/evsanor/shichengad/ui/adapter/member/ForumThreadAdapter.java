/*
 * Binds a list of forum threads, with ad rows mixed in, to a RecyclerView. getItemViewType sorts
 * each row into plain, one-or-two-image, three-or-more-image or ad, and onCreateDefaultViewHolder
 * uses that type to choose between a thread row layout and a banner container. onBindItem then
 * fills a ThreadViewHolder with title, forum name, time, attachments and counts, or moves the
 * item's ad view into an AdViewHolder's container. The title helpers turn a thread's displayorder
 * into a pin image drawn over a text placeholder, and strike the subject through when displayorder
 * is -1.
 */
package com.evsanor.shichengad.ui.adapter.member;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.AttachmentBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.TweetPicturesLayout;

import java.util.List;

/**
 * 列表帖子适配器
 */
public class ForumThreadAdapter extends BaseListAdapter<ThreadBean> {
    /**
     * Width for one of three images side by side: screen width less 48dp, divided by 3. On a
     * 1080px screen at density 3 that is (1080 - 144) / 3 = 312px. The field is static, so each
     * new adapter overwrites it for every instance.
     */
    private static int imageWidth;

    /**
     * Field initialisers run after the superclass constructor, so this Glide manager sees whatever
     * context the BaseListAdapter constructor stored.
     */
    private final RequestManager binder = Glide.with(context);

    /**
     * Thread row types, picked by attachment count in getItemViewType: none, one or two, or three
     * or more. All three inflate the same layout, but their distinct types keep RecyclerView's
     * recycled holders in separate pools.
     */
    private static final int TYPE_NORMAL = 1;

    private static final int TYPE_FEW_IMAGES = 2;

    private static final int TYPE_MANY_IMAGES = 3;

    /**
     * 99 keeps ad rows apart from the thread types; onCreateDefaultViewHolder and onBindItem
     * both branch on it.
     */
    private static final int TYPE_AD = 99;

    public ForumThreadAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        imageWidth = (MediaUtils.getScreenWidth(context) - MediaUtils.dp2px(context, 48.0F)) / (3);
    }

    /**
     * Builds the title that onBindItem shows. For displayorder 1 to 4 it appends "[icon] " and
     * covers its first six characters, "[icon]", with the matching pin drawable, leaving the space
     * as a gap. For example, displayorder 2 with subject "Hello" draws the tag_pin_2 image
     * followed by " Hello". Any other displayorder adds no prefix.
     */
    private SpannableStringBuilder buildTitleSpan(final ThreadBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        Resources res = context.getResources();
        if (item.getDisplayorder() == 1) {
            builder.append("[icon] ");
            Drawable d = res.getDrawable(R.mipmap.tag_pin_1);
            // An ImageSpan draws its drawable within the drawable's bounds, so they are set to its
            // intrinsic size; a null drawable skips this step.
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 6, 17);
        } else if (item.getDisplayorder() == 2) {
            builder.append("[icon] ");
            Drawable d = res.getDrawable(R.mipmap.tag_pin_2);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 6, 17);
        } else if (item.getDisplayorder() == 3) {
            builder.append("[icon] ");
            Drawable d = res.getDrawable(R.mipmap.tag_pin_3);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 6, 17);
        } else if (item.getDisplayorder() == 4) {
            builder.append("[icon] ");
            Drawable d = res.getDrawable(R.mipmap.tag_pin_4);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 6, 17);
        }

        SpannableStringBuilder title;
        if (item.getHighlight() != null) {
            title = StringUtils.getHighlightText(item.getSubject(), item.getHighlight());
        } else {
            title = new SpannableStringBuilder(item.getSubject());
        }

        // The strikethrough is added before appending, so it covers only the subject and never the
        // pin prefix.
        if (item.getDisplayorder() == -1) {
            title.setSpan(new StrikethroughSpan(), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(title);

        return builder;
    }

    /**
     * Always starts with the "[icon] " placeholder. Unless displayorder is -1, the placeholder is
     * drawn as the tag_empty image, and bindPinnedTag pairs this with an ImageView that shows the
     * real tag. For -1 the subject is struck through and no image span is set.
     */
    private void setTitleText(TextView mSubjectView, ThreadBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("[icon] ");

        SpannableStringBuilder title;
        if (item.getHighlight() != null) {
            title = StringUtils.getHighlightText(item.getSubject(), item.getHighlight());
        } else {
            title = new SpannableStringBuilder(item.getSubject());
        }

        if (item.getDisplayorder() == -1) {
            title.setSpan(new StrikethroughSpan(), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Drawable d = context.getResources().getDrawable(R.mipmap.tag_empty);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 6, 17);
        }
        builder.append(title);
        mSubjectView.setText(builder);
    }

    /**
     * Sets the title and the tag ImageView together. displayorder is tested before folder, so a
     * pinned thread in a "close" folder shows its pin and not the lock. Only the last branch sets
     * the raw subject, with no placeholder, highlight or strikethrough.
     */
    private void bindPinnedTag(TextView subject, ImageView icon, ThreadBean item) {
        if (item.getDisplayorder() == 1) {
            setTitleText(subject, item);
            icon.setImageResource(R.mipmap.tag_pin_1);
            icon.setVisibility(View.VISIBLE);
        } else if (item.getDisplayorder() == 2) {
            setTitleText(subject, item);
            icon.setImageResource(R.mipmap.tag_pin_2);
            icon.setVisibility(View.VISIBLE);
        } else if (item.getDisplayorder() == 3) {
            setTitleText(subject, item);
            icon.setImageResource(R.mipmap.tag_pin_3);
            icon.setVisibility(View.VISIBLE);
        } else if (item.getDisplayorder() == 4) {
            setTitleText(subject, item);
            icon.setImageResource(R.mipmap.tag_pin_4);
            icon.setVisibility(View.VISIBLE);
        } else if (item.getDisplayorder() == -1) {
            setTitleText(subject, item);
            icon.setVisibility(View.GONE); //忽略置顶
        } else if (item.getFolder() != null && item.getFolder().equals("close")) {
            setTitleText(subject, item);
            icon.setImageResource(R.mipmap.tag_folder_lock); //锁贴
            icon.setVisibility(View.VISIBLE);
        } else {
            subject.setText(item.getSubject());
            icon.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder viewHolder, final ThreadBean item, int position) {
        int itemType = getItemViewType(position);
        if (itemType != TYPE_AD) {
            ThreadViewHolder holder = (ThreadViewHolder) viewHolder;

            holder.subjectView.setText(buildTitleSpan(item));

            // Avatar, author and description are always hidden in this adapter. The forum name is
            // wrapped in #, so a forum named News appears as "#News#".
            holder.avatar.setVisibility(View.GONE);
            holder.authorView.setVisibility(View.GONE);
            holder.forumNameView.setVisibility(View.VISIBLE);
            holder.forumNameView.setText("#" + item.getForumname() + "#");

            holder.timeView.setText(item.getDateline());

            holder.descriptionView.setVisibility(View.GONE);

            //附件
            List<AttachmentBean> imageList = item.getAttachments();
            // A null or empty attachment list hides the picture block, which matches the
            // TYPE_NORMAL case in getItemViewType.
            if (imageList != null && imageList.size() != 0) {
                holder.imagesLayout.setVisibility(View.VISIBLE);
                holder.imagesLayout.setImage(imageList);
            } else {
                holder.imagesLayout.setVisibility(View.GONE);
            }

            holder.viewCountView.setText(String.valueOf(item.getViews()));
            holder.replyCountView.setText(String.valueOf(item.getReplies()));
            // The tag icon stays hidden because buildTitleSpan already puts the pin inside the
            // title.
            holder.tagIcon.setVisibility(View.GONE);

            // Listeners are set again on every bind and capture this item, so a recycled row opens
            // the thread and forum it now shows rather than the ones it showed before.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserUtils.openThread(context, item.getTid());
                }
            });

            holder.forumNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserUtils.openForum(context, item.getFid());
                }
            });
        } else {
            // getItemViewType returns TYPE_AD only when the first entry of getAdViewList is a
            // BaseAdView, so this cast holds for rows of this type.
            AdViewHolder holder = (AdViewHolder) viewHolder;
            com.google.android.gms.ads.BaseAdView adView =
                    (com.google.android.gms.ads.BaseAdView) item.getAdViewList().get(0);
            ViewGroup adCardView = (ViewGroup) holder.itemView;
            // A recycled ad holder may still contain an earlier ad view, so it is cleared first.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A View can have only one parent, and ViewGroup.addView throws IllegalStateException
            // if the ad view is still attached to another row, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ThreadBean item = getItem(position);
        if (item != null) {
            if (!item.isAdView()) {
                List<AttachmentBean> imageList = item.getAttachments();
                // For example, null or 0 attachments gives TYPE_NORMAL, 2 gives TYPE_FEW_IMAGES
                // and 5 gives TYPE_MANY_IMAGES.
                if (imageList == null || imageList.size() == 0) {
                    return TYPE_NORMAL;
                } else if (imageList.size() < 3 && imageList.size() > 0) {
                    return TYPE_FEW_IMAGES;
                } else {
                    return TYPE_MANY_IMAGES;
                }
            } else {
                // An ad item whose list is empty, or whose first entry is not a BaseAdView, falls
                // through to the base type. A null item does the same. onCreateDefaultViewHolder
                // then builds such rows as thread rows.
                if (item.isAdView() && item.getAdViewList().size() > 0 &&
                        item.getAdViewList().get(0) instanceof
                                com.google.android.gms.ads.BaseAdView) {
                    return TYPE_AD;
                }
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_AD, including the base class's, gets the thread layout.
        if (viewType == TYPE_AD) {
            return new AdViewHolder(
                    inflater.inflate(R.layout.gad_banner_ad_container, parent, false));
        } else {
            return new ThreadViewHolder(
                    inflater.inflate(R.layout.item_list_forumdisplay_three_img, parent, false));
        }
    }

    public static final class ThreadViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;
        private final ImageView tagIcon;
        private final TextView subjectView;
        private final TextView descriptionView;
        private final AvatarView avatar;
        private final TextView authorView;
        private final TextView forumNameView;
        private final TextView timeView;
        private final TextView viewCountView;
        private final TextView replyCountView;
        private final TweetPicturesLayout imagesLayout;

        public ThreadViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_layout);
            tagIcon = itemView.findViewById(R.id.iv_tag);
            subjectView = itemView.findViewById(R.id.tv_subject);
            descriptionView = itemView.findViewById(R.id.tv_description);
            avatar = itemView.findViewById(R.id.iv_avatar);
            authorView = itemView.findViewById(R.id.tv_author);
            forumNameView = itemView.findViewById(R.id.tv_forum_name);
            timeView = itemView.findViewById(R.id.tv_time);
            viewCountView = itemView.findViewById(R.id.tv_info_view);
            replyCountView = itemView.findViewById(R.id.tv_info_reply);
            imagesLayout = itemView.findViewById(R.id.layout_images);
        }
    }

    /**
     * Has no fields. onBindItem uses itemView itself as the ad container, so the root of
     * gad_banner_ad_container must be a ViewGroup.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
