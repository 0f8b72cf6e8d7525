/*
 * Binds the two circular cover views of a MusicDetailPagerFragmentV2 into its fields and wires
 * each one to onCoverClick through its own debouncing listener. The constructor does the binding
 * on the UI thread. unbind undoes it once: it clears the target's fields and detaches both
 * listeners. The view fields are kept only so that unbind can reach the views.
 */
package com.main.disk.music.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class MusicDetailPagerFragmentV2_ViewBinding implements Unbinder {
    private MusicDetailPagerFragmentV2 target;

    private View animateCoverView;
  private View transparentCoverView;

  @UiThread
  public MusicDetailPagerFragmentV2_ViewBinding(final MusicDetailPagerFragmentV2 target,
                                                View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.civ_animate_cover, "field 'animateImage' and method 'onCoverClick'");
    target.animateImage = Utils.castView(view, R.id.civ_animate_cover, "field 'animateImage'", CircleImageView.class);
    animateCoverView = view;
    view.setOnClickListener(new MusicDetailV2AnimateCoverClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.civ_transparent_cover, "field 'transparentCover' and method 'onCoverClick'");
    target.transparentCover = Utils.castView(view, R.id.civ_transparent_cover, "field 'transparentCover'", CircleImageView.class);
    transparentCoverView = view;
    view.setOnClickListener(new MusicDetailV2TransparentCoverClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailPagerFragmentV2 target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animateImage = null;
    target.transparentCover = null;

    animateCoverView.setOnClickListener(null);
    animateCoverView = null;
    transparentCoverView.setOnClickListener(null);
    transparentCoverView = null;
    }
}
