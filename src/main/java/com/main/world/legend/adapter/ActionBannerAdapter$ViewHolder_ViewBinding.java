/*
 * Looks up the banner ImageView in a ViewHolder's item view, stores it in the holder's
 * ivBannerImage field, and clears that field again on unbind().
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ActionBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActionBannerAdapter.ViewHolder target;

  @UiThread
  public ActionBannerAdapter$ViewHolder_ViewBinding(ActionBannerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws when the view is missing or is not an ImageView.
    target.ivBannerImage = Utils.findRequiredViewAsType(source, R.id.iv_banner_image, "field 'ivBannerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionBannerAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBannerImage = null;
  }
}
