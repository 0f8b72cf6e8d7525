/*
 * Email row columns. It carries both the inherited Data URI and the email-specific URI, and the
 * projection holds id, contact id, address, type and label.
 */
package com.main.disk.contact.provider;

import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;

public interface EmailColumns extends DataColumns {

    public Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

    String[] projection = new String[]{
            Email._ID,
            Email.CONTACT_ID,
            Email.ADDRESS,
            Email.TYPE,
            Email.LABEL
    };
}
