/*
 * Delete callbacks that pass an int groupId beside the ContactResult; this interface is not a
 * ContactBaseListener, so it is not an MvpView.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactResult;

public interface SdFileDeleteListener {
    void onContactSDFileDeleteFail(ContactResult model, int groupId);

    void onContactSDFileDeleteFinish(ContactResult model, int groupId);
}
