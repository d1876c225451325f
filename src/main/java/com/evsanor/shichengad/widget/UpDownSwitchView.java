/*
 * Rotates hot search keywords in a TextSwitcher and marks hot ones with an icon after the text.
 * startAutoScroll shows the first keyword and schedules a Timer whose task runs on a background
 * thread and only posts MSG_SWITCH to the Handler, so view changes stay on the thread that built
 * the view. Each switch shuffles the keyword list in place and puts its first title in the current
 * view. stopScroll cancels and drops the timer and task, and a later start builds new ones, since
 * a cancelled Timer cannot be scheduled again.
 */
package com.evsanor.shichengad.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.HotKeywordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 上下滚动切换View
 */
public class UpDownSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int MSG_SWITCH = 1;

    private static final int SWITCH_INTERVAL_MS = 4000;

    private Drawable hotIcon;
    /**
     * Created eagerly; stopScroll sets it to null and both start methods make a new one when
     * needed.
     */
    private Timer timer = new Timer();

    private ArrayList<HotKeywordBean> keywords = new ArrayList<>();

    private int index = 0;

    private boolean running = false;

    private int textSizeRes = R.dimen.dimenPx36;

    private int colorRes = R.color.color_black_40;

    /**
     * Not scheduled until a start method runs; a TimerTask can be scheduled only once, which is
     * why startScroll always makes a fresh one.
     */
    private TimerTask scrollTask = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = MSG_SWITCH;
            handler.sendMessage(message);
        }
    };

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH:
                    // setCurrentText changes the showing view without the in and out animations.
                    // The icon is taken from keyword 0 after the shuffle, so icon and title stay
                    // matched.
                    if (keywords != null && keywords.size() > 0) {
                        Collections.shuffle(keywords);
                        TextView current = (TextView) getCurrentView();
                        if (current != null) {
                            applyHotStyle(current, 0);
                        }
                        setCurrentText(keywords.get(0).getTitle());
                    }
                    break;
            }
        }

    };

    public UpDownSwitchView(Context context) {
        super(context);
        init();
    }

    public UpDownSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInAnimation(getContext(),R.anim.vertical_in);
        setOutAnimation(getContext(),R.anim.vertical_out);
        hotIcon = getResources().getDrawable(R.mipmap.hot_line);
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // once here.
        hotIcon.setBounds(0, 3, 63, 39);
    }

    private void applyHotStyle(TextView tv, int index) {
        HotKeywordBean bean = keywords.get(index);
        if (bean.isHot()) {
           tv.setCompoundDrawables(null,null, hotIcon,null);
        } else {
           tv.setCompoundDrawables(null,null, null,null);
        }
    }

    private void showNextKeyword() {

        // With one keyword or none there is nothing to rotate, so the timer is stopped.
        if (keywords.size() <= 1) {
            stopScroll();
            return;
        }

        index++;
        TextView textView = (TextView)getNextView();
        if (textView != null) {

            applyHotStyle(textView, index);
            textView.setText(keywords.get(index).getTitle());

            // showNext plays the in and out animations set in init.
            showNext();
            textView.setContentDescription(getContext().getResources().getString(
                R.string.accessibility_button_index_search, textView.getText()));
        }
    }

    public void stopScroll() {
        if (running) {
            running = false;
        }
        // Each field is checked before cancelling, so repeated calls do nothing further.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }

    public void startScroll() {
        if (running) return;

        if (timer != null)
            timer.cancel();
        timer = new Timer();
        scrollTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = MSG_SWITCH;
                handler.sendMessage(message);
            }
        };

        // The first switch comes after 2 seconds, then one every 4 seconds at a fixed rate.
        timer.scheduleAtFixedRate(scrollTask, 2*1000L,SWITCH_INTERVAL_MS);
        running = true;
    }

    public String getCurrentKeyWord() {
        // Returns an empty string when no keywords are set.
        if (keywords.isEmpty()) return "";
        return keywords.get(index).getKeyword();
    }

    public String getCurrentUrl() {
        if (keywords.isEmpty())
            return "";
        return keywords.get(index).getUrl();
    }

    public void startAutoScroll() {

        if (keywords.isEmpty() || running)
            return;

        // ViewSwitcher holds at most two children, and setFactory adds two through makeView, so
        // the old ones are removed first to allow a restart.
        removeAllViews();
        setFactory(this);
        setCurrentText(keywords.get(0).getTitle());

        // Reuses the timer and task when they still exist; after stopScroll both are null and new
        // ones are made.
        if (timer == null)
            timer = new Timer();

        if (scrollTask == null) {
            scrollTask = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = MSG_SWITCH;
                    handler.sendMessage(message);
                }
            };
        }

        timer.scheduleAtFixedRate(scrollTask, 2*1000L,SWITCH_INTERVAL_MS);
        running = true;
    }

    @Override
    public View makeView() {
        // 创建新View
        TextView t = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.up_down_switch_textview,this,false);
        t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(textSizeRes));
        t.setTextColor(getResources().getColor(colorRes));
        // Reads keyword 0, so makeView needs a non-empty list, which startAutoScroll checks before
        // setFactory. Text size and colour apply only to views made here, so set them before
        // startAutoScroll.
        applyHotStyle(t, 0);
        return t;
    }

    public void setScrollList(ArrayList<HotKeywordBean> keywords) {
        if (keywords == null) return;
        // Keeps the caller's list, not a copy, so each shuffle reorders the caller's list too;
        // null is ignored and the previous list is kept.
        this.keywords = keywords;
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setTextColor(int colorRes) {
        this.colorRes = colorRes;
    }

    public void setTextSize(int size) {
        this.textSizeRes = size;
    }
}
