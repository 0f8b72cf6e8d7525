/*
 * Declares the callbacks a contact detail row uses to report a long press or a tap on its phone,
 * email, share or location action.
 */
package com.main.disk.contact.adapter;

import com.main.disk.contact.model.ContactIdentity;

public interface ContactDetailActionListener {

    boolean onLongClicked(ContactIdentity item);

    void onPhoneClicked(ContactIdentity item);

    void onEmailClicked(ContactIdentity item);

    void onShareClicked(ContactIdentity item);

    void onLocationClicked(ContactIdentity identity);
}
