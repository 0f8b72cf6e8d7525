/*
 * Fills the view fields of an OrderListAdapter.ViewHolder from its row layout, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor creates an instance of this class
 * for that holder. Every lookup is required, so creating a row fails at once if an id is missing
 * or names a view of another type. unbind may run only once per instance.
 */
package com.main.world.equity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.ViewHolder target;

  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, using the quoted field description in its message, when the
    // id is absent or the view cannot be cast. A layout change therefore shows up when the row is
    // created rather than as a later null view.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLinearLayout'", LinearLayout.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvExchangeDate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_date, "field 'tvExchangeDate'", TextView.class);
    target.tvButtonText = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tvButtonText'", TextView.class);
    target.tvExpressState = Utils.findRequiredViewAsType(source, R.id.tv_express_state, "field 'tvExpressState'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.ViewHolder target = this.target;
    // A second unbind throws here. target is cleared before the fields are nulled, so this check
    // marks the binding as spent even though the holder's fields are released below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.ivGoods = null;
    target.tvGoods = null;
    target.tvCategory = null;
    target.tvExpireDate = null;
    target.tvExpress = null;
    target.tvExchangeDate = null;
    target.tvButtonText = null;
    target.tvExpressState = null;
    target.buttonLayout = null;
  }
}
