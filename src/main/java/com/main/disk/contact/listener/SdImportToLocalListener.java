/*
 * Fail and finish callbacks for an SD import to local, each given a ContactGroupListModel; this
 * interface is not an MvpView.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface SdImportToLocalListener {
    void onContactSDImportToLocalFail(ContactGroupListModel model);

    void onContactSDImportToLocalFinish(ContactGroupListModel model);
}
