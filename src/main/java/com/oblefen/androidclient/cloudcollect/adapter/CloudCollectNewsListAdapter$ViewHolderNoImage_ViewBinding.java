/*
 * Binds the title, publish-time and source text views of a row without images into a holder, and
 * releases them on unbind. Each lookup is required, so a layout lacking one of these ids fails in
 * the constructor.
 */
package com.oblefen.androidclient.cloudcollect.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CloudCollectNewsListAdapter$ViewHolderNoImage_ViewBinding<T extends CloudCollectNewsListAdapter.ViewHolderNoImage> implements Unbinder {
  protected T target;

  public CloudCollectNewsListAdapter$ViewHolderNoImage_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    target.newsFrom = Utils.findRequiredViewAsType(source, R.id.tv_news_from, "field 'newsFrom'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.datetimeTv = null;
    target.newsFrom = null;

    this.target = null;
  }
}
