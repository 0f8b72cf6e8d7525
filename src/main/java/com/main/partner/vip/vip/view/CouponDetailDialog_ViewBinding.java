/*
 * Fills CouponDetailDialog's view fields with views found by id under the inflated root, and
 * clears them again on unbind. Each lookup goes through ButterKnife's required-view helper, which
 * fails with an error naming the field when the id is missing or the view has another type. unbind
 * works once; a second call throws.
 */
package com.main.partner.vip.vip.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CouponDetailDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, where null marks the bindings as cleared.
   */
  private CouponDetailDialog target;

  @UiThread
  public CouponDetailDialog_ViewBinding(CouponDetailDialog target, View source) {
    this.target = target;

    // Lookups are scoped to source, the root view passed to ButterKnife.bind, not to the dialog's
    // window.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailDialog target = this.target;
    // Clearing target before the fields makes a second unbind fail fast with IllegalStateException
    // instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvMoney = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvUse = null;
    target.contentLayout = null;
    target.closeBtn = null;
  }
}
