/*
 * Fills the forum header's two thread lists and lets the first one fold between all its threads
 * and only those flagged for display. setData() stores the bean and puts the full or the filtered
 * first list into primaryAdapter, depending on the inherited expanded flag. It fills
 * secondaryAdapter with the second list and decides whether the more button shows. Tapping the
 * button swaps the first list's contents, flips expanded and relabels the button.
 * ThreadTitleAdapter renders each row as a subject with a pin or lock tag chosen from the thread's
 * fields.
 */
package com.evsanor.shichengad.main.forum.forumdisplay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.bean.ForumdisplayBean;
import com.evsanor.shichengad.bean.ThreadBean;
import com.evsanor.shichengad.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛列表页面head的列表view
 */
public class ForumdisplayCollapsibleView extends ForumdisplayBaseListView {
    /**
     * Assigned in initRecyclerViews() during the superclass constructor, so these fields must keep
     * no initializer or they would be reset to null afterwards.
     */
    private LinearLayout moreContainer;
    private TextView moreText;
    private ImageView moreIcon;


    public ForumdisplayCollapsibleView(Context context) {
        super(context);
    }


    private void updateMoreButton() {
        // 收起 (collapse) with an up arrow while expanded, 全部 (all) with a down arrow while folded.
        moreText.setText(expanded ? "收起" : "全部");
        if (expanded) {
            moreIcon.setImageResource(R.mipmap.ic_arrow_top_gray);
        } else {
            moreIcon.setImageResource(R.mipmap.ic_arrow_bottom_gray);
        }
    }

    @Override
    public void initRecyclerViews() {
        super.initRecyclerViews();
        moreContainer = (LinearLayout) rootView.findViewById(R.id.ll_more);
        moreText = (TextView) rootView.findViewById(R.id.tv_more);
        moreIcon = (ImageView) rootView.findViewById(R.id.iv_more_icon);
        // Matches the button to the initial expanded state, true, before any data arrives.
        updateMoreButton();
    }

    @Override
    protected BaseListAdapter<ThreadBean> getAdapter() {
        // A new adapter per call, so the two lists built by the superclass each get their own.
        return new ThreadTitleAdapter(getContext());
    }


