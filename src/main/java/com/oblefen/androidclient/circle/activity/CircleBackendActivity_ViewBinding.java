/*
 * Butter Knife binding for CircleBackendActivity: the constructor looks up the view pager and tab
 * strip in the inflated view, assigns them to the activity's fields, and fails if either is
 * missing. unbind clears both fields and the stored target.
 */
package com.oblefen.androidclient.circle.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStripWithRedDot;

public class CircleBackendActivity_ViewBinding<T extends CircleBackendActivity> implements Unbinder {
  protected T target;

  public CircleBackendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.indicator_tab_strip, "field 'mTab'", PagerSlidingTabStripWithRedDot.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTab = null;

    this.target = null;
  }
}
