/*
 * Finish and fail callbacks for updating a local group, each of which carries a
 * ContactGroupListModel to the MVP view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface UpdateLocalGroupListener extends ContactBaseListener {
    void onUpdateLocalGroupFinish(ContactGroupListModel model);

    void onUpdateLocalGroupFail(ContactGroupListModel model);
}
