/*
 * Fail and finish callbacks for fetching the group list, each given a ContactGroupListModel;
 * implementers are also MvpViews.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

/**
 * Get cloud group list
 */
public interface GroupGetListener extends ContactBaseListener {
    void onYunContactGroupGetFail(ContactGroupListModel model);

    void onYunContactGroupGetFinish(ContactGroupListModel model);
}
