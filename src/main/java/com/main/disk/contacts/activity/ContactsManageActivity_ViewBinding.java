/*
 * Binds nine ContactsManageItemView fields of a ContactsManageActivity to child views of a given
 * root, and clears them again later. The constructor looks up each field by its layout id with
 * Utils.findRequiredViewAsType. It passes a description of the field, which is used when the view
 * is absent or of another type. It keeps the activity so that unbind can reach the same fields.
 * unbind nulls every bound field and drops the stored activity, so it can run only once per
 * binding.
 */
package com.main.disk.contacts.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.contacts.view.ContactsManageItemView;
import com.oblefen.androidclient.R;

public class ContactsManageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private ContactsManageActivity target;

  @UiThread
  public ContactsManageActivity_ViewBinding(ContactsManageActivity target, View source) {
    this.target = target;

    target.civCleanFailureNumber = Utils.findRequiredViewAsType(source, R.id.civ_clean_failure_number, "field 'civCleanFailureNumber'", ContactsManageItemView.class);
    target.civMergeDuplicate = Utils.findRequiredViewAsType(source, R.id.civ_merge_duplicate, "field 'civMergeDuplicate'", ContactsManageItemView.class);
    target.civBatchSmart = Utils.findRequiredViewAsType(source, R.id.civ_batch_smart, "field 'civBatchSmart'", ContactsManageItemView.class);
    target.civBatchDelete = Utils.findRequiredViewAsType(source, R.id.civ_batch_delete, "field 'civBatchDelete'", ContactsManageItemView.class);
    target.civCleanCloud = Utils.findRequiredViewAsType(source, R.id.civ_clean_cloud, "field 'civCleanCloud'", ContactsManageItemView.class);
    target.civCleanLocal = Utils.findRequiredViewAsType(source, R.id.civ_clean_local, "field 'civCleanLocal'", ContactsManageItemView.class);
    target.civImportExport = Utils.findRequiredViewAsType(source, R.id.civ_import_export, "field 'civImportExport'", ContactsManageItemView.class);
    target.civSdImportExport = Utils.findRequiredViewAsType(source, R.id.civ_sd_import_export, "field 'civSdImportExport'", ContactsManageItemView.class);
    target.civImportSim = Utils.findRequiredViewAsType(source, R.id.civ_import_sim, "field 'civImportSim'", ContactsManageItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsManageActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civCleanFailureNumber = null;
    target.civMergeDuplicate = null;
    target.civBatchSmart = null;
    target.civBatchDelete = null;
    target.civCleanCloud = null;
    target.civCleanLocal = null;
    target.civImportExport = null;
    target.civSdImportExport = null;
    target.civImportSim = null;
  }
}
