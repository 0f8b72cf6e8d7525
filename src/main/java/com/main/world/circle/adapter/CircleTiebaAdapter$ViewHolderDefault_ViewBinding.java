/*
 * Wires the default post holder's fields to views in its row layout and clears them again. The
 * constructor looks up each view by resource id and casts it to the field's type.
 * findRequiredViewAsType throws when an id is missing, and the quoted field name goes into that
 * error message. unbind is one-shot: it drops the target and nulls every field.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class CircleTiebaAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
  private CircleTiebaAdapter$ViewHolderDefault target;

  @UiThread
  public CircleTiebaAdapter$ViewHolderDefault_ViewBinding(CircleTiebaAdapter$ViewHolderDefault target,
      View source) {
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeTv'", ImageView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_count, "field 'likeCount'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_count, "field 'replyCount'", TextView.class);
    target.imagesView = Utils.findRequiredView(source, R.id.linear_images, "field 'imagesView'");
    // listFilteringNull keeps the given order, so slot 0 is iv_image1 and so on. The three lookups
    // are required and never yield null, so each list has exactly three entries and its indices
    // line up with imageLabels.
    target.imageViewList = Utils.listFilteringNull(
        Utils.<GifImageView>findRequiredViewAsType(source, R.id.iv_image1, "field 'imageViewList'", GifImageView.class),
        Utils.<GifImageView>findRequiredViewAsType(source, R.id.iv_image2, "field 'imageViewList'", GifImageView.class),
        Utils.<GifImageView>findRequiredViewAsType(source, R.id.iv_image3, "field 'imageViewList'", GifImageView.class));
    target.imageLabels = Utils.listFilteringNull(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_video1, "field 'imageLabels'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_video2, "field 'imageLabels'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.iv_video3, "field 'imageLabels'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTiebaAdapter$ViewHolderDefault target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.likeTv = null;
    target.likeCount = null;
    target.replyCount = null;
    target.imagesView = null;
    target.imageViewList = null;
    target.imageLabels = null;
  }
}
