/*
 * Fail and finish callbacks for loading the local list, each receiving a ContactLoadResult.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactLoadResult;

public interface LocalListListener extends ContactBaseListener {
    void onGetLocalListFail(ContactLoadResult model);

    void onGetLocalListFinish(ContactLoadResult model);
}
