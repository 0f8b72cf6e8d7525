/*
 * Connects LifeSearchActivity's search box, tab strip and result pager to their layout views by
 * id; a missing view or one of the wrong type fails at once. unbind sets those three fields back
 * to null.
 */
package com.main.life.lifetime.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.NewSearchView;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class LifeSearchActivity_ViewBinding implements Unbinder {
  private LifeSearchActivity target;

  @UiThread
  public LifeSearchActivity_ViewBinding(LifeSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.absFindJobSearch_view, "field 'searchView'", NewSearchView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mIndicator'", PagerSlidingTabStripWithRedDot.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager_result, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeSearchActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference before it nulls
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.mIndicator = null;
    target.mPager = null;
  }
}
