/*
 * Fills a ContactFilterDeviceAdapter row holder with its four views, found by id in the row
 * layout, and clears them again on unbind. The first unbind nulls the stored target before the
 * fields, so any later call throws instead of running a second time.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactFilterDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactFilterDeviceAdapter.ViewHolder target;

  @UiThread
  public ContactFilterDeviceAdapter$ViewHolder_ViewBinding(ContactFilterDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is of another
    // class, so a layout mismatch shows up when the holder is built.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFilterDeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvDeviceName = null;
    target.ivSelect = null;
    target.divider = null;
  }
}
