/*
 * An emoji and text input panel for replying to a post, built from one inflated layout plus a
 * ViewPager of emoji grids. loadEmojiData() builds the emoji lists, splits each into pages of up
 * to 20, and hands the same page list to the pager adapter and the indicator strip so their
 * positions line up. A global layout listener on the activity's decor view detects the soft
 * keyboard and reports its heights through onToggle(), which the switch button then uses to size a
 * spacer and the emoji panel as it swaps between keyboard and emoji input. replyTo() slides the
 * panel up and opens the keyboard for a given post, and the send button passes that post, its
 * position and the typed text to the registered listener.
 */
package com.evsanor.shichengad.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.emoji.EmojiBean;
import com.evsanor.shichengad.bean.emoji.EmojiDataSource;
import com.evsanor.shichengad.bean.emoji.EmojiPanelBean;
import com.evsanor.shichengad.listener.PostActionListener;
import com.evsanor.shichengad.listener.ToggleListener;
import com.evsanor.shichengad.main.emoji.EmojiItem;
import com.evsanor.shichengad.main.emoji.EmojiRepository;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.EmojiTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论输入框内的表情面板
 */
public class EmojiPanelView extends LinearLayout implements ToggleListener {

    private List<EmojiDataSource> dataSources;

    /**
     * Kept because observeKeyboard() needs the host Activity; the constructors require an Activity
     * context, since initView() casts getContext() to one.
     */
    private Context context;

    private ViewPager viewPager;
    private HorizontalEmojiIndicators indicators;

    private EmojiPagerAdapter pagerAdapter;

    private EditText editText;
    private ImageView switchButton;

    /**
     * A spacer above the emoji panel: it is weighted to fill free space while the keyboard is open
     * and given a fixed height while the emoji grid is shown.
     */
    private FrameLayout nullLayout;
    private LinearLayout emojiPanel;
    private LinearLayout panelLayout;

    private TextView sendButton;

    /**
     * Set by replyTo() and read only when the send button is clicked, so a send goes with the post
     * last passed to replyTo().
     */
    private int postPosition;
    private PostBean post;

    private PostActionListener sendListener;
    private KeyboardShowingListener keyboardListener;

    /**
     * Updated only through onToggle(), which means it reflects the decor view's last detected
     * keyboard state rather than what this class asked for.
     */
    private boolean keyboardShowing;
    private boolean initialized;

    public EmojiPanelView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * With true the panel starts one parent height lower and moves to its place, sliding up; with
     * false it runs the other way, sliding down over 200 ms.
     */
    private void animatePanel(boolean positiveMoveUpOrNegativeMoveDown) {
        // 创建上下平移动画
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, positiveMoveUpOrNegativeMoveDown ? 1.0f : 0.0f, Animation.RELATIVE_TO_PARENT, positiveMoveUpOrNegativeMoveDown ? 0.0f : 1.0f);

