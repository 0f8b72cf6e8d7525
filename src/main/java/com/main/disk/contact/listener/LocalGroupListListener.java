/*
 * Finish and fail callbacks for adding a local group list, both handed a ContactGroupListModel by
 * the caller.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface LocalGroupListListener extends ContactBaseListener {
    void onAddLocalGroupListFinish(ContactGroupListModel model);

    void onAddLocalGroupListListFail(ContactGroupListModel model);
}
