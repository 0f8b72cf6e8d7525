/*
 * Wires a ContactRecoveryHistoryVersionAdapter row holder to six views of its row layout by id and
 * clears them when unbound. The stored target is nulled before the fields, so a second unbind
 * throws rather than clearing twice.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactRecoveryHistoryVersionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactRecoveryHistoryVersionAdapter.ViewHolder target;

  @UiThread
  public ContactRecoveryHistoryVersionAdapter$ViewHolder_ViewBinding(ContactRecoveryHistoryVersionAdapter.ViewHolder target,
      View source) {
    // All lookups are required: a missing id, or a view of another class, throws here when the row
    // holder is built.
    this.target = target;

    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.layoutAct = Utils.findRequiredView(source, R.id.layoutAct, "field 'layoutAct'");
    target.contactPerson = Utils.findRequiredViewAsType(source, R.id.contact_person, "field 'contactPerson'", TextView.class);
    target.contactGroup = Utils.findRequiredViewAsType(source, R.id.contact_group, "field 'contactGroup'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactRecoveryHistoryVersionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row views after unbind.
    target.check = null;
    target.layoutAct = null;
    target.contactPerson = null;
    target.contactGroup = null;
    target.llTop = null;
    target.tvDesc = null;
  }
}
