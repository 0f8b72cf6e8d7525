/*
 * Looks up the three text views of the text-only row in source and assigns them to the holder, and
 * unbind nulls them again. Each lookup throws if its id is absent or its view has another type.
 */
package com.main.disk.cloudcollect.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CloudCollectNewsListAdapter$ViewHolderNoImage_ViewBinding implements Unbinder {
  private CloudCollectNewsListAdapter$ViewHolderNoImage target;

  @UiThread
  public CloudCollectNewsListAdapter$ViewHolderNoImage_ViewBinding(CloudCollectNewsListAdapter$ViewHolderNoImage target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    target.newsFrom = Utils.findRequiredViewAsType(source, R.id.tv_news_from, "field 'newsFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudCollectNewsListAdapter$ViewHolderNoImage target = this.target;
    // Guards against releasing twice: target is nulled on the first call, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.datetimeTv = null;
    target.newsFrom = null;
  }
}
