/*
 * Binds the two cover views of MusicDetailPagerFragmentV3 into its fields and routes a click on
 * either one to onCoverClick. The views are kept so that unbind can remove their listeners.
 */
package com.melverel.musicv2.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.circleimage.CircleImageView;

public class MusicDetailPagerFragmentV3_ViewBinding<T extends MusicDetailPagerFragmentV3> implements Unbinder {
  protected T target;

  private View view2131627381;

  private View view2131627380;

  /**
   * findRequiredView throws if an id is absent from source, and castView checks that the view is a
   * CircleImageView. The debouncing listener drops rapid repeat clicks.
   */
  public MusicDetailPagerFragmentV3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_animate_cover, "field 'animateImage' and method 'onCoverClick'");
    target.animateImage = Utils.castView(view, R.id.civ_animate_cover, "field 'animateImage'", CircleImageView.class);
    view2131627381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCoverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_transparent_cover, "field 'transparentCover' and method 'onCoverClick'");
    target.transparentCover = Utils.castView(view, R.id.civ_transparent_cover, "field 'transparentCover'", CircleImageView.class);
    view2131627380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCoverClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.animateImage = null;
    target.transparentCover = null;

    view2131627381.setOnClickListener(null);
    view2131627381 = null;
    view2131627380.setOnClickListener(null);
    view2131627380 = null;

    this.target = null;
  }
}
