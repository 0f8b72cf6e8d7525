/*
 * Fail and finish callbacks for adding a group, each given a ContactGroupListModel; as a
 * ContactBaseListener, this is also an MvpView.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

/**
 * Cloud Phonebook Add Grouping
 */

public interface GroupAddListener extends ContactBaseListener {
    void onYunContactGroupAddFail(ContactGroupListModel model);

    void onYunContactGroupAddFinish(ContactGroupListModel model);
}
