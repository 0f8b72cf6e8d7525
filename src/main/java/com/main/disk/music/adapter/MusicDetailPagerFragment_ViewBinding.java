/*
 * Binds the single cover ImageView of a MusicDetailPagerFragment to its animateImage field and
 * sends clicks on it to onCoverClick through MusicDetailCoverClickListener. unbind clears the
 * field and the click listener, and it can run only once.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicDetailPagerFragment_ViewBinding implements Unbinder {
    private MusicDetailPagerFragment target;

    private View animateCoverView;

  @UiThread
  public MusicDetailPagerFragment_ViewBinding(final MusicDetailPagerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_animate_cover, "field 'animateImage' and method 'onCoverClick'");
    // castView throws if the view found under this id is not an ImageView.
    target.animateImage = Utils.castView(view, R.id.iv_animate_cover, "field 'animateImage'", ImageView.class);
    animateCoverView = view;
    view.setOnClickListener(new MusicDetailCoverClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the rest, so any later unbind call fails on the check above.
    this.target = null;

    target.animateImage = null;

    animateCoverView.setOnClickListener(null);
    animateCoverView = null;
    }
}
