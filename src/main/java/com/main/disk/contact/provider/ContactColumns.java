/*
 * Query target and columns for the aggregated contacts table, reading only each contact's id and
 * display name.
 */
package com.main.disk.contact.provider;

import android.net.Uri;
import android.provider.ContactsContract;

public interface ContactColumns {
  public final static Uri contactUri = ContactsContract.Contacts.CONTENT_URI;

  public final static String[] projection = {
      ContactsContract.Contacts._ID,
      ContactsContract.Contacts.DISPLAY_NAME};
}
