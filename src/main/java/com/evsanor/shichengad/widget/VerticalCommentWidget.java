/*
 * Lays out comments as a vertical stack of TextViews, one per comment, and reuses views across
 * rebinds. bindComments builds a span for each comment, either a plain message or a reply naming
 * the target user. It updates the text of children already at that index, trims extra children,
 * and fills missing ones from a weak pool or with new TextViews. Removed children reach the pool
 * through the hierarchy listener set in init. A single requestLayout follows the in-layout adds
 * and removals.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.TweetCommentBean;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.text.UserSpanMovementMethod;
import com.evsanor.shichengad.text.WeakObjectPool;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.MentionSpanUtils;

import java.util.List;

public class VerticalCommentWidget extends LinearLayout implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Set by each constructor before init, which needs it for resources.
     */
    private Context context;

    private List<TweetCommentBean> comments;

    private int itemSpacing;

    /**
     * Overwritten by every buildItemParams call, so each child still gets its own instance.
     */
    private LayoutParams itemParams;

    private CommentClickListener listener;

    /**
     * Held weakly, so pop can return null even after pushes once views are collected; the caller
     * then creates a new view.
     */
    private WeakObjectPool<View> viewRecycler;

    public VerticalCommentWidget(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Text, tag and click listener are set for the new position.
     */
    private void bindRecycledView(View itemView, SpannableStringBuilder ssb,
                                  final int position) {
        final TextView item = (TextView) itemView;
        item.setText(ssb);
        item.setTag(comments.get(position));
        // The listener reads the comments field when clicked, so it reports from whatever list is
        // bound at that time.
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && comments != null) {
                    listener.onCommentClick(item, comments.get(position));
                }
            }
        });
        // Params are rebuilt because the recycled view may carry another position's margin.
        addViewInLayout(itemView, position, buildItemParams(position), true);
    }

    /**
     * Every call returns a new LayoutParams instance. The last position gets a bottomMargin of 0,
     * every other position gets itemSpacing.
     */
    private LayoutParams buildItemParams(int position) {
        itemParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (comments != null) {
            // With three comments, positions 0 and 1 get itemSpacing (6 dp) and position 2 gets 0,
            // leaving no gap after the last item.
            itemParams.bottomMargin = position == comments.size() - 1 ? 0: itemSpacing;
        }
        return itemParams;
    }

    private void init() {
        itemSpacing = (int) AppUtils.dipToPx(context.getResources(), 6);
        viewRecycler = new WeakObjectPool<>();
        setOnHierarchyChangeListener(this);
    }

    private View createItemView(SpannableStringBuilder ssb, int position) {
        TextView btb = createTextView(ssb, position);
        return btb;
    }


    private TextView createTextView(SpannableStringBuilder ssb,final int position){
        final TextView textView = new TextView(getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        textView.setBackgroundResource(R.drawable.selector_view_commentlist_state);
        // setTextSize(float) is in sp and the padding is in raw pixels; line spacing adds
        // itemSpacing between wrapped lines.
        textView.setTextSize(14);
        textView.setLineSpacing(itemSpacing, 1f);
        textView.setText(ssb);
        textView.setPadding(0, 5, 0, 5);
        textView.setTag(comments.get(position));
        // Lets the user spans inside the text respond to taps.
        textView.setMovementMethod(new UserSpanMovementMethod());
        final TextView textView2 = textView;
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && comments != null) {
                    listener.onCommentClick(textView2, comments.get(position));
                }
            }
        });
        return textView;
    }

    /**
     * Only the text changes; the tag, listener and layout params stay as they were set when the
     * view was created or recycled.
     */
    private void updateItemView(View itemView, SpannableStringBuilder ssb,
                                int position) {
        TextView item = (TextView) itemView;
        item.setText(ssb);
    }

    public void bindComments(List<TweetCommentBean> comments) {
        this.comments = comments;
        // A null list is stored, but the children are left as they are.
        if (comments == null) {
            return;
        }
        int childCount = getChildCount();
        int externaCount = comments.size();
        // Trims children from the end, and each removal passes through onChildViewRemoved into the
        // pool; 5 children and 3 comments remove indices 3 and 4.
        if (childCount > externaCount) {
            removeViewsInLayout(externaCount, childCount - externaCount);
        }
        for (int i = 0; i < externaCount; i++) {
            boolean need2Update = i < childCount;
            View itemView = null;
            if (need2Update) {
                itemView = getChildAt(i);
            }
            TweetCommentBean tvl = comments.get(i);
            SpannableStringBuilder ssb = null;

            UserBean messageUser = new UserBean();
            messageUser.setUid(tvl.getAuthorid());
            messageUser.setUsername(tvl.getAuthor());

            // An empty touser means a plain comment; otherwise the span names both the author and
            // the reply target.
            if (TextUtils.isEmpty(tvl.getTouser())) {
                ssb = MentionSpanUtils.buildMessageSpan(context, messageUser,
                    tvl);
            } else {
                UserBean replyUser = new UserBean();
                replyUser.setUid(tvl.getTouid());
                replyUser.setUsername(tvl.getTouser());
                ssb = MentionSpanUtils.buildReplySpan(context, messageUser,
                        replyUser, tvl);
            }

            if (itemView == null) {
                View recycleView = viewRecycler.pop();
                if (recycleView == null) {
                    itemView = createItemView(ssb, i);
                    LayoutParams params = buildItemParams(i);
                    addViewInLayout(itemView, i, params, true);
                } else {
                    bindRecycledView(recycleView, ssb, i);
                }
            } else {
                updateItemView(itemView, ssb, i);
            }
        }
        requestLayout();
    }

    /**
     * Replaces only the child at position with plain message text from replyList, without user
     * spans; a position outside the current children changes nothing.
     */
    public void refreshComment(int position,List<TweetCommentBean> replyList){
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if(i != position)continue;
            View itemView = getChildAt(i);
            if (itemView != null) {
                TweetCommentBean model = replyList.get(i);
                SpannableStringBuilder ssb=new SpannableStringBuilder();

                ssb.append(model.getMessage());
                updateItemView(itemView, ssb, i);
            }
            break;
        }
        requestLayout();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View view) {
        // Each removed child goes into the pool for bindComments to reuse.
        viewRecycler.push(view);
    }

    public void setOnTweetIndexCommentClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public interface CommentClickListener {
        /**
         * Receives a TweetCommentBean passed as a PostBean.
         */
        void onCommentClick(TextView itemView, PostBean model);
    }

    public VerticalCommentWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VerticalCommentWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
}
