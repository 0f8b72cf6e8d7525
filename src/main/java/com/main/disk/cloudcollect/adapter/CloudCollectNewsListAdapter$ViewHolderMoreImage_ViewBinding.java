/*
 * Wires the views of the multi-image row layout into the holder's fields and clears them again.
 * The constructor looks up each id in source and casts the view to its field type. unbind nulls
 * the same fields, so the holder no longer references those views.
 */
package com.main.disk.cloudcollect.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.BaseGifImageView;
import com.oblefen.androidclient.R;

public class CloudCollectNewsListAdapter$ViewHolderMoreImage_ViewBinding implements Unbinder {
  private CloudCollectNewsListAdapter$ViewHolderMoreImage target;

  @UiThread
  public CloudCollectNewsListAdapter$ViewHolderMoreImage_ViewBinding(CloudCollectNewsListAdapter$ViewHolderMoreImage target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout lacking any of these ids fails while binding.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    target.newsFrom = Utils.findRequiredViewAsType(source, R.id.tv_news_from, "field 'newsFrom'", TextView.class);
    // All three lookups are required, so listFilteringNull receives no nulls and yields three
    // views in id order 1, 2, 3. bindItem relies on this order to pair each image with its
    // duration label.
    target.iv_image = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image'", BaseGifImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'iv_image'", BaseGifImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'iv_image'", BaseGifImageView.class));
    target.video_duration = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.video_duration1, "field 'video_duration'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.video_duration2, "field 'video_duration'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.video_duration3, "field 'video_duration'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudCollectNewsListAdapter$ViewHolderMoreImage target = this.target;
    // The binding can be released only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.datetimeTv = null;
    target.newsFrom = null;
    target.iv_image = null;
    target.video_duration = null;
  }
}
