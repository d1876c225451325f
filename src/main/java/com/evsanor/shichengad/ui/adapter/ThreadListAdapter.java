/*
 * Turns a list of forum threads into RecyclerView rows and picks one row type per thread: an ad
 * banner, a one-image row for one or two attachments, or a three-image row for threads with three
 * or more attachments or with none. getItemViewType decides the type, onCreateDefaultViewHolder
 * inflates the matching layout, and onBindItem fills in the subject, the pin or lock tag, the
 * author avatar, the time, the counts and the images. onBindItem then wires taps to open the
 * thread, the author's space or the forum. A display mode fixed at construction hides or shows
 * parts of each row.
 */
package com.evsanor.shichengad.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.media.MediaUtils;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.TweetPicturesLayout;

import java.util.List;

public class ThreadListAdapter extends BaseListAdapter<ThreadBean> implements BaseListAdapter.ExtraViewCreator,
        View.OnClickListener {

    /**
     * View type codes returned by getItemViewType; TYPE_TEXT and TYPE_THREE_IMAGE share the
     * three-image layout and the three-image binding branch.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_ONE_IMAGE = 2;
    private static final int TYPE_THREE_IMAGE = 3;
    private static final int TYPE_AD=99;

    /**
     * Built once in the constructor by initLoginClickListener; it expects the clicked view's tag
     * to hold the item position as text.
     */
    private View.OnClickListener loginClickListener;
    /**
     * When either of these is non-null, onCreateDefaultViewHolder hands back the stored holder
     * instead of inflating a new row.
     */
    private ThreadListAdapter.OneImageViewHolder oneImageHolder;
    private ThreadListAdapter.ThreeImageViewHolder threeImageHolder;
    private Bitmap adBitmap;

    // 显示模式常量
    public static final int MODE_NORMAL = 1;      // 普通模式（显示版块名称）
    public static final int MODE_HIDE_FORUM = 2;  // 隐藏版块模式（不显示版块名称）
    public static final int MODE_THREE=3;
    public static final int MODE_COMPACT = 4;     // 精简模式（隐藏时间等信息）
    /**
     * Starts at 0, which equals none of the MODE_ constants, so the two-argument constructor
     * leaves rows on the fallback branches of onBindItem: one-image rows show the author parts and
     * counts, and three-image rows show the forum name when it is present.
     */
    private int displayMode = 0;                  // 默认为普通模式

    /**
     * Field initializers run after the super constructor, so this reads the context already stored
     * by the base class, and Glide ties the request manager to that context.
     */
    private final RequestManager requestManager = Glide.with(context);

    private View.OnClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Wraps the base class's header view in a holder that has no bindings of its own.
        return new HeaderViewHolder(headerView);
    }
    //设置图片宽度
    private static int itemWidth;
    public ThreadListAdapter(Context context, int displayOrientation) {
        super(context, displayOrientation);
        // Width of one image when three sit side by side: the screen width minus 48dp of margins,
        // split in three with integer division. For example, a 1080px screen where 48dp is 144px
        // gives (1080 - 144) / 3 = 312px. The field is static, so each new adapter overwrites the
        // value for all instances.
        itemWidth = (MediaUtils.getScreenWidth(context) - MediaUtils.dp2px(context, 48.0F)) / 3;
        initLoginClickListener();
        // Hands this adapter to the base class as its ExtraViewCreator, the interface whose
        // createHeaderViewHolder and bindFooter it overrides.
        setExtraViewCreator(this);
    }
    public ThreadListAdapter(Context context, int displayOrientation, int displayMode) {
        this(context, displayOrientation); // 调用原有构造函数
        // Runs after the full setup, so the display mode is the only thing this overload adds;
        // itemWidth and the listeners set up earlier do not read it.
        this.displayMode = displayMode; // 设置显示模式
    }
    private void initContext(Context context) {}

    /**
     * Prefixes the subject with a placeholder whose first six characters, "[icon]", are drawn as
     * the tag_empty drawable, while the trailing space stays as a gap before the text. A non-null
     * highlight runs the subject through StringUtils.getHighlightText first. Bounds are set
     * because an ImageSpan draws its Drawable at the Drawable's bounds, and a Drawable starts with
     * empty bounds.
     */
    private void setSubjectWithIcon(TextView textView, ThreadBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("[icon] ");
        if (item.getHighlight() != null) {
            builder.append(StringUtils.getHighlightText(item.getSubject(), item.getHighlight()));
        } else {
            builder.append(item.getSubject());
        }

        Drawable drawable = context.getResources().getDrawable(R.mipmap.tag_empty);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers indices 0 to 5, leaving the space at index 6 as plain text;
        // INCLUSIVE_EXCLUSIVE means text later inserted at index 0 would join the image span,
        // while text inserted at its end would not.
        builder.setSpan(span, 0, "[icon]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Chooses the tag by priority: displayorder values 1 to 4 each map to their own pin icon, and
     * only when none of them match does a folder value of "close" give the lock icon. For example,
     * a thread with displayorder 2 and folder "close" shows tag_pin_2. Tagged threads get the
     * spacer image in the subject, and all others use StringUtils.formatSubject with the tag
     * hidden. onBindItem hides the tag again afterwards except in MODE_COMPACT.
     */
    private void bindSubjectAndTag(TextView subjectView, ImageView tagIcon, ThreadBean item) {
        if (item.getDisplayorder() == 1) {
            setSubjectWithIcon(subjectView, item);
            tagIcon.setImageResource(R.mipmap.tag_pin_1);
            tagIcon.setVisibility(View.VISIBLE);
        } else if (item.getDisplayorder() == 2) {
            setSubjectWithIcon(subjectView, item);
            tagIcon.setImageResource(R.mipmap.tag_pin_2);
            tagIcon.setVisibility(View.VISIBLE);
        } else if (item.getDisplayorder() == 3) {
            setSubjectWithIcon(subjectView, item);
            tagIcon.setImageResource(R.mipmap.tag_pin_3);
            tagIcon.setVisibility(View.VISIBLE);
        } else if (item.getDisplayorder() == 4) {
            setSubjectWithIcon(subjectView, item);
            tagIcon.setImageResource(R.mipmap.tag_pin_4);
            tagIcon.setVisibility(View.VISIBLE);
        } else if (item.getFolder() != null && item.getFolder().equals("close")) {
            setSubjectWithIcon(subjectView, item);
            tagIcon.setImageResource(R.mipmap.tag_folder_lock);
            tagIcon.setVisibility(View.VISIBLE);
        } else {
            subjectView.setText(StringUtils.formatSubject(context, item));
            tagIcon.setVisibility(View.GONE);
        }
    }

    public void setShowFooter(boolean showFooter) {}
    private void initLoginClickListener() {
        loginClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out user is sent to the login page and the click stops there.
                if (!AccountHelper.isLogin()) {
                    BrowserUtils.openLogin(context);
                    return;
                }

                // The row position is parsed from the view's tag, so a non-numeric tag throws
                // NumberFormatException and a null tag throws NullPointerException; a position
                // with no item returns quietly.
                int position = Integer.valueOf(v.getTag()
                        .toString());
                final ThreadBean item = getItem(position);
                if (item == null) {
                    return;
                }

            }
        };
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder, int position) {

    }
    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final ThreadBean item, int position) {
        // The type is read again from the position rather than from the holder, so each cast below
        // must match what getItemViewType returns for this position.
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_ONE_IMAGE:
                final OneImageViewHolder oneImageHolder = (OneImageViewHolder) holder;
                bindSubjectAndTag(oneImageHolder.subjectView, oneImageHolder.tagIcon, item);
                // Builds an Author from the thread's author fields so that the avatar and its tap
                // handler share one object; the listener captures it, so each bind creates a fresh
                // one.
                final Author author=new Author();
                author.setUid(item.getAuthorid());
                author.setUsername(item.getAuthor());
                author.setAvatar(item.getAvatar());
                oneImageHolder.avatarView.setup(author);
                oneImageHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startWithAuthor(context,author);
                    }
                });
                oneImageHolder.authorView.setText(item.getAuthor());
                oneImageHolder.timeView.setText(item.getDateline());
                oneImageHolder.viewCountView.setText(String.valueOf(item.getViews()));
                // This case is chosen only for one or two attachments, so index 0 exists; the
                // check just skips a null entry, and the image view then keeps whatever it showed
                // before.
                if(item.getAttachments().get(0)!=null) {
                    // Loads the first attachment's thumbnail as a center-cropped bitmap and shows
                    // ic_split_graph until it arrives.
                    requestManager.load(item.getAttachments().get(0).getAttachment_thumb())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_split_graph)
                            .into(oneImageHolder.imageView);
                }

                oneImageHolder.tagIcon.setVisibility(View.GONE);

                // Visibility is set on each bind because a recycled row keeps whatever its
                // previous bind left. MODE_THREE drops the avatar, the author and the counts,
                // MODE_COMPACT drops the time and the counts but shows the tag, and any other mode
                // shows the author parts and the counts.
                if (displayMode == MODE_THREE) {
                    oneImageHolder.avatarView.setVisibility(View.GONE);
                    oneImageHolder.authorView.setVisibility(View.GONE);
                    oneImageHolder.commentIcon.setVisibility(View.GONE);
                    oneImageHolder.viewCountLabel.setVisibility(View.GONE);
                } else if (displayMode == MODE_COMPACT) {
                    oneImageHolder.timeView.setVisibility(View.GONE);
                    oneImageHolder.commentIcon.setVisibility(View.GONE);
                    oneImageHolder.viewCountLabel.setVisibility(View.GONE);
                    oneImageHolder.tagIcon.setVisibility(View.VISIBLE);
                }else {
                    oneImageHolder.avatarView.setVisibility(View.VISIBLE);
                    oneImageHolder.authorView.setVisibility(View.VISIBLE);
                    oneImageHolder.commentIcon.setVisibility(View.VISIBLE);
                    oneImageHolder.viewCountLabel.setVisibility(View.VISIBLE);
                }

                // Tapping the row layout opens the thread by its tid; a new listener is attached
                // on each bind so that it refers to the current item.
                oneImageHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrowserUtils.openThread(context, item.getTid());
                    }
                });
                break;

            // TYPE_TEXT, TYPE_THREE_IMAGE and any type no other case matches, such as a value from
            // the base class's getItemViewType, bind into the three-image holder, which
            // onCreateDefaultViewHolder builds for all of them. Java matches case labels
            // regardless of their order, so 99 still reaches TYPE_AD below even though default
            // comes first.
            case TYPE_TEXT:
            case TYPE_THREE_IMAGE:
            default:
                final ThreeImageViewHolder threeImageHolder = (ThreeImageViewHolder) holder;
                bindSubjectAndTag(threeImageHolder.subjectView, threeImageHolder.tagIcon, item);
                final Author author1=new Author();
                author1.setUid(item.getAuthorid());
                author1.setUsername(item.getAuthor());
                author1.setAvatar(item.getAvatar());
                threeImageHolder.avatarView.setup(author1);
                threeImageHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startWithAuthor(context,author1);
                    }
                });
                threeImageHolder.authorView.setText(item.getAuthor());
                threeImageHolder.timeView.setText(item.getDateline());
                threeImageHolder.tagIcon.setVisibility(View.GONE);
                // The forum name shows only when it is non-null and non-empty; otherwise GONE
                // removes its space from the row.
                if (item.getForumname()!=null&&!item.getForumname().isEmpty()){
                    threeImageHolder.forumNameView.setVisibility(View.VISIBLE);
                    threeImageHolder.forumNameView.setText(item.getForumname());
                }else {
                    threeImageHolder.forumNameView.setVisibility(View.GONE);
                }
                // The display mode then overrides that choice: HIDE_FORUM and COMPACT use
                // INVISIBLE, which keeps the forum name's space in the layout instead of
                // collapsing it, and COMPACT also shows the tag icon.
                if(displayMode==MODE_HIDE_FORUM) {
                    threeImageHolder.forumNameView.setVisibility(View.INVISIBLE);
                }else if (displayMode == MODE_COMPACT) {
                    // MODE_COMPACT 模式，隐藏版块、时间和浏览信息
                    threeImageHolder.forumNameView.setVisibility(View.INVISIBLE);
                    threeImageHolder.timeView.setVisibility(View.INVISIBLE);
                    threeImageHolder.infoLayout.setVisibility(View.INVISIBLE);
                    threeImageHolder.tagIcon.setVisibility(View.VISIBLE);
                }else if (item.getForumname()!=null&&!item.getForumname().isEmpty()) {
                    threeImageHolder.forumNameView.setVisibility(View.VISIBLE);
                }
                threeImageHolder.descriptionView.setVisibility(View.GONE);
                //处理图片
                if (item.getAttachments()!=null&&item.getAttachments().size()!=0){
                    // TYPE_TEXT rows arrive here with no attachments and hide the image grid,
                    // while rows with three or more attachments pass the whole list to the
                    // TweetPicturesLayout.
                    threeImageHolder.imagesLayout.setVisibility(View.VISIBLE);
                    threeImageHolder.imagesLayout.setImage(item.getAttachments());
                }else {
                    threeImageHolder.imagesLayout.setVisibility(View.GONE);
                }

                // Both counts are turned into text with String.valueOf, because setText with an
                // int would look the number up as a string resource id.
                threeImageHolder.viewCountView.setText(String.valueOf(item.getViews()));
                threeImageHolder.replyCountView.setText(String.valueOf(item.getReplies()));
                threeImageHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrowserUtils.openThread(context, item.getTid());
                    }
                });
                // Tapping the forum name opens that forum by its fid; the listener is attached
                // even when the name is hidden.
                threeImageHolder.forumNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowserUtils.openForum(context, item.getFid());
                    }
                });
                break;

            case TYPE_AD:
                final AdViewHolder adViewHolder = (ThreadListAdapter.AdViewHolder) holder;
                // An ad row carries the banner view itself as the first element of the item's ad
                // view list; getItemViewType returns TYPE_AD only when that element is a
                // BaseAdView, so this cast holds.
                com.google.android.gms.ads.BaseAdView adView = (com.google.android.gms.ads.BaseAdView) item.getAdViewList().get(0);
                ViewGroup parent = (ViewGroup) adViewHolder.itemView;
                // Clears the container first, since a recycled holder can still hold the banner of
                // another item.
                if(parent.getChildCount()>0){
                    parent.removeAllViews();
                }
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the banner is first detached from wherever it was last shown,
                // which may be another row's container.
                if (adView.getParent() != null) {
                    ViewGroup adViewParent = (ViewGroup) adView.getParent();
                    adViewParent.removeView(adView);
                }
                parent.addView(adView);
                break;
        }
    }
    /**
     * Maps a thread to a row type. A non-ad thread with 1 or 2 attachments gives TYPE_ONE_IMAGE,
     * with 3 or more gives TYPE_THREE_IMAGE, and with null or empty attachments gives TYPE_TEXT;
     * for example, 2 attachments give 2 and 5 give 3. An ad item gives TYPE_AD only when its ad
     * view list is non-empty and starts with a BaseAdView. Other ad items and null items fall
     * through to the base class's type.
     */
    @Override
    public int getItemViewType(int position) {
        ThreadBean item = getItem(position);
        if (item!=null){
            if(!item.isAdView()) {
                List<AttachmentBean> images = item.getAttachments();

                if (images != null && images.size() != 0) {
                    if (images.size() < 3 && images.size() > 0) {
                        return TYPE_ONE_IMAGE;
                    } else {
                        return TYPE_THREE_IMAGE;
                    }

                } else {
                    return TYPE_TEXT;
                }
            }
            else {
                if(item.isAdView()&&item.getAdViewList().size()>0){
                    if (item.getAdViewList().get(0) instanceof com.google.android.gms.ads.BaseAdView){
                        return TYPE_AD;
                    }
                }
            }

        }
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {

        // Creates holders by type: the ad container for TYPE_AD, the one-image layout for
        // TYPE_ONE_IMAGE, and the three-image layout for TYPE_TEXT, TYPE_THREE_IMAGE and any other
        // type. A new row is inflated only when the matching stored holder field is null;
        // otherwise that stored holder is returned.
        if(viewType==TYPE_AD){
            // onBindItem later clears this container and adds the banner view into it.
            View view = inflater.inflate(R.layout.gad_banner_ad_container, parent ,false);
            return new AdViewHolder(view);
        }
        else if (viewType == TYPE_TEXT ) {
            if (threeImageHolder == null) {
                View view = inflater.inflate(R.layout.item_list_forumdisplay_three_img, parent, false);
                return new ThreeImageViewHolder(view);
            }
            return threeImageHolder;
        } else if (viewType == TYPE_ONE_IMAGE ) {
            if (oneImageHolder == null) {
                View view = inflater.inflate(R.layout.item_list_forumdisplay_one_img, parent, false);
                return new OneImageViewHolder(view);
            }
            return oneImageHolder;
        } else {
            if (threeImageHolder == null) {
                View view = inflater.inflate(R.layout.item_list_forumdisplay_three_img, parent, false);
                return new ThreeImageViewHolder(view);
            }
            return threeImageHolder;
        }
    }






    /**
     * Looks up the one-image row's views by id once, when the holder is created, so each bind
     * reads the stored fields instead of calling findViewById again.
     */
    private  static final  class OneImageViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layout;
        private final ImageView tagIcon;
        private final TextView subjectView;
        private final FrameLayout imageContainer;
        private final ImageView imageView;
        private final AvatarView avatarView;
        private final TextView authorView;
        private final TextView timeView;
        private final TextView forumNameView;
        private final ImageView commentIcon;
        private final TextView viewCountView;
        private final TextView viewCountLabel;


        OneImageViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            tagIcon = (ImageView) itemView.findViewById(R.id.iv_tag);
            subjectView = (TextView) itemView.findViewById(R.id.tv_subject);
            avatarView = (AvatarView) itemView.findViewById(R.id.iv_avatar);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            viewCountView = (TextView) itemView.findViewById(R.id.tv_info_view);
            imageContainer = (FrameLayout) itemView.findViewById(R.id.fl_image);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            commentIcon= (ImageView) itemView.findViewById(R.id.iv_info_commentiv_info_view);
            viewCountLabel=(TextView) itemView.findViewById(R.id.tv_info_view);
            forumNameView = itemView.findViewById(R.id.tv_forum_name);
        }

    }

    /**
     * Holds the views of the three-image layout, which serves both text-only threads and threads
     * with several images; imagesLayout is the TweetPicturesLayout that receives the attachment
     * list.
     */
    public static final  class ThreeImageViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layout;
        private final ImageView tagIcon;
        private final TextView subjectView;
        private final TextView descriptionView;
        private final AvatarView avatarView;
        private final TextView authorView;
        private final TextView timeView;
        private final TextView forumNameView;
        private final LinearLayout infoLayout;
        private final TextView viewCountView;
        private final TextView replyCountView;
        private final TweetPicturesLayout imagesLayout;

        public ThreeImageViewHolder(final View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            tagIcon = (ImageView) itemView.findViewById(R.id.iv_tag);
            subjectView = (TextView) itemView.findViewById(R.id.tv_subject);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            avatarView = (AvatarView) itemView.findViewById(R.id.iv_avatar);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            forumNameView = itemView.findViewById(R.id.tv_forum_name);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_info_views);
            viewCountView = (TextView) itemView.findViewById(R.id.tv_info_view);
            replyCountView = (TextView) itemView.findViewById(R.id.tv_info_reply);

            imagesLayout = (TweetPicturesLayout) itemView.findViewById(R.id.layout_images);


        }
    }
    /**
     * Needs no view lookups: onBindItem treats its itemView as a ViewGroup and places the banner
     * straight into it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder{


        AdViewHolder(View itemView){
            super(itemView);

        }
    }

    /**
     * Row taps are handled by the listeners attached in onBindItem, not by this method.
     */
    @Override
    public void onClick(View v) {

    }
}
