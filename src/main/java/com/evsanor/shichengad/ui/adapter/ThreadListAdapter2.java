/*
 * Binds forum thread entries to RecyclerView rows, using a one-image row, a three-image row or an
 * ad container for each entry. getItemViewType classifies an entry by its ad flag and attachment
 * count, and onCreateDefaultViewHolder inflates the matching layout. onBindItem fills that layout
 * after re-running the same classification for the position. Entries with no attachments and
 * entries with three or more share the three-image row, whose picture strip is hidden when there
 * are none. Pinned or closed threads get a tag icon and an inline image before the subject, and
 * tapping a row or its forum name opens that thread or forum.
 */
package com.evsanor.shichengad.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.utils.spannable.KeywordHighlighter;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.TweetPicturesLayout;

import java.util.List;

public class ThreadListAdapter2 extends BaseListAdapter<ThreadBean> {

    //定义空图片item
    private static final int TYPE_NO_IMAGE = 1;

    //定义一图item
    private static final int TYPE_ONE_IMAGE = 2;

    //三图item
    private static final int TYPE_MULTI_IMAGE = 3;

    /**
     * Used only for threads flagged as ads whose first ad-list entry is a
     * com.google.android.gms.ads.BaseAdView.
     */
    private static final int TYPE_AD = 99;

    //单张图片宽度
    private static int itemImageWidth;


    //图片加载
    private final RequestManager imageLoader = Glide.with(context);

    //搜索关键词，用于高亮描述
    public String keyword;


    /**
     * Sets the static itemImageWidth, shared by all instances, to the screen width minus 48 dp,
     * divided by three. Example: if dp2px returns 144 for 48 dp, a 1080 px screen gives (1080 -
     * 144) / 3 = 312 px.
     */
    public ThreadListAdapter2(Context context) {
        super(context, 2);
        //按屏幕宽计算单张图片宽度
        itemImageWidth = (MediaUtils.getScreenWidth(context) - MediaUtils.dp2px(context, 48.0F)) / 3;
        //TODO 暂无用处
        init();
    }

