/*
 * Nickname row columns: row id, owning contact id and nickname.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.CommonDataKinds.Nickname;

public interface NicknameColumns extends DataColumns {
  String[] projection = new String[]{Nickname._ID, Nickname.CONTACT_ID, Nickname.NAME};
}
