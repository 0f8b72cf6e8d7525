/*
 * Fail and finish callbacks for copying group members, both receiving a ContactGroupListModel from
 * the caller.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface GroupMembersCopyListener extends ContactBaseListener {
    void onYunAddCopyGroupMembersFail(ContactGroupListModel model);

    void onYunAddCopyGroupMembersFinish(ContactGroupListModel model);
}
