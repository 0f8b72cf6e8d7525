/*
 * Binds the views of HomePersionWebActivity's layout to the activity's injected fields, and clears
 * those fields again, using ButterKnife's finder.
 */
package com.oblefen.androidclient.yywHome.activity;

import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.yywHome.component.ScrollableLayout;
import com.oblefen.androidclient.yywHome.view.HomePersonalHeaderView;

public class HomePersionWebActivity$$ViewInjector
{
  /**
   * Looks up each view by id in the given source through the finder and casts it to the field's
   * type. findRequiredView takes the field name for its error report, so a layout that lacks any
   * of the six ids fails here instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder paramFinder, final HomePersionWebActivity paramHomePersionWebActivity, Object paramObject)
  {
    paramHomePersionWebActivity.mTabs = ((PagerSlidingTabStripWithRedDot)paramFinder.findRequiredView(paramObject, R.id.tabs, "field 'mTabs'"));
    paramHomePersionWebActivity.mViewPager = ((ViewPager)paramFinder.findRequiredView(paramObject, R.id.view_pager, "field 'mViewPager'"));
    paramHomePersionWebActivity.header = ((HomePersonalHeaderView)paramFinder.findRequiredView(paramObject, R.id.header, "field 'header'"));
    paramHomePersionWebActivity.scrollLayout = ((ScrollableLayout)paramFinder.findRequiredView(paramObject, R.id.scroll_layout, "field 'scrollLayout'"));
    paramHomePersionWebActivity.toolbarClose = ((TextView)paramFinder.findRequiredView(paramObject, R.id.toolbar_close, "field 'toolbarClose'"));
    paramHomePersionWebActivity.menu_star = ((TextView)paramFinder.findRequiredView(paramObject, R.id.menu_star, "field 'menu_star'"));
  }

  /**
   * Sets the same six fields back to null, so the activity no longer holds references to its
   * views.
   */
  public static void reset(HomePersionWebActivity paramHomePersionWebActivity)
  {
    paramHomePersionWebActivity.mTabs = null;
    paramHomePersionWebActivity.mViewPager = null;
    paramHomePersionWebActivity.header = null;
    paramHomePersionWebActivity.scrollLayout = null;
    paramHomePersionWebActivity.toolbarClose = null;
    paramHomePersionWebActivity.menu_star = null;
  }
}
