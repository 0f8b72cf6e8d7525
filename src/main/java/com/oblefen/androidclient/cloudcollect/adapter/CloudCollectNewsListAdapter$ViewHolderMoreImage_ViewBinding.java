/*
 * Wires a multi-image news row holder to its views. The constructor looks up the title, time and
 * source text views, plus three image views and three duration labels, in the row view and stores
 * them on the holder. unbind then clears those fields so the holder no longer references the
 * views.
 */
package com.oblefen.androidclient.cloudcollect.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.BaseGifImageView;

public class CloudCollectNewsListAdapter$ViewHolderMoreImage_ViewBinding<T extends CloudCollectNewsListAdapter.ViewHolderMoreImage> implements Unbinder {
  protected T target;

  public CloudCollectNewsListAdapter$ViewHolderMoreImage_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    target.newsFrom = Utils.findRequiredViewAsType(source, R.id.tv_news_from, "field 'newsFrom'", TextView.class);
    // Each lookup is required, so none yields null. The list holds all three image views in slot
    // order, which lets bind match slot i to the i-th image of an item.
    target.iv_image = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image'", BaseGifImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'iv_image'", BaseGifImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'iv_image'", BaseGifImageView.class));
    target.video_duration = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.video_duration1, "field 'video_duration'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.video_duration2, "field 'video_duration'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.video_duration3, "field 'video_duration'", TextView.class));
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.datetimeTv = null;
    target.newsFrom = null;
    target.iv_image = null;
    target.video_duration = null;

    this.target = null;
  }
}
