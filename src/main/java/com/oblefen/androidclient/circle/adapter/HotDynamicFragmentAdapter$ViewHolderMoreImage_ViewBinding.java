/*
 * Fills the multi-image holder's fields from an inflated row view and nulls them on unbind. The
 * four text views are found one at a time. The three thumbnails and the three video badges are
 * each gathered into a list in id order, so index i in one list pairs with index i in the other.
 * unbind throws if called twice, because the first call clears target.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HotDynamicFragmentAdapter$ViewHolderMoreImage_ViewBinding<T extends HotDynamicFragmentAdapter.ViewHolderMoreImage> implements Unbinder {
  protected T target;

  public HotDynamicFragmentAdapter$ViewHolderMoreImage_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.datetimeTv = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'datetimeTv'", TextView.class);
    // Each required lookup throws instead of returning null when an id is missing, so
    // listFilteringNull always receives all three views. That list size of three is what bind uses
    // to cap how many attachments it shows.
    target.iv_image = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'iv_image'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'iv_image'", ImageView.class));
    target.videoLabels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'videoLabels'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'videoLabels'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_video3, "field 'videoLabels'", ImageView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_author = null;
    target.tv_circle_name = null;
    target.datetimeTv = null;
    target.iv_image = null;
    target.videoLabels = null;

    this.target = null;
  }
}
