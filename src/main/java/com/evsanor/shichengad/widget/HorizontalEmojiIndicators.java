/*
 * Draws two rows under an emoji ViewPager: page dots for the current emoji type, and tabs, one per
 * type. Each pager position maps to an EmojiIndicatorInfo in tabInfos, giving its tab, and in
 * dotInfos, giving its dot within the type; refresh rebuilds both maps from panelBeans. Page
 * changes arrive in onPageSelected, which rebuilds the dot row when the type or its page count
 * changes and then repaints the selected dot and tab. Taps on dots or tabs drive the pager through
 * setCurrentItem. refresh reads the panel view, and tab icons come from the bound pager's adapter.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.emoji.EmojiIndicatorInfo;
import com.evsanor.shichengad.bean.emoji.EmojiPanelBean;
import com.evsanor.shichengad.utils.AppUtils;

import java.util.List;

public class HorizontalEmojiIndicators extends LinearLayout implements ViewPager.OnPageChangeListener {

    public HorizontalEmojiIndicators(Context context) {
        super(context);
        initViews();
    }

    public HorizontalEmojiIndicators(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalEmojiIndicators(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * One entry per pager position; getMaxPage of an entry is used as the dot count for that
     * page's type.
     */
    private List<EmojiPanelBean> panelBeans;

    private LinearLayout dotIndicatorLayout;
    private LinearLayout tabIndicatorLayout;
    private EmojiPanelView emojiPanelView;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * Both maps are keyed by pager position 0..n-1, so in the loops below get(i) and keyAt(i)
     * refer to the same page i.
     */
    private SparseArray<EmojiIndicatorInfo> tabInfos = new SparseArray<>();
    private SparseArray<EmojiIndicatorInfo> dotInfos = new SparseArray<>();

    /**
     * Last selected dot per emoji type, written by updateDots and read by selectPageByTab; a type
     * not yet recorded reads as 0, the first dot.
     */
    private SparseIntArray selectedDotByType = new SparseIntArray();

    /** The emoji type the current dot views are bound to. */
    private int dotsEmojiType;

    /**
     * The dot row becomes child 0 and the tab row child 1, and onPageSelected relies on that order
     * to tell them apart.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        dotIndicatorLayout = createIndicatorLayout(true);
        tabIndicatorLayout = createIndicatorLayout(false);
        addView(dotIndicatorLayout);
        addView(tabIndicatorLayout);
    }

    /**
     * The build loops call this before adding the current page, so true means an earlier position
     * already had this type.
     */
    private boolean containsEmojiType(boolean isDot, int type) {
        int size = isDot ? dotInfos.size() : tabInfos.size();
        for (int i = 0; i < size; i++) {
            EmojiIndicatorInfo info = isDot ? dotInfos.get(i) : tabInfos.get(i);
            if (info == null) continue;
            if (info.getEmojiType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * The only caller clears the layout first, so childCount is 0 here and every tab view is
     * created new.
     */
    private void fillTabLayout(LinearLayout layout, int tabCount) {
        int childCount = layout.getChildCount();
        int tabIndex = 0;
        removeExtraViews(layout, childCount, tabCount);
        while (tabIndex < tabCount) {
            boolean isExists = tabIndex < childCount;
            View view = isExists ? layout.getChildAt(tabIndex) : null;
            if (view == null) {
                final ImageView imgView = createTabView(tabIndex);
                final int tab = tabIndex;
                imgView.setOnClickListener(v -> selectPageByTab(tab));
                tabIndicatorLayout.addView(imgView);
            }
            ++tabIndex;
        }
    }

    private void fillDotLayout(LinearLayout layout, int dotCount, int type) {
        int childCount = layout.getChildCount();
        int dotIndex = 0;
        removeExtraViews(layout, childCount, dotCount);
        while (dotIndex < dotCount) {
            boolean isExists = dotIndex < childCount;
            View view = isExists ? layout.getChildAt(dotIndex) : null;
            if (view == null) {
                // Dot
                final ImageView imgView = createDotView(dotIndex);
                final int dot = dotIndex;
                // The captured type ties each dot to the type that was shown when the row was
                // built.
                imgView.setOnClickListener(v -> selectPageByDot(dot, type));
                dotIndicatorLayout.addView(imgView);
            }
            ++dotIndex;
        }
    }

    /**
     * Removes the children from index size onward; nothing is removed when the layout has size or
     * fewer children.
     */
    private void removeExtraViews(LinearLayout layout, int childCount, int size) {
        if (childCount > size) {
            layout.removeViews(size, childCount - size);
        }
    }

    /**
     * Pages of a new type get the next tab index, and pages of a type already seen get the current
     * one. Example: types A,A,B,B,B map to tabs 0,0,1,1,1.
     */
    private void buildTabInfos() {
        tabInfos.clear();
        int curIndicator = -1;
        for (int i = 0; i < panelBeans.size(); i++) {
            int emojiType = panelBeans.get(i).getEmojiType();
            if (containsEmojiType(false, emojiType)) {
                tabInfos.put(i, new EmojiIndicatorInfo(emojiType, curIndicator));
            } else {
                tabInfos.put(i, new EmojiIndicatorInfo(emojiType, ++curIndicator));
            }
        }
    }

    /**
     * Numbers the pages within each type: the first page of a new type gets dot 0, and each later
     * page gets the previous value plus one. Example: types A,A,B,B,B map to dots 0,1,0,1,2.
     */
    private void buildDotInfos() {
        dotInfos.clear();
        int curIndicator = 0;
        for (int i = 0; i < panelBeans.size(); i++) {
            int emojiType = panelBeans.get(i).getEmojiType();
            if (containsEmojiType(true, emojiType)) {
                dotInfos.put(i, new EmojiIndicatorInfo(emojiType, ++curIndicator));
            } else {
                dotInfos.put(i, new EmojiIndicatorInfo(emojiType, 0));
                curIndicator = 0;
            }
        }
    }

    /**
     * Both rows are full width and 44dp high; the dot row is centred on a resource colour, and the
     * tab row is white and centred vertically.
     */
    private LinearLayout createIndicatorLayout(boolean dotBg) {
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) AppUtils.dipToPx(getContext().getResources(), 44.0F)
        );
        if (dotBg) {
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tweet_praise_and_comment_bg));
        } else {
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
        }
        layout.setLayoutParams(params);
        return layout;
    }

    /**
     * Dots are 6dp squares with 4dp side margins; only position 0 starts selected, so a rebuilt
     * row shows its first dot as selected.
     */
    private ImageView createDotView(int position) {
        ImageView imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(
                (int) AppUtils.dipToPx(getContext().getResources(), 6.0F),
                (int) AppUtils.dipToPx(getContext().getResources(), 6.0F)
        );
        params.leftMargin = (int) AppUtils.dipToPx(getContext().getResources(), 4.0F);
        params.rightMargin = (int) AppUtils.dipToPx(getContext().getResources(), 4.0F);
        imageView.setLayoutParams(params);
        // 第一个dot默认选中
        imageView.setImageDrawable(
                position == 0 ? ContextCompat.getDrawable(getContext(), R.drawable.indicator_selected) : ContextCompat.getDrawable(getContext(), R.drawable.indicator_normal)
        );
        return imageView;
    }

    private void refreshDots(int dotCount, int type) {
        // Records the type before rebuilding so onPageSelected can tell when the shown dots belong
        // to another type.
        dotsEmojiType = type;
        if (dotIndicatorLayout == null) {
            dotIndicatorLayout = createIndicatorLayout(true);
            dotIndicatorLayout.removeAllViews();
            fillDotLayout(dotIndicatorLayout, dotCount, type);
            addView(dotIndicatorLayout);
        } else {
            dotIndicatorLayout.removeAllViews();
            fillDotLayout(dotIndicatorLayout, dotCount, type);
        }
    }

    /**
     * Tabs are 60 by 48dp with 8dp padding; an icon is set only when the pager adapter is an
     * EmojiPanelView.EmojiPagerAdapter.
     */
    private ImageView createTabView(int position) {
        ImageView imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(
                (int) AppUtils.dipToPx(getContext().getResources(), 60.0F),
                (int) AppUtils.dipToPx(getContext().getResources(), 48.0F)
        );
        imageView.setLayoutParams(params);
        // 第一个tab默认选中
        imageView.setBackgroundColor(
                position == 0 ? ContextCompat.getColor(getContext(), R.color.tweet_text_pressed) : ContextCompat.getColor(getContext(), R.color.white)
        );
        int iconPadding = (int) AppUtils.dipToPx(getContext().getResources(), 8.0F);
        imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        //  only emoji tab
        if (pagerAdapter instanceof EmojiPanelView.EmojiPagerAdapter) {
            imageView.setImageDrawable(((EmojiPanelView.EmojiPagerAdapter) pagerAdapter).getPageIcon(position));
        }

        return imageView;
    }

    private void refreshTabs(int tabCount) {
        if (tabIndicatorLayout == null) {
            tabIndicatorLayout = createIndicatorLayout(false);
            tabIndicatorLayout.removeAllViews();
            fillTabLayout(tabIndicatorLayout, tabCount);
            addView(tabIndicatorLayout);
        } else {
            tabIndicatorLayout.removeAllViews();
            fillTabLayout(tabIndicatorLayout, tabCount);
        }
    }

    /**
     * Goes to the page of this tab's type whose dot equals the dot last selected for that type.
     * Example: type B on positions 2,3,4 with dot 2 last selected jumps to position 4. If no page
     * matches, the pager stays where it is.
     */
    private void selectPageByTab(int tab) {
        int size = tabInfos.size();
        for (int i = 0; i < size; i++) {
            EmojiIndicatorInfo info = tabInfos.get(i);
            // 通过tabIndex获取emoji type
            if (info.getIndicatorIndex() == tab) {
                //  当前页面的tab中的index
                int position = tabInfos.keyAt(i);
                EmojiIndicatorInfo dotInfo = dotInfos.get(position);
                int selectDotIndex = selectedDotByType.get(info.getEmojiType());
                if (dotInfo.getIndicatorIndex() != selectDotIndex) {
                    continue;
                }
                viewPager.setCurrentItem(position);
                return;
            }
        }
    }

    /**
     * Moves the pager to the first position whose dot index and type both match; with no match,
     * nothing happens.
     */
    private void selectPageByDot(int dot, int type) {
        int size = dotInfos.size();
        for (int i = 0; i < size; i++) {
            EmojiIndicatorInfo info = dotInfos.get(i);
            // dot index和emoji type都匹配
            if (info.getIndicatorIndex() != dot || info.getEmojiType() != type) {
                continue;
            }
            // dot indicator index 的结果
            int index = dotInfos.keyAt(i);
            viewPager.setCurrentItem(index);
            break;
        }
    }

    /**
     * dotCount must not exceed the number of dot views; the dot for position comes from dotInfos
     * and is saved as the selected dot of its type.
     */
    private void updateDots(int dotCount, int position, int type) {
        // 当前选择的dot index与position以及type匹配,匹配成功 --> 更新indicator
        for (int i = 0; i < dotCount; i++) {
            ImageView dotImgView = (ImageView) dotIndicatorLayout.getChildAt(i);
            if (dotInfos.get(position).getIndicatorIndex() == i) {
                // 对于不同的type, 选择的dot也是不一样的,需要记录每个type更新过的dot index，防止混淆
                selectedDotByType.put(type, i);
                // 设置
                dotImgView.setImageResource(R.drawable.indicator_selected);
            } else {
                // 没有选中的dot
                dotImgView.setImageResource(R.drawable.indicator_normal);
            }
        }
    }

    private void updateTabs(int position) {
        // 重新绘制tab indicator
        int childCount = tabIndicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView tabImgView = (ImageView) tabIndicatorLayout.getChildAt(i);
            if (tabInfos.get(position).getIndicatorIndex() == i) {
                tabImgView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tweet_text_pressed));
            } else {
                tabImgView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }

    /**
     * The dot row is built for page 0 before the maps are rebuilt, so it first shows the first
     * type; the tab count comes from emojiPanelView.
     */
    public void refresh() {
        if (panelBeans != null && panelBeans.size() > 0) {
            refreshDots(panelBeans.get(0).getMaxPage(), panelBeans.get(0).getEmojiType());
            buildDotInfos();
            buildTabInfos();
        }
        refreshTabs(emojiPanelView.getEmojiTypeSize());
    }

    /**
     * Returns -1 when no beans are set or pagerId is past the end of the list.
     */
    public int getEmojiTypeAt(int pagerId) {
        if (panelBeans == null || pagerId >= panelBeans.size()) {
            return -1;
        }
        return panelBeans.get(pagerId).getEmojiType();
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 子view 一共两个，一个是dot indicator layout，一个是tab indicator layout
        int childSize = getChildCount();
        // Child 0 is the dot row, added first in initViews; any other LinearLayout child is
        // handled as the tab row.
        for (int i = 0; i < childSize; i++) {
            if (!(getChildAt(i) instanceof LinearLayout)) {
                continue;
            }
            // dot indicator layout
            if (i == 0) {
                if (dotIndicatorLayout == null) {
                    continue;
                }
                // 根据page index获取emoji panel bean
                int maxPage = panelBeans.get(position).getMaxPage();
                // 获取当前的dot indicator view的总数
                int dotCount = dotIndicatorLayout.getChildCount();
                int emojiType = getEmojiTypeAt(position);
                // Dot views are rebuilt when the page count or the type differs, which also rebinds
                // their clicks to the new type.
                if (dotCount != maxPage || dotsEmojiType != emojiType) {
                    // A rebuilt row starts with dot 0 selected, and updateDots then moves the
                    // selection to this page's dot.
                    refreshDots(maxPage, emojiType);
                    updateDots(maxPage, position, emojiType);
                } else {
                    updateDots(dotCount, position, emojiType);
                }
            } else {
                if (tabIndicatorLayout == null) {
                    continue;
                }
                updateTabs(position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Throws NullPointerException when the pager or its adapter is null, so the adapter must be
     * set on the pager first; the adapter is kept for tab icons.
     */
    public HorizontalEmojiIndicators bindViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            throw new NullPointerException("viewpager my be null");
        }
        this.viewPager = viewPager;
        this.pagerAdapter = viewPager.getAdapter();
        if (this.pagerAdapter == null) {
            throw new NullPointerException("pageradapter my be null");
        }
        viewPager.addOnPageChangeListener(this);
        return this;
    }

    /**
     * A null or empty list is ignored, and the previous beans stay in place.
     */
    public HorizontalEmojiIndicators setPanelBeans(List<EmojiPanelBean> panelBeans) {
        if (panelBeans == null || panelBeans.size() <= 0) {
            return this;
        }
        this.panelBeans = panelBeans;
        return this;
    }
    // emoji Panel View
    public HorizontalEmojiIndicators setEmojiPanelView(EmojiPanelView emojiPanelView) {
        this.emojiPanelView = emojiPanelView;
        return this;
    }
}
