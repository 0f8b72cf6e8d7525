/*
 * Connects the views of the VIP order detail screen to the activity's fields, and wires three
 * clickable views to the activity's single click handler. The constructor looks up each view by
 * resource id under the given root view and assigns it to the activity. For the copy, cancel and
 * buy views it also installs a listener that forwards the click to onViewClicked. unbind must then
 * be called exactly once to clear those fields and listeners, after which the binding no longer
 * holds the activity.
 */
package com.main.partner.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class VipOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private VipOrderDetailActivity target;

  /**
   * The three clickable views are kept in their own fields so unbind can remove their listeners
   * after the activity's fields have already been nulled.
   */
  private View tvCopyView;

  private View btnCancelView;

  private View btnBuyView;

  @UiThread
  public VipOrderDetailActivity_ViewBinding(final VipOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted description in its message, if the id is absent from
    // source or the view is not of the given class. A layout missing any of these views therefore
    // fails here at bind time.
    target.ivOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'ivOrderStatus'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.layoutPayTime = Utils.findRequiredViewAsType(source, R.id.layout_pay_time, "field 'layoutPayTime'", LinearLayout.class);
    target.ivLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDiscountsMoney = Utils.findRequiredViewAsType(source, R.id.tv_discounts_money, "field 'tvDiscountsMoney'", TextView.class);
    target.layoutDiscounts = Utils.findRequiredViewAsType(source, R.id.layout_discounts, "field 'layoutDiscounts'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    // The copy view is fetched untyped first, so the same reference serves as the activity field,
    // the stored view for unbind and the listener owner.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    // The clicked view is passed through, so the activity's one onViewClicked handler receives
    // whichever of the three views fired. The debouncing base class drops a repeat click that
    // arrives before clicking is re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", RoundedButton.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", RoundedButton.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'layoutOperate'", LinearLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.layoutOtherTime = Utils.findRequiredViewAsType(source, R.id.layout_other_time, "field 'layoutOtherTime'", LinearLayout.class);
    target.tvOtherTimeName = Utils.findRequiredViewAsType(source, R.id.tv_other_time_name, "field 'tvOtherTimeName'", TextView.class);
    target.tvOtherTime = Utils.findRequiredViewAsType(source, R.id.tv_other_time, "field 'tvOtherTime'", TextView.class);
    target.ldeNetwork = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'ldeNetwork'", LegendDefaultEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.ivOrderStatus = null;
    target.tvOrderStatus = null;
    target.tvPayTime = null;
    target.layoutPayTime = null;
    target.ivLevelIcon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvDiscountsMoney = null;
    target.layoutDiscounts = null;
    target.tvMoney = null;
    target.tvOrderNumber = null;
    target.tvCopy = null;
    target.tvOrderTime = null;
    target.btnCancel = null;
    target.btnBuy = null;
    target.layoutOperate = null;
    target.layoutRoot = null;
    target.layoutOtherTime = null;
    target.tvOtherTimeName = null;
    target.tvOtherTime = null;
    target.ldeNetwork = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // the activity reachable.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
