/*
 * Butter Knife view binding for the privilege card holder. The constructor looks up three required
 * views by id in the row view and assigns them to the holder's fields. unbind nulls those fields
 * and can run only once.
 */
package com.main.partner.vip.vip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VipPrivilegeCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipPrivilegeCardAdapter.ViewHolder target;

  @UiThread
  public VipPrivilegeCardAdapter$ViewHolder_ViewBinding(VipPrivilegeCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // type. The quoted field name appears in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPrivilegeCardAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.priceTv = null;
    target.checkIv = null;
  }
}
