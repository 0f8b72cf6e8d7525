/*
 * Connects YYWHomeMainFragment to the views of its inflated layout. The constructor looks up each
 * bound id in the source view, casts it to the field's type and stores it on the fragment. It also
 * gives five of those views a debouncing click listener that calls the matching fragment method.
 * unbind reverses this by clearing the fragment's fields and detaching the listeners, and it can
 * run only once.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.common.view.RedCircleView;
import com.oblefen.androidclient.R;

public class YYWHomeMainFragment_ViewBinding implements Unbinder {
  private YYWHomeMainFragment target;

  /**
   * The five clickable views are kept here so unbind can still detach their listeners after the
   * fragment's own fields have been cleared.
   */
  private View viewTitleBar;

  private View viewSearchItem;

  private View viewNotifyItem;

  private View viewMenuMore;

  private View viewCloudResume;

  /**
   * Every lookup uses a required variant, so a missing id or a view of the wrong type fails here
   * with the quoted field description instead of leaving a field null.
   */
  @UiThread
  public YYWHomeMainFragment_ViewBinding(final YYWHomeMainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_title_bar, "field 'fl_title_bar' and method 'onClickToolbar'");
    target.fl_title_bar = view;
    viewTitleBar = view;
    view.setOnClickListener(new YYWHomeMainToolbarClick(this, target));
    target.mNotifyRed = Utils.findRequiredViewAsType(source, R.id.notify_red, "field 'mNotifyRed'", RedCircleView.class);
    view = Utils.findRequiredView(source, R.id.notify_item, "field 'mNotifyItem' and method 'onClickMenuNotify'");
    target.mNotifyItem = Utils.castView(view, R.id.notify_item, "field 'mNotifyItem'", ImageView.class);
    viewNotifyItem = view;
    view.setOnClickListener(new YYWHomeMainNotifyClick(this, target));
    view = Utils.findRequiredView(source, R.id.search_item, "field 'mSearchItem' and method 'onClickSearch'");
    target.mSearchItem = Utils.castView(view, R.id.search_item, "field 'mSearchItem'", ImageView.class);
    viewSearchItem = view;
    view.setOnClickListener(new YYWHomeMainSearchClick(this, target));
    view = Utils.findRequiredView(source, R.id.cloud_resume, "field 'tvCloudresume' and method 'onClickCloudResume'");
    target.tvCloudresume = Utils.castView(view, R.id.cloud_resume, "field 'tvCloudresume'", TextView.class);
    viewCloudResume = view;
    view.setOnClickListener(new YYWHomeMainCloudResumeClick(this, target));
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStripWithRedDot.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.floating_action_button = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floating_action_button'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.more_item, "field 'menuMore' and method 'onClickMenuMore'");
    target.menuMore = view;
    viewMenuMore = view;
    view.setOnClickListener(new YYWHomeMainMoreClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    YYWHomeMainFragment target = this.target;
    // target also acts as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_title_bar = null;
    target.mNotifyRed = null;
    target.mNotifyItem = null;
    target.mSearchItem = null;
    target.tvCloudresume = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.floating_action_button = null;
    target.menuMore = null;

    // Removing the listeners drops each view's reference to the click objects, which hold this
    // binding and the fragment.
    viewTitleBar.setOnClickListener(null);
    viewTitleBar = null;
    viewNotifyItem.setOnClickListener(null);
    viewNotifyItem = null;
    viewSearchItem.setOnClickListener(null);
    viewSearchItem = null;
    viewCloudResume.setOnClickListener(null);
    viewCloudResume = null;
    viewMenuMore.setOnClickListener(null);
    viewMenuMore = null;
  }
}
