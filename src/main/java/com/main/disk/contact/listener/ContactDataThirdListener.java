/*
 * Unsuffixed onSuccess and onFailure pair that takes a ContactDataModel, distinct from the
 * numbered ContactData listener variants.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.ContactDataModel;

public interface ContactDataThirdListener extends ContactBaseListener {
    void onSuccess(ContactDataModel resultModel);

    void onFailure(ContactDataModel resultModel);
}
