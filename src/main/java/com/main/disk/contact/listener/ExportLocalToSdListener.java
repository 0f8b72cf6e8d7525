/*
 * Export fail and finish callbacks that take a ContactGroupListModel; this interface does not
 * extend ContactBaseListener, so it is not an MvpView.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface ExportLocalToSdListener {
    void onContactExportLocalToSDFail(ContactGroupListModel model);

    void onContactExportLocalToSDFinish(ContactGroupListModel model);
}
