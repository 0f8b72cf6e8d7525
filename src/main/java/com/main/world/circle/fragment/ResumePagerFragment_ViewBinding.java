/*
 * Looks up the tab strip and pager by id and assigns them to ResumePagerFragment's fields, failing
 * when binding if either view is absent. unbind nulls both fields and throws IllegalStateException
 * if called a second time.
 */
package com.main.world.circle.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripMix;
import com.oblefen.androidclient.R;

public class ResumePagerFragment_ViewBinding implements Unbinder {
  private ResumePagerFragment target;

  public ResumePagerFragment_ViewBinding(ResumePagerFragment target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_tab_strip, "field 'mIndicator'", PagerSlidingTabStripMix.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_resume, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ResumePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unlike the list fragment's binding, there are no base bindings to release after the fields
    // are cleared.
    this.target = null;

    target.mIndicator = null;
    target.mPager = null;
  }
}
