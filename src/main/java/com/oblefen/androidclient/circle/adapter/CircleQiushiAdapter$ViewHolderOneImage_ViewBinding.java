/*
 * Assigns the five views of the single-image post row to the holder's fields by ID. On unbind it
 * nulls them and drops the holder reference, so a repeat unbind throws.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;

public class CircleQiushiAdapter$ViewHolderOneImage_ViewBinding<T extends CircleQiushiAdapter.ViewHolderOneImage> implements Unbinder {
  protected T target;

  public CircleQiushiAdapter$ViewHolderOneImage_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and fails with an exception naming the field when the row layout
    // lacks the ID or holds another view type there. oneImage needs a GifImageView.
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'oneImage'", GifImageView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_count, "field 'replyCount'", TextView.class);
    target.likeTvCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_count, "field 'likeTvCount'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
    target.videoLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this is the only guard against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oneImage = null;
    target.replyCount = null;
    target.likeTvCount = null;
    target.userIcon = null;
    target.videoLabel = null;

    this.target = null;
  }
}
