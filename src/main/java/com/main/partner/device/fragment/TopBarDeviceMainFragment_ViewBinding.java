/*
 * Butter Knife binder for TopBarDeviceMainFragment. It looks up the required help ImageView by id
 * and clears it on unbind; a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.main.partner.device.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TopBarDeviceMainFragment_ViewBinding implements Unbinder {
  private TopBarDeviceMainFragment target;

  @UiThread
  public TopBarDeviceMainFragment_ViewBinding(TopBarDeviceMainFragment target, View source) {
    this.target = target;

    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopBarDeviceMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
  }
}
