/*
 * Binds DevicesLoginManagerActivity's description text and last-login row from a root view and
 * routes debounced clicks on the row to onLastDeviceLoginClick. unbind clears both fields and the
 * click listener.
 */
package com.main.partner.user2.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DevicesLoginManagerActivity_ViewBinding<T extends DevicesLoginManagerActivity> implements Unbinder {
  protected T target;

  private View lastDeviceLoginView;

  public DevicesLoginManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mDeviceDesc = Utils.findRequiredViewAsType(source, R.id.device_desc, "field 'mDeviceDesc'", TextView.class);
    // The row is looked up once and used both as the mLastDeviceLogin field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.last_device_login, "field 'mLastDeviceLogin' and method 'onLastDeviceLoginClick'");
    // castView throws if the view found under this id is not a RelativeLayout.
    target.mLastDeviceLogin = Utils.castView(view, R.id.last_device_login, "field 'mLastDeviceLogin'", RelativeLayout.class);
    lastDeviceLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLastDeviceLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDeviceDesc = null;
    target.mLastDeviceLogin = null;

    // Removing the listener drops the reference to the activity that the view would otherwise
    // keep.
    lastDeviceLoginView.setOnClickListener(null);
    lastDeviceLoginView = null;

    this.target = null;
  }
}
