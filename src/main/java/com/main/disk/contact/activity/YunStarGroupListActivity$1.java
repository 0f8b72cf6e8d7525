package com.main.disk.contact.activity;

import com.main.common.utils.ConfirmDialogCallback;

/**
 * Confirm-dialog callback for delete; it always acts on the activity's current selection.
 */
class YunStarGroupListActivity$1 implements ConfirmDialogCallback {
    final YunStarGroupListActivity activity;

    YunStarGroupListActivity$1(YunStarGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Reads the selection at confirm time, not at the moment the dialog opened.
        activity.deleteContacts(activity.selectedContacts);
    }

    @Override
    public void onCancel() {
    }
}
