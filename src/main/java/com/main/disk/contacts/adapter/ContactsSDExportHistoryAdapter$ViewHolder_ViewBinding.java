/*
 * Binds the export-history ViewHolder's three fields to their views by id. The constructor looks
 * up each view and checks its type, failing if a view is missing. unbind clears the fields and the
 * target.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactsSDExportHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactsSDExportHistoryAdapter.ViewHolder target;

    @UiThread
    public ContactsSDExportHistoryAdapter$ViewHolder_ViewBinding(ContactsSDExportHistoryAdapter.ViewHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing from the row layout or the view has a
        // different type, and the quoted field name appears in that error.
        target.tvContactsCount = Utils.findRequiredViewAsType(view, R.id.tv_contacts_count, "field 'tvContactsCount'", TextView.class);
        target.tvExportTime = Utils.findRequiredViewAsType(view, R.id.tv_export_time, "field 'tvExportTime'", TextView.class);
        target.llButtonImport = Utils.findRequiredViewAsType(view, R.id.ll_button_import, "field 'llButtonImport'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSDExportHistoryAdapter.ViewHolder target = this.target;
        // A second unbind call finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvContactsCount = null;
        target.tvExportTime = null;
        target.llButtonImport = null;
    }
}
