/*
 * Receives the result of a contact delete started by the activity's deleteContacts and updates
 * that activity's screen.
 */
package com.main.disk.contact.activity;

import android.text.TextUtils;

import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.event.ContactListChangedEvent;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.oblefen.androidclient.R;

/**
 * Delete callbacks; a success resets state and reloads, an error hides the loading indicator and shows a message.
 */
class StarContactDeleteResultAdapter extends PrivateContactViewAdapter {
    final YunStarGroupListActivity activity;

    StarContactDeleteResultAdapter(YunStarGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showRemoveResult(PrivateContactDeleteModel resp) {
        // The base class handling runs first, and the activity is updated afterwards.
        super.showRemoveResult(resp);
        activity.hideProgressLoading();
        activity.exitEditMode();
        ToastUtils.showResource(activity, R.string.delete_success, 1);
        ListScrollUtils.scrollListToTop(activity.mListView);
        // Tells other screens that the contact list changed. The reload that follows sets the
        // offset back to zero and fetches the star list again from the first page.
        ContactListChangedEvent.post();
        activity.reloadList();
    }

    @Override
    public void showRemoveError(String error) {
        super.showRemoveError(error);
        activity.hideProgressLoading();
        // A failure with no message falls back to a generic delete-failed text, so the user always
        // sees a toast.
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showResource(activity, R.string.delete_fail, 2);
        } else {
            ToastUtils.show(activity, error, 2);
        }
    }
}
