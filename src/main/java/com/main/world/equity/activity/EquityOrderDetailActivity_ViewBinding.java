/*
 * Connects EquityOrderDetailActivity's view fields to the inflated layout and clears them again.
 * The constructor finds each field by its layout id with Butterknife's findRequiredViewAsType.
 * That call throws an exception naming the field if the view is missing or has another type, so
 * every listed id must exist in the layout. unbind sets the same fields to null so the activity
 * stops holding its views.
 */
package com.main.world.equity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.banner.BannerLayout;
import com.oblefen.androidclient.R;

public class EquityOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private EquityOrderDetailActivity activity;

  @UiThread
  public EquityOrderDetailActivity_ViewBinding(EquityOrderDetailActivity activity, View source) {
    this.activity = activity;
    activity.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", BannerLayout.class);
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    activity.ivUseState = Utils.findRequiredViewAsType(source, R.id.iv_use_state, "field 'ivUseState'", ImageView.class);
    activity.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    activity.tvExchangeLimit = Utils.findRequiredViewAsType(source, R.id.tv_exchange_limit, "field 'tvExchangeLimit'", TextView.class);
    activity.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", LinearLayout.class);
    activity.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    activity.tvExpired = Utils.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvExpired'", TextView.class);
    activity.expressList = Utils.findRequiredViewAsType(source, R.id.express_list, "field 'expressList'", RecyclerView.class);
    activity.expressInfoLayout = Utils.findRequiredViewAsType(source, R.id.express_info_layout, "field 'expressInfoLayout'", LinearLayout.class);
    activity.layoutSummary = Utils.findRequiredViewAsType(source, R.id.layout_summary, "field 'layoutSummary'", LinearLayout.class);
    activity.layoutUseDesc = Utils.findRequiredViewAsType(source, R.id.layout_use_desc, "field 'layoutUseDesc'", LinearLayout.class);
    activity.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    activity.tvBannerIndex = Utils.findRequiredViewAsType(source, R.id.tv_banner_index, "field 'tvBannerIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityOrderDetailActivity activity = this.activity;
    // The binding reference is cleared before the fields, so a second call fails immediately
    // instead of running again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.imgBanner = null;
    activity.tvName = null;
    activity.tvDesc = null;
    activity.ivUseState = null;
    activity.tvExchange = null;
    activity.tvExchangeLimit = null;
    activity.btnExchange = null;
    activity.tvCoupon = null;
    activity.tvExpired = null;
    activity.expressList = null;
    activity.expressInfoLayout = null;
    activity.layoutSummary = null;
    activity.layoutUseDesc = null;
    activity.layoutContent = null;
    activity.tvBannerIndex = null;
  }
}
