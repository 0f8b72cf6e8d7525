/*
 * Generic Data columns: row id, contact id and the first three data slots, whose meaning depends
 * on the row's kind.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.Data;

public interface ExtraDataColumns extends DataColumns {
    String[] projection = new String[]{
            Data._ID,
            Data.CONTACT_ID,
            Data.DATA1,
            Data.DATA2,
            Data.DATA3
    };
}
