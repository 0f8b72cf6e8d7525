/*
 * Binds and clears the view fields of the multi-image holder for ButterKnife. The constructor
 * looks up the three image views and the three video overlays by id and stores them as lists on
 * the target. unbind drops those references and can run only once.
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

public class BrowsePostListAdapter$ViewHolderMoreImage_ViewBinding implements Unbinder {
  private BrowsePostListAdapter$ViewHolderMoreImage target;

  @UiThread
  public BrowsePostListAdapter$ViewHolderMoreImage_ViewBinding(
      BrowsePostListAdapter$ViewHolderMoreImage target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type.
    // listFilteringNull then builds the list in id order and drops nulls.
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
    BrowsePostListAdapter$ViewHolderMoreImage target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewList = null;
    target.videoLabels = null;
  }
}
