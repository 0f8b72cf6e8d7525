/*
 * Binds the indicator and pager views of MusicDownloadActivity from the given source view, and
 * clears those fields again on unbind.
 */
package com.melverel.musicv2.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.PagerSlidingIndicatorWithRedDot;

public class MusicDownloadActivity_ViewBinding<T extends MusicDownloadActivity> implements Unbinder {
  protected T target;

  public MusicDownloadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.pager_sliding_indicator, "field 'mIndicator'", PagerSlidingIndicatorWithRedDot.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
