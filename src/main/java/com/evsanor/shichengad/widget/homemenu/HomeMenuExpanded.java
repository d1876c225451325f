/*
 * Builds the expanded home menu: a fixed row of four cards plus a second line filled from a forum
 * list. The first card depends on the config value show_index_home_icon_ncov. When it is "1", the
 * card gets another icon and label and opens a filtered forum display; otherwise it opens the
 * all-forums screen. setForums rebuilds the second line with one remotely loaded item per forum,
 * each opening that forum's group screen, all at a fixed width.
 */
package com.evsanor.shichengad.widget.homemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.GoodsFilterResultBean;
import com.evsanor.shichengad.ui.activity.forum.AllForumsActivity;
import com.evsanor.shichengad.ui.activity.forum.ForumGroupActivity;
import com.evsanor.shichengad.ui.activity.forum.ForumdisplayActivity;
import com.evsanor.shichengad.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;
import com.evsanor.shichengad.utils.BrowserUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuExpanded extends FrameLayout implements View.OnClickListener {

    private LinearLayout secondLine;

    private HomeMenuItemView forumCard;
    private HomeMenuItemView searchCard;
    private HomeMenuItemView postCard;
    private HomeMenuItemView adCard;
    private Context context;
    /**
     * Starts empty, so the constructor's setForums call returns at once and the second line keeps
     * whatever the layout itself holds.
     */
    private List<ForumBean> forums=new ArrayList<>();

    public HomeMenuExpanded(Context context) {
        this(context, null);

    }
    public HomeMenuExpanded(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public HomeMenuExpanded(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        inflate(context, R.layout.layout_home_menu_expanded, this);

        secondLine = findViewById(R.id.ll_second_line);

        forumCard = findViewById(R.id.card_1);
        searchCard = findViewById(R.id.card_2);
        postCard = findViewById(R.id.card_3);
        adCard = findViewById(R.id.card_4);

        // A missing key, or any value other than "1", falls back to the all-forums card.
        if (AppConfig.getInstance(context).get("show_index_home_icon_ncov") != null && AppConfig.getInstance(context).get("show_index_home_icon_ncov").equals("1")){
            forumCard.bindResources(0, R.mipmap.ic_home_expand_ncov, R.string.ncovevent, 0);
        }else{
            forumCard.bindResources(0, R.mipmap.ic_home_expand_forum, R.string.all_forum, 0);
        }

        searchCard.bindResources(0, R.mipmap.ic_home_expand_search, R.string.search, 0);
        postCard.bindResources(0, R.mipmap.ic_home_expand_post2, R.string.post_thread, 0);
        adCard.bindResources(0, R.mipmap.ic_home_expand_ad, R.string.setting_advert, 0);

        forumCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again on every click, not remembered from construction.
                if (AppConfig.getInstance(context).get("show_index_home_icon_ncov") != null && AppConfig.getInstance(context).get("show_index_home_icon_ncov").equals("1")) {
                    List<GoodsFilterResultBean> resultBeans = new ArrayList<>();
                    // Opens one fixed forum id with a single filter whose key is "typeid".
                    resultBeans.add(new GoodsFilterResultBean("typeid", "770"));
                    ForumdisplayActivity.startForumWithFilters(context, 2528, resultBeans);
                }else{
                    AllForumsActivity.start(context);
                }
            }
        });

        searchCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(context);
            }
        });

        postCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostSelectForumActivity.start(context);
            }
        });

        adCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtils.openThread(context,15574525L);
            }
        });

        setForums(forums);

    }

    public void setForums(final List<ForumBean> forums){
        // A null or empty input returns before removeAllViews, so the items already shown stay,
        // and so does the list their clicks read.
        if (forums==null||forums.size()==0)return;
        // The caller's list is kept by reference, and each click looks up its forum by index in
        // this field. Changing that list later changes what a tap opens.
        this.forums = forums;
        secondLine.removeAllViews();
        for (int i = 0; i < this.forums.size(); i++) {
            HomeMenuItemView itemView=new HomeMenuItemView(context);
            itemView.bindRemote(0,this.forums.get(i).getIcon(),this.forums.get(i).getName(),0);
            // A final copy of the index for the click listener to capture.
            final int position=i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumGroupActivity.start(context,HomeMenuExpanded.this.forums.get(position).getFid(),HomeMenuExpanded.this.forums.get(position).getName());
                }
            });
            secondLine.addView(itemView);
        }
        int childCount = secondLine.getChildCount();
        int defaultWidth = getResources().getDimensionPixelSize(R.dimen.home_menu_item_min_width);

        for (int i = 0; i < childCount; i++) {
            View childAt = secondLine.getChildAt(i);
            // The cast holds because addView without parameters gives each item LinearLayout's
            // default params.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)childAt.getLayoutParams();
            // Weight 0 with a fixed width stops the LinearLayout from sharing spare space among
            // the items, so every item gets the minimum item width whatever the count.
            lp.weight = 0;
            lp.width = defaultWidth;
            childAt.setLayoutParams(lp);
        }
        // Re-lays out the whole menu after the second line has changed.
        requestLayout();
    }

    /**
     * Hands the second-line container to callers, who can then add or change its views outside
     * setForums.
     */
    public LinearLayout getLinerSecondLine(){
        return secondLine;
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }
}
