/*
 * Looks up the ad-row holder's seven child views in a row view and stores each, typed, on the
 * holder, then clears them again on unbind. The holder is filled once in the constructor. It stays
 * filled until unbind, which nulls both the link to the holder and every bound field, so the
 * holder no longer keeps those views.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeListAdapter$AdItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private HomeListAdapter.AdItemViewHolder target;

  /**
   * Each lookup must find its id in source with the stated class; the quoted text names the field
   * in the error ButterKnife raises when the id is missing or of another type.
   */
  @UiThread
  public HomeListAdapter$AdItemViewHolder_ViewBinding(HomeListAdapter.AdItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tvTagName, "field 'tvTagName'", TextView.class);
    target.header_divider = Utils.findRequiredViewAsType(source, R.id.header_divider, "field 'header_divider'", Space.class);
    target.footer_divider = Utils.findRequiredViewAsType(source, R.id.footer_divider, "field 'footer_divider'", Space.class);
    target.tvAdRemove = Utils.findRequiredViewAsType(source, R.id.tv_ad_remove, "field 'tvAdRemove'", ImageView.class);
    target.tvAdFlag = Utils.findRequiredViewAsType(source, R.id.tv_ad_flag, "field 'tvAdFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.AdItemViewHolder target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_description = null;
    target.tvTagName = null;
    target.header_divider = null;
    target.footer_divider = null;
    target.tvAdRemove = null;
    target.tvAdFlag = null;
  }
}
