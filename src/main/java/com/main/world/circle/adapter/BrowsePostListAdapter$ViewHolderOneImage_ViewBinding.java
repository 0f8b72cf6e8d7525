/*
 * Looks up the thumbnail and video overlay views of the single-image holder by id and assigns them
 * to its fields. unbind clears both fields and the target, so the holder no longer refers to the
 * views.
 */
package com.main.world.circle.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class BrowsePostListAdapter$ViewHolderOneImage_ViewBinding implements Unbinder {
  private BrowsePostListAdapter$ViewHolderOneImage target;

  @UiThread
  public BrowsePostListAdapter$ViewHolderOneImage_ViewBinding(
      BrowsePostListAdapter$ViewHolderOneImage target, View source) {
    this.target = target;

    // Throws if the inflated layout lacks these ids or holds another view type under them.
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'oneImage'", GifImageView.class);
    target.videoLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoLabel'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsePostListAdapter$ViewHolderOneImage target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneImage = null;
    target.videoLabel = null;
  }
}
