/*
 * Structured name row columns: id, contact id, display name, the given, middle and family parts,
 * prefix, suffix and the three phonetic name parts.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public interface StructuredDataColumns extends DataColumns {
    String[] projection = new String[]{StructuredName._ID, StructuredName.CONTACT_ID,
                    StructuredName.DISPLAY_NAME, StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME,
                    StructuredName.FAMILY_NAME, StructuredName.PREFIX, StructuredName.SUFFIX,
                    StructuredName.PHONETIC_FAMILY_NAME, StructuredName.PHONETIC_GIVEN_NAME,
                    StructuredName.PHONETIC_MIDDLE_NAME};

}