        animation.setDuration(200);
        // 执行动画
        panelLayout.startAnimation(animation);

    }

    /**
     * Nothing happens without an edit text; otherwise the keyboard is requested at once and the
     * listener told it is showing.
     */
    private void openKeyboard() {
        if (editText != null) {
            AppUtils.focusAndShowKeyboard(editText);
            if (keyboardListener != null) {
                keyboardListener.onKeyboardShowing(true);
            }
            // After 250 ms the spacer takes the free space and the emoji panel shrinks to zero
            // height, so the keyboard replaces the emoji grid.
            new Handler().postDelayed(() -> {
                setEmojiLayoutExpanded(true);
                setEmojiPanelHeight(0);
            }, 250);
        }
    }

    private void setEmojiPanelHeight(int keyboardHeight) {
        if (emojiPanel != null) {
            LinearLayout.LayoutParams params = (LayoutParams) emojiPanel.getLayoutParams();
            params.height = keyboardHeight;
            emojiPanel.setLayoutParams(params);
        }
    }

    /**
     * keyboardHeight is 0 until onToggle() first reports an open keyboard, so collapsing before
     * that gives the spacer no height.
     */
    private void setEmojiLayoutExpanded(boolean expanded) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) nullLayout.getLayoutParams();
        if (expanded) {
            layoutParams.weight = 1f;
            layoutParams.height = 0;
            nullLayout.setLayoutParams(layoutParams);
        } else {
            layoutParams.weight = 0f;
            layoutParams.height = keyboardHeight;
            nullLayout.setLayoutParams(layoutParams);
        }
    }

    public interface KeyboardShowingListener {
        void onKeyboardShowing(boolean showing);
    }

    public final class EmojiPagerAdapter extends PagerAdapter {

        private List<EmojiPanelBean> pages;

        /**
         * The list is held, not copied, and is the same list the indicators receive in
         * bindEmojiPanels().
         */
        public EmojiPagerAdapter(List<EmojiPanelBean> beans) {
            this.pages = beans;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Falls back to a default smile drawable when the position is past the end or the page
         * holds no emoji; otherwise uses the page's first emoji as its icon.
         */
        public Drawable getPageIcon(int position) {
            if (pages == null || position >= pages.size()) {
                return ContextCompat.getDrawable(getContext(), R.mipmap.smile_default_smile);
            }
            EmojiPanelBean bean = pages.get(position);
            if (bean.getEmojiBeansPerPage() == null || bean.getEmojiBeansPerPage().size() <= 0) {
                return ContextCompat.getDrawable(getContext(), R.mipmap.smile_default_smile);
            }
            return ContextCompat.getDrawable(getContext(), bean.getEmojiBeansPerPage().get(0).getEmojiResource());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a fresh 7-column grid; the RecyclerView is both added to the container
            // and returned as the page key, which is why isViewFromObject compares identity and
            // destroyItem removes that same view.
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            EmojiAdapter emojiAdapter = new EmojiAdapter(getContext(), pages.get(position).getEmojiBeansPerPage());
            recyclerView.setAdapter(emojiAdapter);
            container.addView(recyclerView);
            return recyclerView;
        }
    }


    /**
     * Every page ends with one extra cell for the delete key after its emoji.
     */
    public final class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

        private List<EmojiBean> emojis;//最多 7*3 = 21

        private Context context;

        /**
         * Matches the outer PAGE_SIZE, so a full page of 20 emoji plus delete fills 21 cells,
         * exactly three rows of seven.
         */
        private static final int PAGE_SIZE = 20;

        public EmojiAdapter(Context context, List<EmojiBean> emojis) {
            this.context = context;
            this.emojis = emojis;
        }

        @Override
        public int getItemCount() {
            if (emojis == null) {
                return 0;
            }
            // Example: a last page of 5 emoji yields 6 cells, with the delete key at position 5; a
            // null list yields no cells at all.
            return emojis.size() > PAGE_SIZE ? PAGE_SIZE + 1 : emojis.size() + 1;
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
            // The delete cell sits at index emojis.size(); it sends a delete key down event to the
            // edit text, which removes the character before the cursor as a hardware backspace
            // would.
            if (position == emojis.size()) {
                holder.emojiImage.setImageResource(R.drawable.emoji_delete_drawable);
                holder.itemView.setOnClickListener(view -> {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                });
            } else {
                holder.emojiImage.setImageResource(emojis.get(position).getEmojiResource());
                holder.itemView.setOnClickListener(view -> {
                    insertEmoji(emojis.get(position).getEmojiName());
                });
            }
        }

        @NonNull
        @Override
        public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_emoji, parent, false));
        }
    }

    private final class EmojiViewHolder extends RecyclerView.ViewHolder {

        ImageView emojiImage;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiImage = itemView.findViewById(R.id.img_emoji);
        }
    }


    private void hideKeyboard() {
        AppUtils.clearFocusAndHideKeyboard(editText);
        if (keyboardListener != null) {
            keyboardListener.onKeyboardShowing(false);
        }
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tweet_comment_panel, this, false);
        editText = view.findViewById(R.id.edit_text);
        // Returning true consumes the touch, so the edit text's own touch handling does not run
        // and openKeyboard() supplies focus and the keyboard instead.
        editText.setOnTouchListener((v, event) -> {
            openKeyboard();
            return true;
        });
        switchButton = view.findViewById(R.id.img_switch);
        switchButton.setVisibility(View.GONE);
        // Keyboard open: the spacer is fixed, the keyboard hidden, and the emoji panel given the
        // height the keyboard covered, so the grid takes its place. Keyboard closed: the keyboard
        // is reopened.
        switchButton.setOnClickListener((v) -> {
            if (keyboardShowing) {
                switchButton.setImageResource(R.drawable.input_keyboard_drawable);
                setEmojiLayoutExpanded(false);
                hideKeyboard();
                setEmojiPanelHeight(emojiHeight);
            } else {
                switchButton.setImageResource(R.drawable.input_smile_drawable);
                openKeyboard();
            }
        });

        nullLayout = view.findViewById(R.id.layout_null);
        emojiPanel = view.findViewById(R.id.layout_emoji_panel);
        panelLayout = view.findViewById(R.id.layout_panel);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        indicators = view.findViewById(R.id.emoji_indicators);

        sendButton = view.findViewById(R.id.tv_send);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    sendListener.onItemAction(postPosition, post, editText.getText().toString());
                }
            }
        });
        // Must be registered before the first keyboard change, since onToggle() is the only source
        // for emojiHeight and keyboardHeight.
        observeKeyboard((Activity) getContext(), this);
        addView(view);
        initialized = true;
    }


    /**
     * Inserts at the selection start, so emoji land at the cursor rather than at the end of the
     * text.
     */
    private void insertEmoji(String emoji) {
        int position = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        //在光标所在处插入emoji表情，前面加一个空格
        CharSequence builder = EmojiTextUtils.buildEmojiSpan(editText, " " + emoji, EmojiTextUtils.SpanType.EMOJI);
        editable.insert(position, builder);
    }


    @SuppressLint("CheckResult")
    private void bindEmojiPanels(List<EmojiDataSource> dataSources) {
        List<EmojiPanelBean> beans = buildPanelBeans(dataSources);
        pagerAdapter = new EmojiPagerAdapter(beans);
        viewPager.setAdapter(pagerAdapter);
        indicators.bindViewPager(viewPager)
                .setEmojiPanelView(this)
                .setPanelBeans(beans)
                .refresh();
        initialized = true;
    }


    private List<EmojiPanelBean> buildPanelBeans(List<EmojiDataSource> emojiList) {
        List<EmojiPanelBean> panelBeans = new ArrayList<>();
        for (int i = 0; i < emojiList.size(); i++) {
            List<EmojiPanelBean> panelBean = buildPages(emojiList.get(i).getEmojiList(), emojiList.get(i).getEmojiType());
            if (panelBean != null) {
                panelBeans.addAll(panelBean);
            }
        }
        return panelBeans;
    }


    /**
     * Copies items from startPosition up to but not including endPosition into a new list.
     */
    private List<EmojiBean> subListEmojis(List<EmojiBean> emojiBeans, int startPosition, int endPosition) {
        List<EmojiBean> emojiBeansPerPage = new ArrayList<>();
        for (int i = startPosition; i < endPosition; i++) {
            emojiBeansPerPage.add(emojiBeans.get(i));
        }
        return emojiBeansPerPage;
    }

    private static final int PAGE_SIZE = 20;

    /**
     * Rounds up. Example: 45 emoji give 45 / 20 = 2 full pages plus a remainder of 5, so 3 pages;
     * an empty list gives 0.
     */
    private int pageCount(List<EmojiBean> emojiBeans) {
        int size = emojiBeans.size();
        int count = size / PAGE_SIZE;
        if (size % PAGE_SIZE != 0) {
            return ++count;
        }
        return count;
    }


    /**
     * A null list yields null, which buildPanelBeans() skips; every page records its source's type
     * and that source's total page count.
     */
    private List<EmojiPanelBean> buildPages(List<EmojiBean> emojiList, int emojiType) {
        if (emojiList == null) {
            return null;
        }

        List<EmojiPanelBean> emojiPanelBeans = new ArrayList<>(emojiList.size());
        int size = emojiList.size();
        int maxPage = pageCount(emojiList);
        // Example with 45 emoji: the pages cover 0 to 20 and 20 to 40, then the last page's end of
        // 60 is clipped to 45, leaving 5 emoji.
        for (int i = 0; i < maxPage; i++) {
            int startPos = i * PAGE_SIZE;
            int endPos = startPos + PAGE_SIZE;
            EmojiPanelBean panelBean = new EmojiPanelBean();
            panelBean.setEmojiType(emojiType);
            panelBean.setMaxPage(maxPage);
            if (endPos < size) {
                panelBean.setEmojiBeansPerPage(subListEmojis(emojiList, startPos, endPos));
            } else {
                panelBean.setEmojiBeansPerPage(subListEmojis(emojiList, startPos, size));
            }
            emojiPanelBeans.add(panelBean);
        }

        return emojiPanelBeans;
    }


    public void replyTo(int position, PostBean bean) {
        this.post = bean;
        this.postPosition = position;
        // A panel already built is shown and slid up; the hint then names the post author, or is
        // cleared when there is no post.
        if (initialized) {
            if (panelLayout != null) {
                panelLayout.setVisibility(VISIBLE);
            }
            animatePanel(true);
        } else {
            initView();
        }
        if (post != null) {
            editText.setHint("回复" + post.getAuthor());
        } else {
            editText.setHint("");
        }
        openKeyboard();
    }

    private int keyboardHeight;

    /**
     * Only an opening keyboard updates the heights; a closing one keeps the last measured values
     * for the switch button to use.
     */
    @Override
    public void onToggle(boolean open, int height1, int height2) {
        keyboardShowing = open;
        if (open) {
            emojiHeight = height1;
            keyboardHeight = height2;
        }
    }

    /**
     * The decor view's keyboard state at the previous layout pass, so onToggle() fires only on a
     * change.
     */
    boolean keyboardWasShowing = false;

    /**
     * The height the open keyboard covered, reused to size the emoji panel in its place.
     */
    public int emojiHeight;

    public void observeKeyboard(Activity view, ToggleListener listener) {
        final View decorView = view.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.bottom - rect.top;
            int height = decorView.getHeight();
            int needHeight = height - visibleHeight;
            // Treated as open when less than 80% of the decor height is visible. Example: decor
            // 2000 px, visible 1200 px gives 0.6, so open; the first height is 800 px and the
            // second is 1200 px minus 48 dp.
            boolean keyboardShowing = (double) visibleHeight / height < 0.8;
            if (keyboardShowing != keyboardWasShowing) {
                listener.onToggle(keyboardShowing, needHeight, visibleHeight - (int) AppUtils.dipToPx(48.0F));
            }
            keyboardWasShowing = keyboardShowing;
        });
    }


    /**
     * Counts emoji types, not pages; it stays 0 until loadEmojiData() has run.
     */
    public int getEmojiTypeSize() {
        return dataSources == null ? 0 : dataSources.size();
    }

    private List<EmojiDataSource> buildEmojiSources() {
        List<EmojiDataSource> emojiDataSources = new ArrayList<>();

        // Builds exactly two sources, tagged type 0 and type 1, each filled from EmojiRepository.
        for (int j = 0; j < 2; j++) {
            EmojiDataSource source = new EmojiDataSource();
            List<EmojiBean> emojiBeans = new ArrayList<>();
            if (j == 0) {
                List<EmojiItem> items = EmojiRepository.getEmojis(0);
                for (int i = 0; i < items.size(); i++) {
                    EmojiBean bean = new EmojiBean();
                    bean.setEmojiName(items.get(i).getName());
                    bean.setEmojiResource(items.get(i).getResource());
                    emojiBeans.add(bean);
                }
                source.setEmojiType(j);
            } else {
                List<EmojiItem> items = EmojiRepository.getEmojis(0);
                for (int i = 0; i < items.size(); i++) {
                    EmojiBean bean = new EmojiBean();
                    bean.setEmojiName(items.get(i).getName());
                    bean.setEmojiResource(items.get(i).getResource());
                    emojiBeans.add(bean);
                }
                source.setEmojiType(j);
            }
            source.setEmojiList(emojiBeans);
            emojiDataSources.add(source);
        }
        return emojiDataSources;
    }

    public void clearInput() {
        editText.setText("");
    }

    /**
     * After the slide-down starts, getAnimation() returns that same animation, so the listener
     * hides the panel only once it has moved out of view; the switch icon goes back to the smile.
     */
    public void hidePanel() {
        hideKeyboard();
        animatePanel(false);
        if (panelLayout != null) {
            panelLayout.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    panelLayout.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        switchButton.setImageResource(R.drawable.input_smile_drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch above the bottom 254 dp of the screen height closes a visible panel, and the
        // event still goes on to the normal handling.
        if (event.getY() < AppUtils.getScreenHeight() - AppUtils.dipToPx(254.0F) && isPanelVisible()) {
            hidePanel();
        }
        return super.onTouchEvent(event);
    }

    public boolean isPanelVisible() {
        return panelLayout != null && panelLayout.getVisibility() == VISIBLE;
    }


    /**
     * Must be called before the pager shows any emoji; until then it has no adapter.
     */
    public void loadEmojiData() {
        List<EmojiDataSource> sources = buildEmojiSources();
        if (sources != null && sources.size() > 0) {
            dataSources = sources;
            bindEmojiPanels(sources);
        }
    }

    public void setOnCommentSendBtnClickListener(PostActionListener listener) {
        sendListener = listener;
    }

    public void setOnKeyboardShowingListener(KeyboardShowingListener keyboardShowingListener) {
        keyboardListener = keyboardShowingListener;
    }
}
