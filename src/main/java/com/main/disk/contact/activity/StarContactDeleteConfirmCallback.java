/*
 * Asks for confirmation before deleting the selected star contacts, and on confirm deletes the
 * activity's current selection; cancelling does nothing.
 */
package com.main.disk.contact.activity;

import com.main.common.utils.ConfirmDialogCallback;

class StarContactDeleteConfirmCallback implements ConfirmDialogCallback {
    final YunStarGroupListActivity activity;

    StarContactDeleteConfirmCallback(YunStarGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Reads the selection when the user confirms, not when the dialog opens, so any change
        // made while the dialog is open is included.
        activity.deleteContacts(activity.selectedContacts);
    }

    @Override
    public void onCancel() {
    }
}
