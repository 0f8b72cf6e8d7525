/*
 * Connects CleanOrSyncDialog's three annotated view fields to the views in its inflated content
 * view, and clears them again on unbind. The constructor fails, naming the field, if any of the
 * three ids is missing from source or has the wrong view type.
 */
package com.main.disk.contacts.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class CleanOrSyncDialog_ViewBinding implements Unbinder {
  private CleanOrSyncDialog target;

  @UiThread
  public CleanOrSyncDialog_ViewBinding(CleanOrSyncDialog target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'tvCancel'", RoundedButton.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'tvConfirm'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanOrSyncDialog target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
