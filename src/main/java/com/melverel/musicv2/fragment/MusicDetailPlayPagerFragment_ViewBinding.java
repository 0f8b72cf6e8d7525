/*
 * Looks up the pager and empty cover in the inflated layout and assigns them to the fragment's
 * fields, then sets those fields back to null on unbind.
 */
package com.melverel.musicv2.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.circleimage.CircleImageView;

public class MusicDetailPlayPagerFragment_ViewBinding<T extends MusicDetailPlayPagerFragment> implements Unbinder {
  protected T target;

  public MusicDetailPlayPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup fails if a view with this id is missing or has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.emptyCover = Utils.findRequiredViewAsType(source, R.id.default_empty_cover, "field 'emptyCover'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mViewPager = null;
    target.emptyCover = null;

    this.target = null;
  }
}
