/*
 * Lists a group of forums under a titled header in a sectioned RecyclerView and decides what
 * tapping a forum does. The mode chosen at construction picks the flow: mode 1 starts a new post
 * after checking login, and any other mode browses the forum by dialog, redirect or forum page.
 * Title and list come from the constructor or updateData and are read on every bind. The two
 * dialogs are created on first need and reused, re-targeted to the tapped forum each time.
 */
package com.evsanor.shichengad.main.forum;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.main.media.image.MediaPicker;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.PostActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.widget.dialog.ForumOptionsDialog;
import com.evsanor.shichengad.widget.dialog.SortSelectDialog;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForumIndexSection extends StatelessSection {
    Context context;
    String title;
    List<ForumBean> forums;
    private ForumOptionsDialog multiTypeDialog;
    private SortSelectDialog threadSortDialog;
    /**
     * 1 selects the posting flow on tap; every other value selects browsing.
     */
    private int mode = 0;

    public ForumIndexSection(Context context, int mode, String title, List<ForumBean> forums) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.forum_index_section_item)
                .headerResourceId(R.layout.forum_index_section_header)
                .build());
        this.context = context;
        this.mode = mode;
        this.title = title;
        this.forums = forums;
    }

    /**
     * Only swaps the fields; nothing here notifies the adapter, so the new title and list appear
     * once the section is rebound.
     */
    public void updateData(String title, List<ForumBean> forums) {
        this.title = title;
        this.forums = forums;
    }

    @Override
    public int getContentItemsTotal() {
        // The list must be non-null; its size sets how many item positions this section asks to
        // bind.
        return forums.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.mTitle.setText(this.title);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // position indexes forums directly, so it runs from 0 to size minus 1.
        final ForumBean forum = forums.get(position);
        itemHolder.mName.setText(forum.getName());
        Glide.with(context).load(forum.getIcon()).centerCrop().placeholder(R.mipmap.ic_forum_default_icon).into(itemHolder.mIcon);
        // The listener is set again on each bind so a recycled row acts on the forum it now shows,
        // captured as the final local forum.
        itemHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ForumIndexSection.this.mode == 1) {
                    // Posting needs an account: without login the login screen opens and nothing
                    // else happens.
                    if (AccountHelper.isLogin() == false) {
                        LoginActivity.start(context);
                        return;
                    }
                    // fid 1344 posts images first: a picker with camera allows up to 9 images, and
                    // the chosen paths go into a newthread post for that forum.
                    if (forum.getFid() == 1344) {
                        SelectImageActivity.show(context, new MediaPicker.ImagePickerBuilder()
                                .setHasCamera(true)
                                .setSelectCount(9)
                                .setCallback(new MediaPicker.ImageSelectCallback() {
                                    @Override
                                    public void doSelected(String[] selectedObjs) {
                                        List<String> srcImageList = new ArrayList<>();
                                        srcImageList.addAll(Arrays.asList(selectedObjs));
                                        FormPostBean postBean = new FormPostBean();
                                        postBean.setAction("newthread");
                                        postBean.setSrcImages(selectedObjs);
                                        postBean.setFid(1344);
                                        PostActivity.startPost(context, postBean);
                                    }
                                }).build());
                    } else if (forum != null && forum.getThreadsorts() != null && forum.getThreadsorts().getTypes().size() > 0) {
                        // The sort dialog is built once and kept, then pointed at the tapped forum
                        // before showing.
                        if (ForumIndexSection.this.threadSortDialog == null) {
                            ForumIndexSection.this.threadSortDialog = new SortSelectDialog(context, true);
                        }
                        ForumIndexSection.this.threadSortDialog.setForum(forum);
                        ForumIndexSection.this.threadSortDialog.show();
                    } else {
                        // Fallback for posting: a plain newthread request for this forum's fid.
                        FormPostBean postBean = new FormPostBean();
                        postBean.setAction("newthread");
                        postBean.setFid(forum.getFid());
                        PostActivity.startPost(context, postBean);
                    }
                } else if (forum.getFid() == 1344) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setAction("ACTION_TWEET");
                    context.startActivity(intent);
                } else if ((forum.getMuli_threadtypes() != null && forum.getMuli_threadtypes().size() > 0)
                        || (forum.getMuli_threadsorts() != null && forum.getMuli_threadsorts().getChoice().size() > 0)) {
                    if (multiTypeDialog == null) {
                        multiTypeDialog = new ForumOptionsDialog(context, true);
                    }
                    multiTypeDialog.setForum(forum);
                    multiTypeDialog.show();
                } else if (forum.getRedirect() != null && !forum.getRedirect().equals("")) {
                    BrowserUtils.openUrl(context, forum.getRedirect());
                } else {
                    BrowserUtils.openForum(context, forum.getFid());
                }
            }
        });
    }

    /**
     * ButterKnife.bind fills mTitle from the header view, so the field is set before any header
     * bind reads it.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills the root, icon and name fields from the item view, which the item
     * bind then reads.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootView)
        LinearLayout mRootView;
        @BindView(R.id.img_icon)
        ImageView mIcon;
        @BindView(R.id.tv_name)
        TextView mName;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
