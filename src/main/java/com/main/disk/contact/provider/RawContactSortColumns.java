/*
 * Raw contact query that reads each row's owning contact id and its primary sort key.
 */
package com.main.disk.contact.provider;

import android.net.Uri;
import android.provider.ContactsContract.RawContacts;

public interface RawContactSortColumns {

    public final static Uri rawContactUri = RawContacts.CONTENT_URI;

    public final static String[] projection = {
        RawContacts.CONTACT_ID,
        RawContacts.SORT_KEY_PRIMARY
    };
}
