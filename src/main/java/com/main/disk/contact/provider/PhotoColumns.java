/*
 * Photo row columns: row id, owning contact id and the photo data.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.CommonDataKinds.Photo;

public interface PhotoColumns extends DataColumns {

  String[] projection = new String[]{Photo._ID, Photo.CONTACT_ID,
      Photo.PHOTO};
}
