/*
 * Fills the one-image holder's text views, thumbnail and video badge from its row view by id, and
 * nulls them again on unbind.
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

public class HotDynamicFragmentAdapter$ViewHolderOneImage_ViewBinding implements Unbinder {
  private HotDynamicFragmentAdapter$ViewHolderOneImage target;

  @UiThread
  public HotDynamicFragmentAdapter$ViewHolderOneImage_ViewBinding(HotDynamicFragmentAdapter$ViewHolderOneImage target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    // Besides the text views, the row must contain ImageViews with ids iv_thumbnail and iv_video,
    // or these lookups throw.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'imageView'", ImageView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    target.videlLabel = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videlLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDynamicFragmentAdapter$ViewHolderOneImage target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_circle_name = null;
    target.imageView = null;
    target.datetimeTv = null;
    target.videlLabel = null;
  }
}
