/*
 * Fail and finish callbacks for updating a group, each of which carries a ContactGroupListModel to
 * the MVP view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface GroupUpdateListener extends ContactBaseListener {
    void onYunContactGroupUpdateFail(ContactGroupListModel model);

    void onYunContactGroupUpdateFinish(ContactGroupListModel model);
}
