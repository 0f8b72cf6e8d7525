/*
 * Assigns the avatar, group-name and message views of a pending row to the holder and clears them
 * on unbind. Binding has to come before any bindItem call, which would otherwise meet null fields.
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

public class CircleNewNoticeListAdapter$NotDealHolder_ViewBinding implements Unbinder {
  private CircleNewNoticeListAdapter$NotDealHolder holder;

  @UiThread
  public CircleNewNoticeListAdapter$NotDealHolder_ViewBinding(
      CircleNewNoticeListAdapter$NotDealHolder holder, View source) {
    this.holder = holder;

    // Each required lookup fails at once if the inflated layout lacks the id or holds a different
    // view class under it.
    holder.user_face = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'user_face'", RoundedImageView.class);
    holder.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
    holder.transfer_name = Utils.findRequiredViewAsType(source, R.id.transfer_name, "field 'transfer_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNewNoticeListAdapter$NotDealHolder holder = this.holder;
    // unbind works once; a second call throws because the holder reference is already gone.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.user_face = null;
    holder.circle_name = null;
    holder.transfer_name = null;
  }
}
