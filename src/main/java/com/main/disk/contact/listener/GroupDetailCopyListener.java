/*
 * Fail and finish callbacks for copying group detail, each handed a ContactGroupListModel by the
 * caller.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface GroupDetailCopyListener extends ContactBaseListener {
    void onContactGroupDetailCopyFail(ContactGroupListModel model);

    void onContactGroupDetailCopyFinish(ContactGroupListModel model);
}
