/*
 * Attaches a click listener to each of MyInvoiceActivity's four menu views, each forwarding to
 * onViewClicked, which tells the entries apart by view id. The views are kept in fields so unbind
 * can detach their listeners. unbind may run only once, and it leaves the activity's own fields
 * untouched because none are bound.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MyInvoiceActivity_ViewBinding implements Unbinder {
  private MyInvoiceActivity target;

  /**
   * Kept only so unbind can remove the listeners; each is null after unbind.
   */
  private View onlineView;
  private View offlineView;
  private View headerView;
  private View historyView;

  @UiThread
  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.ll_online, "method 'onViewClicked'");
    onlineView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow another one too closely,
    // so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_offline, "method 'onViewClicked'");
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_header, "method 'onViewClicked'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'onViewClicked'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means the views no longer reference the anonymous listeners, which
    // hold the activity.
    onlineView.setOnClickListener(null);
    onlineView = null;
    offlineView.setOnClickListener(null);
    offlineView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
