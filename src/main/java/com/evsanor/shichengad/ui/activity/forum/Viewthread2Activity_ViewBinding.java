/*
 * Binds Viewthread2Activity to its layout and routes its taps. The constructor resolves the
 * refresh layout, the list, two reply bars and several icons and labels into the activity's
 * fields. It also registers ten clickable views: the toolbar title, favourite, share and thumb-up
 * count, the reply item, and the five items of the info reply bar. Each of them forwards to the
 * activity's one onClick, which receives the clicked view so it can tell them apart. Each
 * clickable view is also remembered here so that unbind, which may run once, can detach its
 * listener after clearing the activity's fields.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;

public class Viewthread2Activity_ViewBinding implements Unbinder {
    private Viewthread2Activity target;

    /**
     * Each field holds a view whose listener is set in the constructor, and unbind reads them all
     * to detach it. The required lookups either fill every one of them or make the constructor
     * throw.
     */
    private View titleView;
    private View replyView;
    private View infoReplyView;
    private View favView;
    private View shareView;
    private View infoShareView;
    private View infoFavView;
    private View infoDiggView;
    private View thumbUpCountView;
    private View infoTelView;

    @UiThread
    public Viewthread2Activity_ViewBinding(Viewthread2Activity target) {
        // Using the decor view as the root lets ids anywhere in the activity window resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Viewthread2Activity_ViewBinding(final Viewthread2Activity target, View source) {
        this.target = target;

        // One local is reused for each view that is both a field and a click source, so the view
        // is found once, cast for the field and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_toolbartitle, "field 'mTvToolbarTitle' and method 'onClick'");
        // castView checks the found view against TextView and throws, naming the field, if the
        // layout holds another widget type under that id.
        target.mTvToolbarTitle = Utils.castView(view, R.id.tv_toolbartitle, "field 'mTvToolbarTitle'", TextView.class);
        titleView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap on the title calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLinerReplyBar = Utils.findRequiredViewAsType(source, R.id.lay_reply_bar, "field 'mLinerReplyBar'", LinearLayout.class);
        target.mLinerReplyBarInfo = Utils.findRequiredViewAsType(source, R.id.lay_reply_bar_info, "field 'mLinerReplyBarInfo'", LinearLayout.class);
        // These two are stored without listeners, and taps on the info bar arrive through the
        // ll_info_* items registered below.
        target.mIvInfoFav = Utils.findRequiredViewAsType(source, R.id.iv_info_fav, "field 'mIvInfoFav'", ImageView.class);
        target.mTvInfoDigg = Utils.findRequiredViewAsType(source, R.id.tv_info_digg, "field 'mTvInfoDigg'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_fav, "field 'mLinerFav' and method 'onClick'");
        target.mLinerFav = Utils.castView(view, R.id.ll_fav, "field 'mLinerFav'", LinearLayout.class);
        favView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLinerShare' and method 'onClick'");
        target.mLinerShare = Utils.castView(view, R.id.ll_share, "field 'mLinerShare'", LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_thumbup_count, "field 'mFlThumbCount' and method 'onClick'");
        target.mFlThumbCount = Utils.castView(view, R.id.fl_thumbup_count, "field 'mFlThumbCount'", FrameLayout.class);
        thumbUpCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views only get a listener. The activity has no field for them, so only
        // this binding's fields let unbind reach them.
        view = Utils.findRequiredView(source, R.id.ll_reply2, "method 'onClick'");
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info_reply, "method 'onClick'");
        infoReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info_share, "method 'onClick'");
        infoShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info_fav, "method 'onClick'");
        infoFavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info_digg, "method 'onClick'");
        infoDiggView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info_tel, "method 'onClick'");
        infoTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Viewthread2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeat call fail at the check above, instead of calling
        // setOnClickListener on view fields that were already nulled below and throwing a
        // NullPointerException.
        this.target = null;

        target.mTvToolbarTitle = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLinerReplyBar = null;
        target.mLinerReplyBarInfo = null;
        target.mIvInfoFav = null;
        target.mTvInfoDigg = null;
        target.mLinerFav = null;
        target.mLinerShare = null;
        target.mFlThumbCount = null;

        // Detaching releases each anonymous listener, which would otherwise keep the activity
        // reachable through the captured target.
        titleView.setOnClickListener(null);
        titleView = null;
        replyView.setOnClickListener(null);
        replyView = null;
        favView.setOnClickListener(null);
        favView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        thumbUpCountView.setOnClickListener(null);
        thumbUpCountView = null;
        infoReplyView.setOnClickListener(null);
        infoReplyView = null;
        infoShareView.setOnClickListener(null);
        infoShareView = null;
        infoFavView.setOnClickListener(null);
        infoFavView = null;
        infoDiggView.setOnClickListener(null);
        infoDiggView = null;
        infoTelView.setOnClickListener(null);
        infoTelView = null;
    }
}
