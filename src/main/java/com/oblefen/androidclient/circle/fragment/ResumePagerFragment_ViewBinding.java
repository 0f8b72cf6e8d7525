/*
 * Finds the tab strip and the pager by id and assigns them to the fragment, keeping the fragment
 * in target so that unbind can clear both views exactly once.
 */
package com.oblefen.androidclient.circle.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.PagerSlidingTabStripMix;

public class ResumePagerFragment_ViewBinding<T extends ResumePagerFragment> implements Unbinder {
  protected T target;

  public ResumePagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_tab_strip, "field 'mIndicator'", PagerSlidingTabStripMix.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_resume, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mPager = null;

    this.target = null;
  }
}
