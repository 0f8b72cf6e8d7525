/*
 * Assigns the six views of the single-image row from source to the holder's fields, and unbind
 * nulls them so the holder drops its view references. A missing id, or a view of a different type,
 * makes the lookup throw while binding.
 */
package com.main.disk.cloudcollect.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.BaseGifImageView;
import com.oblefen.androidclient.R;

public class CloudCollectNewsListAdapter$ViewHolderOneImage_ViewBinding implements Unbinder {
  private CloudCollectNewsListAdapter$ViewHolderOneImage target;

  @UiThread
  public CloudCollectNewsListAdapter$ViewHolderOneImage_ViewBinding(CloudCollectNewsListAdapter$ViewHolderOneImage target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The thumbnail must be a BaseGifImageView, because bindItem calls setIsGif on it.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'imageView'", BaseGifImageView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.top_linear, "field 'bgLayout'", LinearLayout.class);
    target.newsFrom = Utils.findRequiredViewAsType(source, R.id.tv_news_from, "field 'newsFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the fields be cleared after this.target is nulled. A repeat
    // call sees null and throws.
    CloudCollectNewsListAdapter$ViewHolderOneImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.imageView = null;
    target.datetimeTv = null;
    target.videoDuration = null;
    target.bgLayout = null;
    target.newsFrom = null;
  }
}
