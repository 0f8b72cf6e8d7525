/*
 * Query target and columns for the contact groups table, reading only each group's id and title.
 */
package com.main.disk.contact.provider;

import android.net.Uri;
import android.provider.ContactsContract;

public interface GroupColumns {

    public final static Uri groupUri = ContactsContract.Groups.CONTENT_URI;

    public final static String[] projection = {
            ContactsContract.Groups._ID,
            ContactsContract.Groups.TITLE
    };
}
