/*
 * Butter Knife view binder for HomePersonWebActivity. Its constructor looks up each required view
 * by id and assigns it to the activity's field, and unbind clears those fields and then its own
 * target reference.
 */
package com.oblefen.androidclient.yywHome.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.yywHome.component.ScrollableLayout;
import com.oblefen.androidclient.yywHome.view.HomePersonalHeaderView;

public class HomePersonWebActivity_ViewBinding<T extends HomePersonWebActivity> implements Unbinder {
  protected T target;

  public HomePersonWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the field description goes into that error message.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStripWithRedDot.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", HomePersonalHeaderView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollableLayout.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.menu_star = Utils.findRequiredViewAsType(source, R.id.menu_star, "field 'menu_star'", TextView.class);
    target.tvNotLegendTips = Utils.findRequiredViewAsType(source, R.id.tv_not_legend_tips, "field 'tvNotLegendTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabs = null;
    target.mViewPager = null;
    target.header = null;
    target.scrollLayout = null;
    target.toolbarClose = null;
    target.menu_star = null;
    target.tvNotLegendTips = null;

    this.target = null;
  }
}
