/*
 * Get-finish and get-fail callbacks for a group detail list, typed to ContactLocalListModel rather
 * than to a group model.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactLocalListModel;

public interface GroupDetailListListener extends ContactBaseListener {

    void onContactGroupDetailListGetFinish(ContactLocalListModel model);

    void onContactGroupDetailListGetFail(ContactLocalListModel model);

}
