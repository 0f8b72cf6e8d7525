/*
 * Finds the banner ImageView in a BannerAdapter ViewHolder's item view, assigns it to
 * ivBannerImage, and clears that field on unbind().
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BannerAdapter.ViewHolder target;

  @UiThread
  public BannerAdapter$ViewHolder_ViewBinding(BannerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the view is missing or is not an ImageView.
    target.ivBannerImage = Utils.findRequiredViewAsType(source, R.id.iv_banner_image, "field 'ivBannerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBannerImage = null;
  }
}
