/*
 * Fail and finish callbacks for deleting a group, both of which receive a ContactGroupListModel;
 * implementers are MvpViews through ContactBaseListener.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

/**
 * Cloud address book deletes group
 */

public interface GroupDeleteListener extends ContactBaseListener {
    void onYunContactGroupDeleteFail(ContactGroupListModel model);

    void onYunContactGroupDeleteFinish(ContactGroupListModel model);
}
