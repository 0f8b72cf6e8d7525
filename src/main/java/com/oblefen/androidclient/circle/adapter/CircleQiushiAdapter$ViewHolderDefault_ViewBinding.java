/*
 * Wires the views of a default post row into the matching holder fields and clears them again. The
 * constructor looks up each view by ID in the row's root view and assigns it straight into the
 * holder. unbind nulls every one of those fields, so it can succeed only once per binding.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class CircleQiushiAdapter$ViewHolderDefault_ViewBinding<T extends CircleQiushiAdapter.ViewHolderDefault> implements Unbinder {
  /**
   * Kept so unbind can reach the same holder. It becomes null after unbind, which is how a second
   * call is detected.
   */
  protected T target;

  public CircleQiushiAdapter$ViewHolderDefault_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException whose message names the quoted field
    // when the ID is missing from the row. A layout lacking any of these views therefore fails
    // here, at construction.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeTv'", TextView.class);
    target.unlikeTv = Utils.findRequiredViewAsType(source, R.id.tv_unlike_count, "field 'unlikeTv'", TextView.class);
    target.likeTvCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_count, "field 'likeTvCount'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_count, "field 'replyCount'", TextView.class);
    target.imagesView = Utils.findRequiredView(source, R.id.linear_images, "field 'imagesView'");
    // All three lookups are required, so the null filtering never drops an entry. The list always
    // holds iv_image1 to iv_image3 in that order, which the holder's index-based loop pairs with
    // videoLabels.
    target.imageViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'imageViewList'", GifImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'imageViewList'", GifImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'imageViewList'", GifImageView.class));
    target.videoLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'videoLabels'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'videoLabels'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_video3, "field 'videoLabels'", ImageView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.likeTv = null;
    target.unlikeTv = null;
    target.likeTvCount = null;
    target.replyCount = null;
    target.imagesView = null;
    target.imageViewList = null;
    target.videoLabels = null;

    this.target = null;
  }
}
