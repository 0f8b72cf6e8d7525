/*
 * Wires the page's two cover images. The constructor finds each required view, stores it in the
 * fragment's field and routes its clicks to onCoverClick through a debouncing listener. Each view
 * is also kept here so unbind can remove its click listener as well as clear the fields. unbind
 * may run only once.
 */
package com.main.disk.music.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class MusicDetailPagerFragmentV3_ViewBinding implements Unbinder {
  private MusicDetailPagerFragmentV3 target;

  private View animateCoverView;

  private View transparentCoverView;

  public MusicDetailPagerFragmentV3_ViewBinding(final MusicDetailPagerFragmentV3 target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it is the text of the failure
    // raised when the id is missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.civ_animate_cover, "field 'animateImage' and method 'onCoverClick'");
    target.animateImage = Utils.castView(view, R.id.civ_animate_cover, "field 'animateImage'", CircleImageView.class);
    animateCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_transparent_cover, "field 'transparentCover' and method 'onCoverClick'");
    target.transparentCover = Utils.castView(view, R.id.civ_transparent_cover, "field 'transparentCover'", CircleImageView.class);
    transparentCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverClick();
      }
    });
  }

  @Override
  public void unbind() {
    MusicDetailPagerFragmentV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animateImage = null;
    target.transparentCover = null;

    // Removing the listeners stops the views from calling back into the fragment once the
    // references are dropped.
    animateCoverView.setOnClickListener(null);
    animateCoverView = null;
    transparentCoverView.setOnClickListener(null);
    transparentCoverView = null;
  }
}
