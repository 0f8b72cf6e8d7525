/*
 * Raw contact query reading each row's contact id and the phonebook_label column, which is named
 * by a literal string rather than a platform constant.
 */
package com.main.disk.contact.provider;

import android.net.Uri;
import android.provider.ContactsContract.RawContacts;

public interface RawContactPhonebookColumns {
    public final static Uri rawContactUri = RawContacts.CONTENT_URI;

    public final static String[] projection = {
        RawContacts.CONTACT_ID,
        "phonebook_label"
    };
}
