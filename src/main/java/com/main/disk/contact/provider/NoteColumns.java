/*
 * Note row columns: row id, owning contact id and note text.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.CommonDataKinds.Note;

public interface NoteColumns extends DataColumns {
  String[] projection = new String[]{Note._ID, Note.CONTACT_ID, Note.NOTE};
}
