/*
 * Names the contacts phone-data URI and the columns SmsRetrieveManager.queryContacts requests.
 * That method reads by position: 1 for contact_id, 2 for data1 and 4 for display_name. The array
 * order must therefore stay fixed.
 */
package com.main.disk.sms.query;

import android.net.Uri;
import android.provider.ContactsContract;

import com.main.disk.contact.provider.DataColumns;

public interface ContactPhoneColumns extends DataColumns {
    Uri PHONE_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    /**
     * parameter 0: id, 1: contact_id, 2: data1 phone_number, 3: data2 phone_type, 4: display_name
     */
    String[] PROJECTION = new String[]{
            "_id",
            "contact_id",
            "data1",
            "data2",
            "display_name"
    };
}
