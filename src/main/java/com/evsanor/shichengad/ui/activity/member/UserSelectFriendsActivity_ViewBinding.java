/*
 * Binds eleven views from a UserSelectFriendsActivity layout into the activity's fields, and
 * clears them again. The constructor looks up each id under a root view and casts it to the
 * field's type. unbind must run once, after binding; it nulls every field so the activity stops
 * holding the views.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.EmptyLayout;
import com.evsanor.shichengad.widget.IndexView;

public class UserSelectFriendsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private UserSelectFriendsActivity target;

  @UiThread
  public UserSelectFriendsActivity_ViewBinding(UserSelectFriendsActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found. The
    // window must already have its content set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSelectFriendsActivity_ViewBinding(UserSelectFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not of the given class. A layout that drops one of these ids therefore fails here,
    // at construction, not later.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searcher_friends, "field 'mSearchView'", SearchView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_mag_icon, "field 'mSearchIcon'", ImageView.class);
    target.mLayoutEditFrame = Utils.findRequiredViewAsType(source, R.id.search_edit_frame, "field 'mLayoutEditFrame'", LinearLayout.class);
    target.mFragmentRecyclerFriendsIcon = Utils.findRequiredViewAsType(source, R.id.fragment_recycler_friends_icon, "field 'mFragmentRecyclerFriendsIcon'", FrameLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.recycler_friends_icon, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mSelectContainer = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'mSelectContainer'", LinearLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mRecyclerFriends = Utils.findRequiredViewAsType(source, R.id.recycler_friends, "field 'mRecyclerFriends'", RecyclerView.class);
    target.mTvIndexShow = Utils.findRequiredViewAsType(source, R.id.tv_index_show, "field 'mTvIndexShow'", TextView.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.lay_index, "field 'mIndex'", IndexView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectFriendsActivity target = this.target;
    // A second call throws instead of passing quietly, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mSearchIcon = null;
    target.mLayoutEditFrame = null;
    target.mFragmentRecyclerFriendsIcon = null;
    target.mHorizontalScrollView = null;
    target.mSelectContainer = null;
    target.mTvLabel = null;
    target.mRecyclerFriends = null;
    target.mTvIndexShow = null;
    target.mIndex = null;
    target.mEmptyLayout = null;
  }
}
