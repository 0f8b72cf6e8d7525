/*
 * Connects a Qiushi ViewHolderDefault to the views of its row. The constructor looks up each view
 * by id under source and stores it in the holder's fields, and unbind clears them again. The
 * holder's bindView reads these fields, so the constructor must run before any binding, and unbind
 * may run only once.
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

public class CircleQiushiAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
  private CircleQiushiAdapter$ViewHolderDefault target;

  @UiThread
  public CircleQiushiAdapter$ViewHolderDefault_ViewBinding(CircleQiushiAdapter$ViewHolderDefault target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // class, so a layout without one of these ids fails here rather than later in bindView.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeTv'", TextView.class);
    target.unlikeTv = Utils.findRequiredViewAsType(source, R.id.tv_unlike_count, "field 'unlikeTv'", TextView.class);
    target.likeTvCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_count, "field 'likeTvCount'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_count, "field 'replyCount'", TextView.class);
    target.imagesView = Utils.findRequiredView(source, R.id.linear_images, "field 'imagesView'");
    // The order of the three ids fixes the list order, and bindView pairs this list index for
    // index with videoLabels.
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
  @CallSuper
  public void unbind() {
    CircleQiushiAdapter$ViewHolderDefault target = this.target;
    // A second call to unbind fails with IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the holder reachable.
    this.target = null;

    // Nulling every field lets the row's views be released even while the holder itself is still
    // referenced.
    target.userIcon = null;
    target.likeTv = null;
    target.unlikeTv = null;
    target.likeTvCount = null;
    target.replyCount = null;
    target.imagesView = null;
    target.imageViewList = null;
    target.videoLabels = null;
  }
}
