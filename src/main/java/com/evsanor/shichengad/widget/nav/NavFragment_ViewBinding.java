/*
 * Binds the five NavFragment navigation buttons from a source view to the fragment's fields and
 * sends each button's clicks to the fragment's onClick. Each view is also kept here so that unbind
 * can detach its listener and clear both this object's references and the fragment's. unbind may
 * run only once.
 */
package com.evsanor.shichengad.widget.nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.shichengad.R;

public class NavFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value is how a second unbind is detected.
   */
  private NavFragment target;

  /**
   * This and the four fields below keep the bound views so unbind can remove the listeners set
   * here.
   */
  private View viewNavTweet;

  private View viewNavForum;

  private View viewNavNewthread;

  private View viewNavAd;

  private View viewNavMy;

  @UiThread
  public NavFragment_ViewBinding(final NavFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is missing
    // from the source view.
    view = Utils.findRequiredView(source, R.id.nav_item_tweet, "field 'mNavTweet' and method 'onClick'");
    // castView checks that the found view is a NavigationButton before it is stored in the
    // fragment's field.
    target.mNavTweet = Utils.castView(view, R.id.nav_item_tweet, "field 'mNavTweet'", NavigationButton.class);
    viewNavTweet = view;
    // The debouncing listener lets a quick double tap trigger the fragment's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The forum button is bound the same way as the tweet button.
    view = Utils.findRequiredView(source, R.id.nav_item_forum, "field 'mNavForum' and method 'onClick'");
    target.mNavForum = Utils.castView(view, R.id.nav_item_forum, "field 'mNavForum'", NavigationButton.class);
    viewNavForum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The new-thread button is bound the same way, with its clicks also going to onClick.
    view = Utils.findRequiredView(source, R.id.nav_item_newthread, "field 'mNavNewthread' and method 'onClick'");
    target.mNavNewthread = Utils.castView(view, R.id.nav_item_newthread, "field 'mNavNewthread'", NavigationButton.class);
    viewNavNewthread = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The ad button is bound the same way.
    view = Utils.findRequiredView(source, R.id.nav_item_ad, "field 'mNavAd' and method 'onClick'");
    target.mNavAd = Utils.castView(view, R.id.nav_item_ad, "field 'mNavAd'", NavigationButton.class);
    viewNavAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The my button is bound the same way, completing the five buttons.
    view = Utils.findRequiredView(source, R.id.nav_item_my, "field 'mNavMy' and method 'onClick'");
    target.mNavMy = Utils.castView(view, R.id.nav_item_my, "field 'mNavMy'", NavigationButton.class);
    viewNavMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFragment target = this.target;
    // Running unbind a second time throws, because target was already nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavTweet = null;
    target.mNavForum = null;
    target.mNavNewthread = null;
    target.mNavAd = null;
    target.mNavMy = null;

    // Removing the listeners drops the link from each view back to the fragment through
    // target.onClick.
    viewNavTweet.setOnClickListener(null);
    viewNavTweet = null;
    viewNavForum.setOnClickListener(null);
    viewNavForum = null;
    viewNavNewthread.setOnClickListener(null);
    viewNavNewthread = null;
    viewNavAd.setOnClickListener(null);
    viewNavAd = null;
    viewNavMy.setOnClickListener(null);
    viewNavMy = null;
  }
}
