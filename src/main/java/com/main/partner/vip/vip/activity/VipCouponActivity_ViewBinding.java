/*
 * Binds the eleven views that VipCouponActivity uses and clears them on unbind. Each lookup is
 * required, so a missing id or a wrong view type fails while the binding is built. There are no
 * click bindings here, so unbind only nulls fields.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class VipCouponActivity_ViewBinding implements Unbinder {
  private VipCouponActivity target;

  @UiThread
  public VipCouponActivity_ViewBinding(VipCouponActivity target, View source) {
    this.target = target;

    target.availableCount = Utils.findRequiredViewAsType(source, R.id.available_count, "field 'availableCount'", TextView.class);
    target.availableList = Utils.findRequiredViewAsType(source, R.id.available_list, "field 'availableList'", RecyclerView.class);
    target.availableLayout = Utils.findRequiredViewAsType(source, R.id.available_layout, "field 'availableLayout'", LinearLayout.class);
    target.unavailableCount = Utils.findRequiredViewAsType(source, R.id.unavailable_count, "field 'unavailableCount'", TextView.class);
    target.unavailableTip = Utils.findRequiredViewAsType(source, R.id.unavailable_tip, "field 'unavailableTip'", TextView.class);
    target.unavailableList = Utils.findRequiredViewAsType(source, R.id.unavailable_list, "field 'unavailableList'", RecyclerView.class);
    target.unavailableLayout = Utils.findRequiredViewAsType(source, R.id.unavailable_layout, "field 'unavailableLayout'", LinearLayout.class);
    target.ldeNetwork = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'ldeNetwork'", LegendDefaultEmptyView.class);
    // emptyLayout and line are bound as plain View, since the activity only changes their
    // visibility.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    // The generic text id is resolved against the whole source view, so the first matching view
    // found is the one bound.
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyText'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCouponActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.availableCount = null;
    target.availableList = null;
    target.availableLayout = null;
    target.unavailableCount = null;
    target.unavailableTip = null;
    target.unavailableList = null;
    target.unavailableLayout = null;
    target.ldeNetwork = null;
    target.emptyLayout = null;
    target.emptyText = null;
    target.line = null;
  }
}
