/*
 * Links the one-image row holder to its row view by setting its thumbnail and video-marker fields.
 * unbind clears both fields and can run only once per binding.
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

public class CircleTopicListAdapter$ViewHolderOneImage_ViewBinding implements Unbinder {
  private CircleTopicListAdapter.ViewHolderOneImage target;

  @UiThread
  public CircleTopicListAdapter$ViewHolderOneImage_ViewBinding(CircleTopicListAdapter.ViewHolderOneImage target,
      View source) {
    this.target = target;

    // Both lookups throw when the ID is missing or the view has another type, so the layout must
    // contain iv_thumbnail and iv_video.
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'oneImage'", GifImageView.class);
    target.videoLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoLabel'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTopicListAdapter.ViewHolderOneImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneImage = null;
    target.videoLabel = null;
  }
}
