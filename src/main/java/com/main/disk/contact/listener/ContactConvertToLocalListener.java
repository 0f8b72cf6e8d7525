/*
 * Failure and finish callbacks for a convert-to-local step, each given a ContactGroupListModel; as
 * a ContactBaseListener, any implementer is also an MvpView.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactGroupListModel;

public interface ContactConvertToLocalListener extends ContactBaseListener {
    void onContactCovertToLocalFail(ContactGroupListModel model);

    void onContactCovertToLocalFinish(ContactGroupListModel model);
}
