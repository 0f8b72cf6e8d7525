/*
 * Connects a Qiushi ViewHolderOneImage to its row's image, counter, avatar and video-badge views
 * by id, and unbind clears them. The constructor must run before the holder's bindView reads these
 * fields, and unbind may run only once.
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

public class CircleQiushiAdapter$ViewHolderOneImage_ViewBinding implements Unbinder {
  private CircleQiushiAdapter$ViewHolderOneImage target;

  @UiThread
  public CircleQiushiAdapter$ViewHolderOneImage_ViewBinding(
      CircleQiushiAdapter$ViewHolderOneImage target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class.
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'oneImage'", GifImageView.class);
    target.replyCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_count, "field 'replyCount'", TextView.class);
    target.likeTvCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count_count, "field 'likeTvCount'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'userIcon'", ImageView.class);
    target.videoLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleQiushiAdapter$ViewHolderOneImage target = this.target;
    // A repeated unbind throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the row's views alive.
    target.oneImage = null;
    target.replyCount = null;
    target.likeTvCount = null;
    target.userIcon = null;
    target.videoLabel = null;
  }
}
