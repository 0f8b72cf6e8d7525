/*
 * Fail and finish callbacks that carry a ContactBackupListResult; this interface stands outside
 * ContactBaseListener and MvpView.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactBackupListResult;

public interface SdFileReaderListener {
    void onContactSDFileReaderFail(ContactBackupListResult model);

    void onContactSDFileReaderFinish(ContactBackupListResult model);
}