    /**
     * 获取收起状态下显示的帖子
     *
     * @return display_show 为 1 的帖子列表
     */
    public List<ThreadBean> getHideListDisplayorder() {
        // Needs data set with a non-null first list. Returns a new list of the threads whose
        // display_show is 1, in order; flags 1,0,1 give the first and third threads.
        List<ThreadBean> allList = data.getList_displayorder();
        List<ThreadBean> shownList = new ArrayList<ThreadBean>();
        for (int i = 0; i < data.getList_displayorder().size(); i++) {
            if (allList.get(i).getDisplay_show() == 1) {
                shownList.add(allList.get(i));
            }
        }
        return shownList;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void setData(ForumdisplayBean<ThreadBean> data) {
        this.data = data;
        if (data != null) {
            if (this.data.getList_displayorder() != null && this.data.getList_displayorder().size() > 0) {

                // The button hides when the forum's shown count equals its total or is zero. For
                // example, 3 of 5 shows it, while 5 of 5 or 0 of 5 hides it. getForum() must be
                // non-null here.
                if (this.data.getForum().getList_displayorder_2_3_show_num() == this.data.getForum().getList_displayorder_2_3_all_num()
                        || this.data.getForum().getList_displayorder_2_3_show_num() == 0) {
                    moreContainer.setVisibility(GONE);
                } else {
                    moreContainer.setVisibility(VISIBLE);
                }
                // expanded is a field that survives setData() calls, so new data keeps the current
                // fold state.
                primaryAdapter.resetItem(expanded ? this.data.getList_displayorder()
                        : getHideListDisplayorder());

                moreContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the state from before the flip: an expanded list is replaced by the
                        // filtered one, then expanded becomes false and the button relabels.
                        primaryAdapter.resetItem(expanded ? getHideListDisplayorder()
                                : ForumdisplayCollapsibleView.this.data.getList_displayorder());
                        expanded = !expanded;
                        updateMoreButton();
                    }
                });
            }
            if (this.data.getList_displayorder1() != null && this.data.getList_displayorder1().size() > 0) {
                // A null or empty list leaves its adapter's earlier items in place; the first
                // list's button handler likewise stays as it was.
                secondaryAdapter.resetItem(this.data.getList_displayorder1());
            }
            // Runs after the block above and hides the button when neither list has items;
            // otherwise the decision above stands.
            if ((this.data.getList_displayorder() == null || this.data.getList_displayorder().size() == 0)
                    && (this.data.getList_displayorder1() == null || this.data.getList_displayorder1().size() == 0)) {
                moreContainer.setVisibility(GONE);
            }
        } else {
            // A null bean hides the whole view; nothing here makes it visible again for a later
            // bean.
            setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_forumdisplay_head;
    }

    /**
     * Static, so the context and inflater used below come from BaseListAdapter, not the outer
     * view.
     */
    private final static class ThreadTitleAdapter extends BaseListAdapter<ThreadBean> {

        public ThreadTitleAdapter(Context context) {
            super(context, 0);
        }

        private static final class ThreadViewHolder extends RecyclerView.ViewHolder {

            TextView subjectView;
            ImageView tagView;

            ThreadViewHolder(View itemView) {
                super(itemView);
                subjectView = (TextView) itemView.findViewById(R.id.tv_subject);
                tagView = (ImageView) itemView.findViewById(R.id.iv_tag);
            }
        }

        private void setSubjectWithIcon(TextView textView, ThreadBean item) {

            SpannableStringBuilder sb = new SpannableStringBuilder();
            String text = "[icon] ";
            sb.append(text);
            // A highlight, when present, styles the subject through StringUtils; the leading
            // placeholder is then covered by the empty tag drawable.
            if (item.getHighlight() != null) {
                sb.append(StringUtils.getHighlightText(item.getSubject(), item.getHighlight()));
            } else {
                sb.append(item.getSubject());
            }
            Drawable drawable = context.getResources().getDrawable(R.mipmap.tag_empty);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // the image replaces "[icon]" without the trailing space
            sb.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(sb);
        }


        private void bindSubjectAndTag(TextView subjectView, ImageView tagView, ThreadBean item) {
            // Pin levels 1 to 4 each get their own tag and are checked before the closed-folder
            // case, so a pinned closed thread shows its pin. Any other thread gets a plain
            // formatted subject and a hidden tag, which also clears a tag left on a recycled row.
            if (item.getDisplayorder() == 1) {
                setSubjectWithIcon(subjectView, item);
                tagView.setImageResource(R.mipmap.tag_pin_1);
                tagView.setVisibility(View.VISIBLE);
            } else if (item.getDisplayorder() == 2) {
                setSubjectWithIcon(subjectView, item);
                tagView.setImageResource(R.mipmap.tag_pin_2);
                tagView.setVisibility(View.VISIBLE);
            } else if (item.getDisplayorder() == 3) {
                setSubjectWithIcon(subjectView, item);
                tagView.setImageResource(R.mipmap.tag_pin_3);
                tagView.setVisibility(View.VISIBLE);
            } else if (item.getDisplayorder() == 4) {
                setSubjectWithIcon(subjectView, item);
                tagView.setImageResource(R.mipmap.tag_pin_4);
                tagView.setVisibility(View.VISIBLE);
            } else if (item.getFolder() != null && item.getFolder().equals("close")) {
                setSubjectWithIcon(subjectView, item);
                tagView.setImageResource(R.mipmap.tag_folder_lock);
                tagView.setVisibility(View.VISIBLE);
            } else {
                subjectView.setText(StringUtils.formatSubject(
                        context, item));
                tagView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onBindItem(RecyclerView.ViewHolder holder, ThreadBean item, int position) {
            ThreadViewHolder vh = (ThreadViewHolder) holder;
            bindSubjectAndTag(vh.subjectView, vh.tagView, item);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup v,
                                                                    int viewType) {
            // attachToRoot is false so RecyclerView attaches the row itself.
            View v1 = inflater.inflate(R.layout.item_list_forum_listorder, v,
                    false);
            return new ThreadViewHolder(v1);
        }


    }

    /**
     * Empty; list clicks are handled by the listeners set in the superclass.
     */
    @Override
    public void onItemClick(int position, long id) {

    }

    @Override
    public void onViewReady() {

    }
}
