/*
 * Connects the one-image holder to its row view: four text views and two image views are found by
 * id and stored on the holder, and unbind sets each one back to null. Every lookup is required, so
 * the row layout must contain every listed id, and unbind may run only once.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HotDynamicFragmentAdapter$ViewHolderOneImage_ViewBinding<T extends HotDynamicFragmentAdapter.ViewHolderOneImage> implements Unbinder {
  protected T target;

  public HotDynamicFragmentAdapter$ViewHolderOneImage_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'imageView'", ImageView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    // The video badge is a separate view from the thumbnail; bind shows it only when the first
    // attachment is a video.
    target.videlLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videlLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_author = null;
    target.tv_circle_name = null;
    target.imageView = null;
    target.datetimeTv = null;
    target.videlLabel = null;

    this.target = null;
  }
}
