/*
 * Wires the one-image holder's six view fields to views in its row layout and clears them again.
 * The constructor looks up each view by id with a typed cast and throws if the view is missing,
 * naming the field in the message. unbind may run only once: it drops the target and nulls each
 * field.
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

public class CircleTiebaAdapter$ViewHolderOneImage_ViewBinding implements Unbinder {
  private CircleTiebaAdapter$ViewHolderOneImage target;

  @UiThread
  public CircleTiebaAdapter$ViewHolderOneImage_ViewBinding(CircleTiebaAdapter$ViewHolderOneImage target,
      View source) {
    this.target = target;

    target.oneImage = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'oneImage'", GifImageView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_count, "field 'likeCount'", TextView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_count, "field 'replyCount'", TextView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeTv'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
    target.videoLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTiebaAdapter$ViewHolderOneImage target = this.target;
    // A repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneImage = null;
    target.likeCount = null;
    target.replyCount = null;
    target.likeTv = null;
    target.userIcon = null;
    target.videoLabel = null;
  }
}
