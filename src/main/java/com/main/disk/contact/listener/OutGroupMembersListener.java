/*
 * Fail and finish callbacks for the Out group members operation, each receiving a
 * ContactGroupListModel from the caller.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface OutGroupMembersListener extends ContactBaseListener {
    void onYunOutGroupMembersFail(ContactGroupListModel model);

    void onYunOutGroupMembersFinish(ContactGroupListModel model);
}
