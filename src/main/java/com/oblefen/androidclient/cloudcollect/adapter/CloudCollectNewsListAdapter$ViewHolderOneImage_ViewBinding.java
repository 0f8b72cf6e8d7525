/*
 * Binds the single-image row holder: the thumbnail, title, time, source, video-duration label and
 * top linear layout are looked up as required views of the row and stored on the holder. unbind
 * nulls each of them.
 */
package com.oblefen.androidclient.cloudcollect.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.BaseGifImageView;

public class CloudCollectNewsListAdapter$ViewHolderOneImage_ViewBinding<T extends CloudCollectNewsListAdapter.ViewHolderOneImage> implements Unbinder {
  protected T target;

  public CloudCollectNewsListAdapter$ViewHolderOneImage_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'imageView'", BaseGifImageView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    // The duration label is required even for rows without video; bind hides it rather than
    // expecting it to be absent.
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.top_linear, "field 'bgLayout'", LinearLayout.class);
    target.newsFrom = Utils.findRequiredViewAsType(source, R.id.tv_news_from, "field 'newsFrom'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Rejects a repeat unbind, as the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.imageView = null;
    target.datetimeTv = null;
    target.videoDuration = null;
    target.bgLayout = null;
    target.newsFrom = null;

    this.target = null;
  }
}
