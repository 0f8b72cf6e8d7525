/*
 * Connects the import/export screen's layout to its activity. The constructor looks up the export
 * button, the import text and the record label by id and stores them in the activity's fields. It
 * also routes taps on the two buttons to the activity's export and import handlers. unbind
 * reverses this, and the two kept view references exist so their listeners can be detached then.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ContactSdImportAndExportActivity_ViewBinding implements Unbinder {
    private ContactSdImportAndExportActivity activity;
    private View exportView;
    private View importView;

    @UiThread
    public ContactSdImportAndExportActivity_ViewBinding(ContactSdImportAndExportActivity activity, View source) {
        this.activity = activity;
        final ContactSdImportAndExportActivity target = activity;
        View view = source;
        // findRequiredView throws with this description if the id is missing, so a layout without
        // btn_export fails at bind time rather than later.
        View exportButton = Utils.findRequiredView(view, R.id.btn_export, "field 'btnExport' and method 'onClickContactsExport'");
        target.btnExport = Utils.castView(exportButton, R.id.btn_export, "field 'btnExport'", RoundedButton.class);
        this.exportView = exportButton;
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so one
        // press triggers one export.
        exportButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickContactsExport();
            }
        });
        View importButton = Utils.findRequiredView(view, R.id.btn_import, "field 'btnImport' and method 'onClickContactsImport'");
        target.btnImport = Utils.castView(importButton, R.id.btn_import, "field 'btnImport'", TextView.class);
        this.importView = importButton;
        importButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickContactsImport();
            }
        });
        target.tvCanExportRecord = Utils.findRequiredViewAsType(view, R.id.tv_can_export_record, "field 'tvCanExportRecord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactSdImportAndExportActivity target = this.activity;
        if (target != null) {
            this.activity = null;
            target.btnExport = null;
            target.btnImport = null;
            target.tvCanExportRecord = null;
            // Both listeners capture target, so clearing them breaks the reference from the views
            // back to the activity.
            this.exportView.setOnClickListener(null);
            this.exportView = null;
            this.importView.setOnClickListener(null);
            this.importView = null;
            return;
        }
        // Reached only on a second unbind, since the first one sets activity to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
