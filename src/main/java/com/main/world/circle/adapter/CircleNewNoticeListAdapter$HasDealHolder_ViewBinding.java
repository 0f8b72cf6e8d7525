/*
 * Assigns the four views of a handled-notice row to the holder and clears them on unbind. The
 * avatar must be a RoundedImageView in this layout, and a second unbind throws.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class CircleNewNoticeListAdapter$HasDealHolder_ViewBinding implements Unbinder {
  private CircleNewNoticeListAdapter$HasDealHolder holder;

  @UiThread
  public CircleNewNoticeListAdapter$HasDealHolder_ViewBinding(
      CircleNewNoticeListAdapter$HasDealHolder holder, View source) {
    this.holder = holder;

    // The type check means the layout must hold a RoundedImageView under user_face; a plain
    // ImageView there fails the lookup.
    holder.user_face = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'user_face'", RoundedImageView.class);
    holder.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
    holder.transfer_name = Utils.findRequiredViewAsType(source, R.id.transfer_name, "field 'transfer_name'", TextView.class);
    holder.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNewNoticeListAdapter$HasDealHolder holder = this.holder;
    // After the first unbind the holder is cleared, so a repeat call is an error and not a no-op.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is released before the fields are nulled, so the check above guards every
    // later call.
    this.holder = null;

    holder.user_face = null;
    holder.circle_name = null;
    holder.transfer_name = null;
    holder.result = null;
  }
}
