/*
 * Shared base that gives each data-row column set the generic Data content URI.
 */
package com.main.disk.contact.provider;

import android.net.Uri;
import android.provider.ContactsContract;

public interface DataColumns {

    public Uri dataUri = ContactsContract.Data.CONTENT_URI;
}
