/*
 * SIP address row columns: id, contact id, address, type and label, read through the inherited
 * Data URI.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.CommonDataKinds.SipAddress;

public interface SipColumns extends DataColumns {

    public final static String[] projection = {
            SipAddress._ID,
            SipAddress.CONTACT_ID,
            SipAddress.SIP_ADDRESS,
            SipAddress.TYPE,
            SipAddress.LABEL
    };
}
