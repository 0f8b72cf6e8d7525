/*
 * Finds the activity's received-count text and import button in the source view by id and assigns
 * them to its fields. The lookup fails if a view is missing or has the wrong type. unbind clears
 * those fields once.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ContactImportActivity_ViewBinding implements Unbinder {
  private ContactImportActivity target;

  @UiThread
  public ContactImportActivity_ViewBinding(ContactImportActivity target, View source) {
    this.target = target;

    target.tvReceived = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tvReceived'", TextView.class);
    target.btnImport = Utils.findRequiredViewAsType(source, R.id.btn_import, "field 'btnImport'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactImportActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceived = null;
    target.btnImport = null;
  }
}
