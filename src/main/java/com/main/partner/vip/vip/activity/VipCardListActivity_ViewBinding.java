/*
 * Binds the three views that VipCardListActivity uses, looked up by id, and clears them again on
 * unbind. The constructor fills the target's fields from the inflated source view. It fails right
 * there if any id is missing or has the wrong view type.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class VipCardListActivity_ViewBinding implements Unbinder {
  private VipCardListActivity target;

  @UiThread
  public VipCardListActivity_ViewBinding(VipCardListActivity target, View source) {
    this.target = target;

    target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    target.tvVipConut = Utils.findRequiredViewAsType(source, R.id.tv_vip_count, "field 'tvVipConut'", TextView.class);
    target.rbBuyVipCard = Utils.findRequiredViewAsType(source, R.id.tv_buy_vip_card, "field 'rbBuyVipCard'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCardListActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransfer = null;
    target.tvVipConut = null;
    target.rbBuyVipCard = null;
  }
}
