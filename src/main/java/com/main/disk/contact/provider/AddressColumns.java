/*
 * Columns read for postal address rows: id, owning contact, formatted address, PO box, street,
 * neighborhood, type and label.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

public interface AddressColumns extends DataColumns {
  String[] projection = new String[]{StructuredPostal._ID, StructuredPostal.CONTACT_ID,
      StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.POBOX, StructuredPostal.STREET,
      StructuredPostal.NEIGHBORHOOD, StructuredPostal.TYPE, StructuredPostal.LABEL};
}
