/*
 * Connects a MyFragment to the views of its inflated layout. The constructor finds each required
 * view by id, stores it in a field on the fragment, and sends clicks from fifteen views to the
 * fragment's single onClick(View). This class also keeps its own references to those clickable
 * views, because unbind() must detach their listeners after it clears the fragment's fields. The
 * constructor runs once, on the UI thread, before the fragment reads any bound field. unbind()
 * works once; a second call throws.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind(); null means the bindings are already cleared, which is
     * what unbind() checks.
     */
    private MyFragment target;

    /**
     * One field per view that gets a click listener, including rows the fragment keeps no field
     * for. unbind() needs these references to remove the listeners, since for those rows nothing
     * else in this class or the fragment points at the view.
     */
    private View viewLogoSetting;
    private View viewAvatar;
    private View viewUsername;
    private View viewEditAvatar;
    private View viewThreads;
    private View viewPosts;
    private View viewFavorite;
    private View viewMessage;
    private View viewMyThreads;
    private View viewFriend;
    private View viewMyBind;
    private View viewShouze;
    private View viewAdvert;
    private View viewContactUs;
    private View viewLogin;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast. The same object is therefore stored on the fragment, kept here for unbind(), and
        // given the listener.
        View view = Utils.findRequiredView(source, R.id.iv_logo_setting, "field 'mIvLogoSetting' and method 'onClick'");
        target.mIvLogoSetting = Utils.castView(view, R.id.iv_logo_setting, "field 'mIvLogoSetting'", ImageView.class);
        viewLogoSetting = view;
        // DebouncingOnClickListener passes a click to doClick only while its shared enabled flag
        // is set. A second tap that lands before the main thread re-enables the flag is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener calls the same target.onClick, so the fragment must tell the views
                // apart by v.getId(). The listener captures the constructor's target parameter
                // rather than this.target, so it keeps calling the fragment until unbind() removes
                // it.
                target.onClick(v);
            }
        });
        // Bound as a field only; no listener is registered for this view.
        target.mRlShowInfo = Utils.findRequiredViewAsType(source, R.id.rl_show_my_info, "field 'mRlShowInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onClick'");
        target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_username, "field 'mTvUsername' and method 'onClick'");
        target.mTvUsername = Utils.castView(view, R.id.tv_username, "field 'mTvUsername'", TextView.class);
        viewUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupname, "field 'mTvGroupName'", TextView.class);
        target.mTvAdminGroup = Utils.findRequiredViewAsType(source, R.id.tv_admingroup, "field 'mTvAdminGroup'", TextView.class);
        target.mTvThreads = Utils.findRequiredViewAsType(source, R.id.tv_threads, "field 'mTvThreads'", TextView.class);
        target.mTvPosts = Utils.findRequiredViewAsType(source, R.id.tv_posts, "field 'mTvPosts'", TextView.class);
        target.mTvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'mTvFavorite'", TextView.class);
        target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", TextView.class);
        target.mMesView = Utils.findRequiredViewAsType(source, R.id.user_info_notice_message, "field 'mMesView'", TextView.class);
        target.mLinerLogined1 = Utils.findRequiredViewAsType(source, R.id.logined_1, "field 'mLinerLogined1'", LinearLayout.class);
        target.mLinerUnLogin1 = Utils.findRequiredViewAsType(source, R.id.un_login_1, "field 'mLinerUnLogin1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_edit_avatar, "field 'mTvEditAvatar' and method 'onClick'");
        target.mTvEditAvatar = Utils.castView(view, R.id.tv_edit_avatar, "field 'mTvEditAvatar'", TextView.class);
        viewEditAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last view bound as a field; it also gets no listener.
        target.mLLGADBanner = Utils.findRequiredViewAsType(source, R.id.ll_gad_banner, "field 'mLLGADBanner'", LinearLayout.class);
        // From here on, views are click targets only. The description names just the method,
        // nothing is assigned on the fragment, and the field kept here is the only stored
        // reference to each view.
        view = Utils.findRequiredView(source, R.id.ly_threads, "method 'onClick'");
        viewThreads = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_posts, "method 'onClick'");
        viewPosts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_favorite, "method 'onClick'");
        viewFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same click-only pattern as the rows above; the id prefix differs but the handling is
        // identical.
        view = Utils.findRequiredView(source, R.id.rl_message, "method 'onClick'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_threads, "method 'onClick'");
        viewMyThreads = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_friend, "method 'onClick'");
        viewFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_bind, "method 'onClick'");
        viewMyBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shouze, "method 'onClick'");
        viewShouze = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_advert, "method 'onClick'");
        viewAdvert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_contactus, "method 'onClick'");
        viewContactUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last click target; any new one needs a field above, a registration here and a matching
        // pair in unbind().
        view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClick'");
        viewLogin = view;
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
        // The target is read into a local and the field is nulled before any other work. This
        // makes a second call hit the check and throw instead of clearing views twice.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same seventeen fragment fields the constructor set, so the fragment holds no
        // views of a layout that is being torn down. A field added to the constructor needs a
        // matching null here, or it keeps the old view alive.
        target.mRefreshLayout = null;
        target.mIvLogoSetting = null;
        target.mRlShowInfo = null;
        target.mAvatar = null;
        target.mTvUsername = null;
        target.mTvCredit = null;
        target.mTvGroupName = null;
        target.mTvAdminGroup = null;
        target.mTvThreads = null;
        target.mTvPosts = null;
        target.mTvFavorite = null;
        target.mTvFriend = null;
        target.mMesView = null;
        target.mLinerLogined1 = null;
        target.mLinerUnLogin1 = null;
        target.mTvEditAvatar = null;
        target.mLLGADBanner = null;

        // Removing each listener drops the anonymous class that holds the fragment, and then the
        // view reference here is cleared. Each pair matches one registration in the constructor;
        // skipping one would let clicks on a detached view still reach onClick.
        viewLogoSetting.setOnClickListener(null);
        viewLogoSetting = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewUsername.setOnClickListener(null);
        viewUsername = null;
        viewEditAvatar.setOnClickListener(null);
        viewEditAvatar = null;
        viewThreads.setOnClickListener(null);
        viewThreads = null;
        viewPosts.setOnClickListener(null);
        viewPosts = null;
        viewFavorite.setOnClickListener(null);
        viewFavorite = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewMyThreads.setOnClickListener(null);
        viewMyThreads = null;
        viewFriend.setOnClickListener(null);
        viewFriend = null;
        viewMyBind.setOnClickListener(null);
        viewMyBind = null;
        viewShouze.setOnClickListener(null);
        viewShouze = null;
        viewAdvert.setOnClickListener(null);
        viewAdvert = null;
        viewContactUs.setOnClickListener(null);
        viewContactUs = null;
        // Last pair; after this neither this class nor the fragment refers to any bound view.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