    /**
     * Prefixes the subject with the text "[icon] " and then draws the tag_empty drawable over its
     * first six characters, leaving the space as a gap before the title. A non-null highlight
     * value styles the subject through StringUtils.getHighlightText; otherwise the plain subject
     * is appended.
     */
    private void setSubjectText(TextView subject, ThreadBean bean) {
        SpannableStringBuilder ssb=new SpannableStringBuilder();
        ssb.append("[icon] ");
        if(bean.getHighlight()!=null){
            ssb.append(StringUtils.getHighlightText(bean.getSubject(), bean.getHighlight()));
        }else {
            ssb.append(bean.getSubject());
        }
        Drawable d=context.getResources().getDrawable(R.mipmap.tag_empty);
        if(d!=null){
            // ImageSpan draws a drawable within its bounds, so the bounds are set to the
            // drawable's intrinsic size.
            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
        }
        // The span from 0 to 6 covers exactly the six characters of "[icon]".
        ssb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE),0,6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        subject.setText(ssb);
    }

    /**
     * Display orders 1 to 4 are checked first, each picking its pin icon; next a folder value of
     * "close" picks the lock icon. Any other entry gets the formatted subject and a hidden tag
     * icon. Holders are reused, so that final hide clears an icon left from an earlier bind.
     */
    private void bindPinAndSubject(TextView subject, ImageView tagIcon, ThreadBean bean) {
        //置顶数为1
        if (bean.getDisplayorder() == 1) {
            setSubjectText(subject, bean);
            tagIcon.setImageResource(R.mipmap.tag_pin_1);
            tagIcon.setVisibility(View.VISIBLE);
        }
        //置顶数为2
        else if (bean.getDisplayorder() == 2) {
            setSubjectText(subject, bean);
            tagIcon.setImageResource(R.mipmap.tag_pin_2);
            tagIcon.setVisibility(View.VISIBLE);
        }
        //置顶数为3
        else if (bean.getDisplayorder() == 3) {
            setSubjectText(subject, bean);
            tagIcon.setImageResource(R.mipmap.tag_pin_3);
            tagIcon.setVisibility(View.VISIBLE);
        }
        //置顶数为4
        else if (bean.getDisplayorder() == 4) {
            setSubjectText(subject, bean);
            tagIcon.setImageResource(R.mipmap.tag_pin_4);
            tagIcon.setVisibility(View.VISIBLE);
        }
        //关闭
        else if (bean.getFolder() != null && bean.getFolder().equals("close")) {
            setSubjectText(subject, bean);
            tagIcon.setImageResource(R.mipmap.tag_folder_lock);
            tagIcon.setVisibility(View.VISIBLE);
        } else {
            subject.setText(StringUtils.formatSubject(context, bean));
            tagIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final ThreadBean bean, int position) {
        // The type is recomputed from the entry at this position rather than read from the holder.
        switch (getItemViewType(position)) {
            case TYPE_ONE_IMAGE:
                //绑定ImageViewHolder
                OneImageHolder imageViewHolderp = (OneImageHolder) holder;
                //论坛帖置顶数size图标
                bindPinAndSubject(imageViewHolderp.subjectView, imageViewHolderp.tagIcon, bean);
                // The AvatarView is set up from an Author built from the thread's author id, name
                // and avatar.
                Author author3 = new Author();
                author3.setUid(bean.getAuthorid());
                author3.setUsername(bean.getAuthor());
                author3.setAvatar(bean.getAvatar());
                imageViewHolderp.avatarView.setup(author3);
                imageViewHolderp.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //TODO 打开用户详细信息的界面
                    }
                });
                imageViewHolderp.authorView.setText(bean.getAuthor());
                //显示时间，这里直接给它隐藏了
                imageViewHolderp.timeView.setVisibility(View.INVISIBLE);

                //显示论坛名
                imageViewHolderp.forumView.setVisibility(View.VISIBLE);
                imageViewHolderp.forumView.setText(bean.getForumname());
                // The one-image row hides its info icon and reply count; only the three-image row
                // shows view and reply counts.
                imageViewHolderp.infoIcon.setVisibility(View.GONE);
                imageViewHolderp.replyView.setVisibility(View.GONE);
                // getItemViewType gives this type only for one or two attachments, so index 0
                // exists; the check only guards against a null first entry.
                if (bean.getAttachments().get(0) != null) {
                    //图片加载
                    imageLoader.load(bean.getAttachments().get(0).getAttachment_thumb()).fitCenter().placeholder(R.mipmap.ic_split_graph).into(imageViewHolderp.image);
                }
                //设置背景颜色
                if (bean.getDisplayorder() > 0) {
                    // Both colours are set on every bind because rows are recycled: pinned threads
                    // (display order above 0) get the red_10 tint, and all others get white.
                    imageViewHolderp.layout.setBackgroundColor(context.getResources().getColor(R.color.red_10));
                } else {
                    imageViewHolderp.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                //点击整行Layout
                imageViewHolderp.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开帖子详情
                         BrowserUtils.openThread(context, bean.getTid());
                    }
                });
                //点击论坛标签名字
                imageViewHolderp.forumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // Like the row listener above, this listener is created on every bind and
                         // captures the current entry, so a recycled holder opens the forum of the
                         // thread it now shows.
                         BrowserUtils.openForum(context, bean.getFid());
                    }
                });
                break;
            // The entry is only reached when getItemViewType has checked that the first ad-list
            // entry is a com.google.android.gms.ads.BaseAdView, so the cast below holds.
            case TYPE_AD:
                //获取广告
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                //获取广告
                com.google.android.gms.ads.BaseAdView adView = (com.google.android.gms.ads.BaseAdView) bean.getAdViewList().get(0);
                // The container is the holder's root view from the ad container layout, so that
                // layout's root must be a ViewGroup.
                ViewGroup adContainerView = (ViewGroup) adViewHolder.itemView;
                //清理现场
                if (adContainerView.getChildCount() > 0) {
                    // A recycled container may still hold an earlier entry's ad, so it is emptied
                    // first. The ad view is then detached from any previous parent, because adding
                    // a view that still has a parent throws IllegalStateException.
                    adContainerView.removeAllViews();
                }
                //从原来的父布局中移除广告
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                //重新添加广告
                adContainerView.addView(adView);
                break;
            // Handles TYPE_NO_IMAGE and TYPE_MULTI_IMAGE, both of which are created as
            // ThreeImageHolder.
            default:
                //默认就是3图片
                ThreeImageHolder threeImageHolder = (ThreeImageHolder) holder;
                //论坛帖置顶数size图标
                bindPinAndSubject(threeImageHolder.subjectView, threeImageHolder.tagIcon, bean);
                Author author4 = new Author();
                author4.setUid(bean.getAuthorid());
                author4.setUsername(bean.getAuthor());
                author4.setAvatar(bean.getAvatar());
                threeImageHolder.avatarView.setup(author4);
                threeImageHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //TODO 打开用户详细信息的界面
                    }
                });
                threeImageHolder.authorView.setText(bean.getAuthor());
                //显示时间，这里直接给它隐藏了
                threeImageHolder.timeView.setVisibility(View.INVISIBLE);

                //显示论坛名
                threeImageHolder.forumView.setVisibility(View.VISIBLE);
                threeImageHolder.forumView.setText(bean.getForumname());
                threeImageHolder.infoLayout.setVisibility(View.VISIBLE);
                //去掉空白字符后作为描述
                String origin=bean.getMessage();
                if(!TextUtils.isEmpty(origin)){
                    // Removes every whitespace character; the \s* alternative also matches empty
                    // runs, which are replaced with nothing. Example: "a b\n c" becomes "abc".
                    origin=origin.replaceAll("\\s*|\t|\n","");
                }

                // A null or empty message is set as an empty string and the description is hidden;
                // otherwise the stripped text is shown with keyword highlighted.
                threeImageHolder.descriptionView.setText(KeywordHighlighter.getInstance().highlight(TextUtils.isEmpty(origin)?"":origin,keyword));
                threeImageHolder.descriptionView.setVisibility(!TextUtils.isEmpty(origin)?View.VISIBLE:View.GONE);
                //添加图片
                List<AttachmentBean> attachmentBeans = bean.getAttachments();
                // TYPE_NO_IMAGE entries always take the hiding branch. With three or more
                // attachments, the whole list is handed to the picture layout.
                if (attachmentBeans != null && attachmentBeans.size() != 0) {
                    threeImageHolder.imagesLayout.setVisibility(View.VISIBLE);
                    threeImageHolder.imagesLayout.setImage(attachmentBeans);
                } else {
                    threeImageHolder.imagesLayout.setVisibility(View.GONE);
                }

                // View and reply counts are shown only in this row type.
                threeImageHolder.viewsView.setText(String.valueOf(bean.getViews()));
                //设置回复数
                threeImageHolder.repliesView.setText(String.valueOf(bean.getReplies()));
                //设置背景颜色
                if (bean.getDisplayorder() > 0) {
                    threeImageHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.red_10));
                } else {
                    threeImageHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                //点击整行Layout
                threeImageHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开帖子详情
                         BrowserUtils.openThread(context, bean.getTid());
                    }
                });
                //点击论坛标签名字
                threeImageHolder.forumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         BrowserUtils.openForum(context, bean.getFid());
                    }
                });
                break;
        }

    }

    /**
     * 根据附件数量和是否为广告决定item类型
     *
     * @param i 位置
     * @return item的类型
     */
    @Override
    public int getItemViewType(int i) {
        // Example: two attachments give TYPE_ONE_IMAGE, five give TYPE_MULTI_IMAGE, and none or a
        // null list give TYPE_NO_IMAGE. A null entry, or an ad entry whose list is empty or whose
        // first element is not a BaseAdView, falls through to the superclass type.
        ThreadBean bean = getItem(i);
        if (bean == null)
        {
            return super.getItemViewType(i);
        } else if (!bean.isAdView()) {
            List<AttachmentBean> images=bean.getAttachments();
            if (images == null || images.size() == 0) {
                return TYPE_NO_IMAGE;
            } else if (images.size() < 3 && images.size() > 0) {
                return TYPE_ONE_IMAGE;
            } else {
                return TYPE_MULTI_IMAGE;
            }
        } else if (bean.isAdView() && bean.getAdViewList().size() > 0) {
            // This instanceof check is what lets onBindItem cast the first entry to BaseAdView
            // without checking again.
            if (bean.getAdViewList().get(0) instanceof com.google.android.gms.ads.BaseAdView) {
                return TYPE_AD;
            }
        }
        return super.getItemViewType(i);
    }

    /**
     * 默认返回类型就是三图片内容
     *
     * @param parent   父布局
     * @param viewType 具体的item类型
     * @return 返回一个ViewHolder
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // TYPE_NO_IMAGE and the final fallback both inflate the three-image layout, so any view
        // type other than TYPE_AD and TYPE_ONE_IMAGE passed here gets a ThreeImageHolder.
        if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.gad_banner_ad_container, parent, false);
            AdViewHolder adViewHolder = new AdViewHolder(view);
            return adViewHolder;
        } else if (viewType == TYPE_NO_IMAGE) {
            //3图片
            View threeMsgView = inflater.inflate(R.layout.item_list_forumdisplay_three_img, parent, false);
            ThreeImageHolder threeImageHolder = new ThreeImageHolder(threeMsgView);
            return threeImageHolder;
        } else if (viewType == TYPE_ONE_IMAGE) {
            View threeMsgView = inflater.inflate(R.layout.item_list_forumdisplay_one_img, parent, false);
            OneImageHolder onwImageHolder = new OneImageHolder(threeMsgView);
            return onwImageHolder;
        } else {
            //3图片
            View threeMsgView = inflater.inflate(R.layout.item_list_forumdisplay_three_img, parent, false);
            ThreeImageHolder threeImageHolder = new ThreeImageHolder(threeMsgView);
            return threeImageHolder;
        }
    }

    private void initContext(Context context) {
    }

    private void init() {
    }

    public void setShowHeader(boolean showHeader) {
    }

    /**
     * Views of the one-image row layout, looked up once per holder and reused across binds.
     */
    private static final class OneImageHolder extends RecyclerView.ViewHolder {

        // 非三图样式
        LinearLayout layout;
        private final ImageView tagIcon;
        private final TextView subjectView;
        private final AvatarView avatarView;
        private final TextView authorView;
        private final TextView timeView;
        private final TextView forumView;
        private final ImageView infoIcon;
        private final TextView replyView;
        private final FrameLayout imageFrame;
        private final ImageView image;

        OneImageHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.ll_layout);
            tagIcon = (ImageView) v.findViewById(R.id.iv_tag);
            subjectView = (TextView) v.findViewById(R.id.tv_subject);
            avatarView = (AvatarView) v.findViewById(R.id.iv_avatar);
            authorView = (TextView) v.findViewById(R.id.tv_author);
            timeView = (TextView) v.findViewById(R.id.tv_time);
            forumView = (TextView) v.findViewById(R.id.tv_forum_name);
            infoIcon = (ImageView) v.findViewById(R.id.iv_info_commentiv_info_view);
            replyView = v.findViewById(R.id.tv_info_reply);
            imageFrame = (FrameLayout) v.findViewById(R.id.fl_image);
            image = (ImageView) v.findViewById(R.id.iv_image);
        }
    }

    /*
     * 广告的样式
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds no view references; onBindItem uses the root view itself as the ad container.
         */
        AdViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Views of the three-image row layout, which is also used for entries with no attachments.
     * imagesLayout holds the picture strip, and infoLayout holds the view and reply counts.
     */
    public static final class ThreeImageHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layout;
        private final ImageView tagIcon;
        private final TextView subjectView;
        private final AvatarView avatarView;
        private final TextView authorView;
        private final TextView timeView;
        private final TextView forumView;
        private final TextView viewsView;
        private final TextView repliesView;

        private final LinearLayout infoLayout;
        private final TweetPicturesLayout imagesLayout;
        private final TextView descriptionView;

        public ThreeImageHolder(View v) {
            super(v);
            layout = (LinearLayout) v.findViewById(R.id.ll_layout);
            tagIcon = (ImageView) v.findViewById(R.id.iv_tag);
            subjectView = (TextView) v.findViewById(R.id.tv_subject);
            descriptionView = (TextView) v.findViewById(R.id.tv_description);
            avatarView = (AvatarView) v.findViewById(R.id.iv_avatar);
            authorView = (TextView) v.findViewById(R.id.tv_author);
            timeView = (TextView) v.findViewById(R.id.tv_time);
            forumView = (TextView) v.findViewById(R.id.tv_forum_name);
            infoLayout = (LinearLayout) v.findViewById(R.id.ll_info_views);
            //查看数和回复数
            viewsView = (TextView) v.findViewById(R.id.tv_info_view);
            repliesView = (TextView) v.findViewById(R.id.tv_info_reply);
            imagesLayout = (TweetPicturesLayout) v.findViewById(R.id.layout_images);
        }
    }
}
