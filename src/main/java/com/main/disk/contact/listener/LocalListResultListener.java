/*
 * Success and failure callbacks taking a ContactLocalListResult; this interface is not a
 * ContactBaseListener or an MvpView.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactLocalListResult;

public interface LocalListResultListener {
    void onSuccess(ContactLocalListResult result);

    void onFailure(ContactLocalListResult resultModel);
}
