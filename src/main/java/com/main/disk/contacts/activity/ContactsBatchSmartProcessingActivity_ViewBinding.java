/*
 * Binds the nine ContactsManageItemView rows of the batch processing screen by id onto the
 * activity's fields, and clears them again on unbind. No listeners are set here, because the
 * activity wires its own throttled clicks, so unbind has only fields to null.
 */
package com.main.disk.contacts.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.contacts.view.ContactsManageItemView;
import com.oblefen.androidclient.R;

public class ContactsBatchSmartProcessingActivity_ViewBinding implements Unbinder {
    private ContactsBatchSmartProcessingActivity activity;

    @UiThread
    public ContactsBatchSmartProcessingActivity_ViewBinding(ContactsBatchSmartProcessingActivity target, View view) {
        this.activity = target;
        // Each lookup throws if the id is missing or the view is not a ContactsManageItemView,
        // with the field name in the message, so a layout lacking any of the nine rows fails at
        // bind time.
        target.civBatchCleanNoNumber = Utils.findRequiredViewAsType(view, R.id.civ_batch_clean_no_number, "field 'civBatchCleanNoNumber'", ContactsManageItemView.class);
        target.civBatchRemoveSpace = Utils.findRequiredViewAsType(view, R.id.civ_batch_remove_space, "field 'civBatchRemoveSpace'", ContactsManageItemView.class);
        target.civBatchRemoveWhippletree = Utils.findRequiredViewAsType(view, R.id.civ_batch_remove_whippletree, "field 'civBatchRemoveWhippletree'", ContactsManageItemView.class);
        target.civBatchRemove86 = Utils.findRequiredViewAsType(view, R.id.civ_batch_remove_86, "field 'civBatchRemove86'", ContactsManageItemView.class);
        target.civBatchRemoveSlash = Utils.findRequiredViewAsType(view, R.id.civ_batch_remove_slash, "field 'civBatchRemoveSlash'", ContactsManageItemView.class);
        target.civBatchAddNamePrefix = Utils.findRequiredViewAsType(view, R.id.civ_batch_add_name_prefix, "field 'civBatchAddNamePrefix'", ContactsManageItemView.class);
        target.civBatchAddRemark = Utils.findRequiredViewAsType(view, R.id.civ_batch_add_remark, "field 'civBatchAddRemark'", ContactsManageItemView.class);
        target.civBatchAddCompany = Utils.findRequiredViewAsType(view, R.id.civ_batch_add_company, "field 'civBatchAddCompany'", ContactsManageItemView.class);
        target.civBatchAddNumberPrefix = Utils.findRequiredViewAsType(view, R.id.civ_batch_add_number_prefix, "field 'civBatchAddNumberPrefix'", ContactsManageItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsBatchSmartProcessingActivity target = this.activity;
        // A non-null activity means the bindings are still live; this check and the null
        // assignment make unbind a one-shot call.
        if (target != null) {
            this.activity = null;
            // Nulling every field drops the activity's references to the inflated views after
            // teardown. A field added to the activity needs a matching line here and in the
            // constructor.
            target.civBatchCleanNoNumber = null;
            target.civBatchRemoveSpace = null;
            target.civBatchRemoveWhippletree = null;
            target.civBatchRemove86 = null;
            target.civBatchRemoveSlash = null;
            target.civBatchAddNamePrefix = null;
            target.civBatchAddRemark = null;
            target.civBatchAddCompany = null;
            target.civBatchAddNumberPrefix = null;
            return;
        }
        // Reached on any second call to unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
