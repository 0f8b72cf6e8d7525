/*
 * Phone number row columns, with the phone-specific URI alongside the inherited Data URI. The
 * projection reads id, contact id, number, type and label.
 */
package com.main.disk.contact.provider;

import android.net.Uri;
import android.provider.ContactsContract;

public interface PhoneColumns extends DataColumns {

    public Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    public final static String[] projection = {
        ContactsContract.CommonDataKinds.Phone._ID,
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.TYPE,
        ContactsContract.CommonDataKinds.Phone.LABEL};
}
