/*
 * Connects LegendDefaultEmptyView's annotated fields and click methods to the views of its
 * inflated layout, and undoes this on unbind. The constructor looks up each required id and throws
 * if one is missing or has the wrong type. Clicks on the button and on the network-check view go
 * through debouncing listeners that call the target's handlers.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.XButton;
import com.oblefen.androidclient.R;

public class LegendDefaultEmptyView_ViewBinding implements Unbinder {
  private LegendDefaultEmptyView target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View btnClickView;

  /**
   * The network-check view has a handler but no field in the target, so this reference is the only
   * way unbind can reach it.
   */
  private View checkNetworkView;

  @UiThread
  public LegendDefaultEmptyView_ViewBinding(final LegendDefaultEmptyView target, View source) {
    this.target = target;

    View view;
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_click, "field 'btnClick' and method 'onClick'");
    target.btnClick = Utils.castView(view, R.id.btn_click, "field 'btnClick'", XButton.class);
    btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvNotNetwork = Utils.findRequiredViewAsType(source, R.id.tv_not_network, "field 'tvNotNetwork'", TextView.class);
    target.clNetwork = Utils.findRequiredViewAsType(source, R.id.cl_network, "field 'clNetwork'", ConstraintLayout.class);
    target.grbReload = Utils.findRequiredViewAsType(source, R.id.grb_reload, "field 'grbReload'", GlobalRoundedButton.class);
    view = Utils.findRequiredView(source, R.id.grb_check_network, "method 'onCheckNetworkClick'");
    checkNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckNetworkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendDefaultEmptyView target = this.target;
    // A second unbind throws. The target is cleared before the fields and listeners are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.btnClick = null;
    target.tvNotNetwork = null;
    target.clNetwork = null;
    target.grbReload = null;

    btnClickView.setOnClickListener(null);
    btnClickView = null;
    checkNetworkView.setOnClickListener(null);
    checkNetworkView = null;
  }
}
