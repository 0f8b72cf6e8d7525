/*
 * Links a multi-image row holder to its row view. The constructor fills the holder's two
 * three-element lists, and unbind clears them. unbind can run only once.
 */
package com.main.world.circle.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.LabelGifImageView;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class CircleTopicListAdapter$ViewHolderMoreImage_ViewBinding implements Unbinder {
  private CircleTopicListAdapter.ViewHolderMoreImage target;

  @UiThread
  public CircleTopicListAdapter$ViewHolderMoreImage_ViewBinding(CircleTopicListAdapter.ViewHolderMoreImage target,
      View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or has the wrong view type, so the layout must hold
    // all three image slots and all three video markers. The lists keep the ID order 1 to 3.
    target.imageViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'imageViewList'", LabelGifImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'imageViewList'", LabelGifImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'imageViewList'", LabelGifImageView.class));
    target.videoLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'videoLabels'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'videoLabels'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_video3, "field 'videoLabels'", RoundedImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTopicListAdapter.ViewHolderMoreImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.imageViewList = null;
    target.videoLabels = null;
  }
}
