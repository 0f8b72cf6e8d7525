/*
 * Binds the four views of TrustDevicesListActivity from its inflated layout into the activity's
 * fields, and clears them again on unbind. Each lookup is required, so a layout missing one of
 * these ids fails at bind time rather than later with a null field.
 */
package com.main.partner.user.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class TrustDevicesListActivity_ViewBinding implements Unbinder {
  private TrustDevicesListActivity target;

  @UiThread
  public TrustDevicesListActivity_ViewBinding(TrustDevicesListActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", ListViewExtensionFooter.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.trustDevices = Utils.findRequiredViewAsType(source, R.id.trust_devices, "field 'trustDevices'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrustDevicesListActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.scrollBackLayout = null;
    target.swipeRefreshLayout = null;
    target.trustDevices = null;
  }
}
