/*
 * Shows a horizontally scrolling row of six menu items, each bound to an icon and a label and
 * opening its own screen on tap. The constructor wires up the items and stores the context that
 * the click handlers use. onMeasure then sets every row child to a fraction of the view's width,
 * so the row overflows and scrolls.
 */
package com.evsanor.shichengad.widget.homemenu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.activity.forum.AllForumsActivity;
import com.evsanor.shichengad.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.shichengad.ui.activity.forum.SearchActivity;
import com.evsanor.shichengad.ui.activity.member.UserMessageActivity;
import com.evsanor.shichengad.utils.BrowserUtils;

public class HomeMenuCollapsed extends HorizontalScrollView {

    private LinearLayout container;

    private HomeMenuItemView forumItem;
    private HomeMenuItemView searchItem;
    private HomeMenuItemView messageItem;
    private HomeMenuItemView adItem;
    private HomeMenuItemView tweetItem;
    private HomeMenuItemView postItem;
    /**
     * Set in every constructor. The click handlers read it at click time to start activities.
     */
    private Context context;

    public HomeMenuCollapsed(Context context) {
        this(context, null);
        this.context = context;
    }

    public HomeMenuCollapsed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeMenuCollapsed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.layout_home_menu_collapsed, this);
        // No overscroll effect at either end of the row.
        setOverScrollMode(OVER_SCROLL_NEVER);

        container = findViewById(R.id.ll_container);

        forumItem = findViewById(R.id.collapsed_1);
        searchItem = findViewById(R.id.collapsed_2);
        messageItem = findViewById(R.id.collapsed_3);
        adItem = findViewById(R.id.collapsed_4);
        tweetItem = findViewById(R.id.collapsed_5);
        postItem = findViewById(R.id.collapsed_6);

        // Each item is given an icon and a label; the first and last arguments are 0 for all six
        // items.
        forumItem.bindResources(0, R.mipmap.ic_home_expand_forum, R.string.all_forum, 0);
        searchItem.bindResources(0, R.mipmap.ic_home_expand_search, R.string.search, 0);
        messageItem.bindResources(0, R.mipmap.ic_home_expand_message, R.string.message_notice, 0);
        adItem.bindResources(0, R.mipmap.ic_home_expand_ad, R.string.setting_advert, 0);
        tweetItem.bindResources(0, R.mipmap.ic_home_expand_tweet, R.string.main_tab_name_tweet, 0);
        postItem.bindResources(0, R.mipmap.ic_home_expand_post2, R.string.post_thread, 0);

        forumItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AllForumsActivity.start(HomeMenuCollapsed.this.context);
            }
        });
        searchItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(HomeMenuCollapsed.this.context);
            }
        });
        messageItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMessageActivity.start(HomeMenuCollapsed.this.context);
            }
        });
        adItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens one fixed thread id through BrowserUtils, the same id the expanded menu's
                // ad card uses.
                BrowserUtils.openThread(HomeMenuCollapsed.this.context, 15574525L);
            }
        });
        tweetItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of a dedicated screen, the tweet item starts MainActivity with the
                // action string "ACTION_TWEET" and no extras.
                Intent intent = new Intent(HomeMenuCollapsed.this.context, MainActivity.class);
                intent.setAction("ACTION_TWEET");
                HomeMenuCollapsed.this.context.startActivity(intent);
            }
        });
        postItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostSelectForumActivity.start(HomeMenuCollapsed.this.context);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each item takes a 4.5th of the row width. On a 1080 px wide view that is 240 px, so four
        // items and half of a fifth are visible, and the six items span 1440 px, which the row
        // scrolls through.
        int itemWidth = (int)(getMeasuredWidth() / 4.5f);
        // The widths are set after super.onMeasure, and setLayoutParams requests a new layout, so
        // they take effect on the following pass.
        for (int i = 0; i < container.getChildCount(); i++) {
            View childAt = container.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)childAt.getLayoutParams();
            params.width = itemWidth;
            childAt.setLayoutParams(params);
        }
    }
}
