/*
 * Connects a TweetFragment to its inflated view tree. The constructor looks up the comment panel
 * and the publish button by id, stores the panel in the fragment, and sends debounced button
 * clicks to the fragment's onClick. unbind undoes this once.
 */
package com.evsanor.shichengad.ui.fragment.nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.widget.EmojiPanelView;

public class TweetFragment_ViewBinding implements Unbinder {
  private TweetFragment fragment;

  private View publishButton;

  @UiThread
  public TweetFragment_ViewBinding(final TweetFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTweetCommentView = Utils.findRequiredViewAsType(source, R.id.tweet_comment_view, "field 'mTweetCommentView'", EmojiPanelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.floatbtn_publish, "method 'onClick'");
    publishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TweetFragment fragment = this.fragment;
    // The fragment reference is nulled on the first unbind, so a second call fails here instead of
    // clearing views twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mTweetCommentView = null;

    publishButton.setOnClickListener(null);
    publishButton = null;
  }
}
