/*
 * Search finish and fail callbacks, typed to the general ContactBaseModel rather than to a
 * specific search model.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactBaseModel;

public interface ContactSearchListener extends ContactBaseListener {
    void onContactSearchFinish(ContactBaseModel contactSearchModel);

    void onContactSearchFail(ContactBaseModel contactSearchModel);
}
