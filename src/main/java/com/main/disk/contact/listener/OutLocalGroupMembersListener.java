/*
 * Fail and finish callbacks for the Out local group members operation, both handed a
 * ContactGroupListModel by the caller.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface OutLocalGroupMembersListener extends ContactBaseListener {
    void onYunOutLocalGroupMembersFail(ContactGroupListModel model);

    void onYunOutLocalGroupMembersFinish(ContactGroupListModel model);
}
