/*
 * Assigns the banner holder's image view from the item layout on construction and clears it on
 * unbind. The required lookup throws if the layout lacks that id or the view is not an ImageView.
 */
package com.main.world.equity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class GoodsDetailBannerViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailBannerViewHolder target;

  @UiThread
  public GoodsDetailBannerViewHolder_ViewBinding(GoodsDetailBannerViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailBannerViewHolder target = this.target;
    // Calling unbind twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
