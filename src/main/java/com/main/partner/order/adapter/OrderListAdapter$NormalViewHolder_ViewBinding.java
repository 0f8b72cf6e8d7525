/*
 * Binds the ten views of an order list row to the view holder's fields, and clears them again. The
 * constructor looks up each view by id under the row's root and assigns it to the holder, throwing
 * if a view is missing or of the wrong class. unbind nulls the fields and may be called only once.
 * No click listeners are installed here, since the holder sets its own in bindItem.
 */
package com.main.partner.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class OrderListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check on it makes a repeated unbind throw.
   */
  private OrderListAdapter$NormalViewHolder target;

  @UiThread
  public OrderListAdapter$NormalViewHolder_ViewBinding(OrderListAdapter$NormalViewHolder target,
      View source) {
    super();
    this.target = target;
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field \'tvOrderCreateTime\'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field \'tvOrderStatus\'", TextView.class);
    target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field \'ivGoodsImage\'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field \'tvGoodsName\'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field \'tvGoodsPrice\'", TextView.class);
    target.llPayPrice = Utils.findRequiredViewAsType(source, R.id.ll_pay_price, "field \'llPayPrice\'", LinearLayout.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field \'tvPayPrice\'", TextView.class);
    target.llButtonGroup = Utils.findRequiredViewAsType(source, R.id.ll_button_group, "field \'llButtonGroup\'", LinearLayout.class);
    target.tvCancelOrderBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order_btn, "field \'tvCancelOrderBtn\'", TextView.class);
    target.tvPayImmediatelyBtn = Utils.findRequiredViewAsType(source, R.id.tv_pay_immediately_btn, "field \'tvPayImmediatelyBtn\'", TextView.class);
  }

  @CallSuper
  @Override  // butterknife.Unbinder
  public void unbind() {
    OrderListAdapter$NormalViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields, so any later unbind finds null and throws.
    this.target = null;
    target.tvOrderCreateTime = null;
    target.tvOrderStatus = null;
    target.ivGoodsImage = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.llPayPrice = null;
    target.tvPayPrice = null;
    target.llButtonGroup = null;
    target.tvCancelOrderBtn = null;
    target.tvPayImmediatelyBtn = null;
  }
}
