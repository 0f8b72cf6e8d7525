/*
 * ButterKnife-style binding for DevicesLoginManagerActivity. The constructor fills the activity's
 * two view fields from the inflated layout and attaches a click handler that calls the activity's
 * onLastDeviceLoginClick. unbind reverses this by clearing those fields and removing the click
 * listener.
 */
package com.main.partner.device.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DevicesLoginManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target is how a second unbind call is detected.
   */
  private DevicesLoginManagerActivity target;

  /**
   * Kept only so unbind can detach the click listener it set on this view.
   */
  private View viewLastDeviceLogin;

  @UiThread
  public DevicesLoginManagerActivity_ViewBinding(final DevicesLoginManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mDeviceDesc = Utils.findRequiredViewAsType(source, R.id.device_desc, "field 'mDeviceDesc'", TextView.class);
    // Looked up as a plain View first, because the same view is used both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.last_device_login, "field 'mLastDeviceLogin' and method 'onLastDeviceLoginClick'");
    target.mLastDeviceLogin = Utils.castView(view, R.id.last_device_login, "field 'mLastDeviceLogin'", RelativeLayout.class);
    viewLastDeviceLogin = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so onLastDeviceLoginClick is not
    // fired several times by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLastDeviceLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesLoginManagerActivity target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceDesc = null;
    target.mLastDeviceLogin = null;

    viewLastDeviceLogin.setOnClickListener(null);
    viewLastDeviceLogin = null;
  }
}
