/*
 * Finish and fail callbacks that receive a ContactSyncTask instead of a result model.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactSyncTask;

public interface GetInfoListener extends ContactBaseListener {

    void onGetInfoFinish(ContactSyncTask model);

    void onGetInfoFail(ContactSyncTask model);
}
