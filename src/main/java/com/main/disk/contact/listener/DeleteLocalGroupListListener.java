/*
 * Finish and fail callbacks for deleting a local group list, both carrying a ContactGroupListModel
 * to the view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface DeleteLocalGroupListListener extends ContactBaseListener {
    void onDeleteLocalGroupListFinish(ContactGroupListModel model);

    void onDeleteLocalGroupListListFail(ContactGroupListModel model);
}
