/*
 * Connects the multi-image holder's text views and its two lists of three image views by id, and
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

public class HotDynamicFragmentAdapter$ViewHolderMoreImage_ViewBinding implements Unbinder {
  private HotDynamicFragmentAdapter$ViewHolderMoreImage target;

  @UiThread
  public HotDynamicFragmentAdapter$ViewHolderMoreImage_ViewBinding(HotDynamicFragmentAdapter$ViewHolderMoreImage target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout, so all four text ids must exist
    // in any layout used with this holder.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    // The three image ids are gathered in order, so index i in iv_image and in videoLabels refers
    // to the same slot; listFilteringNull drops null entries.
    target.iv_image = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'iv_image'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'iv_image'", ImageView.class)
    );
    target.videoLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'videoLabels'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'videoLabels'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_video3, "field 'videoLabels'", ImageView.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDynamicFragmentAdapter$ViewHolderMoreImage target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_circle_name = null;
    target.datetimeTv = null;
    // Both lists are dropped as a whole, which releases all six image views at once.
    target.iv_image = null;
    target.videoLabels = null;
  }
}
