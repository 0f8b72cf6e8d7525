/*
 * Structured postal columns with the postal-specific URI. Unlike AddressColumns, it reads city,
 * region, country and postcode as separate fields instead of the formatted address.
 */
package com.main.disk.contact.provider;

import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

public interface PostalColumns extends DataColumns {
  Uri postalUri = StructuredPostal.CONTENT_URI;

  String[] projection = new String[]{StructuredPostal._ID, StructuredPostal.CONTACT_ID,
      StructuredPostal.STREET, StructuredPostal.CITY, StructuredPostal.REGION,
      StructuredPostal.COUNTRY, StructuredPostal.POSTCODE, StructuredPostal.POBOX,
      StructuredPostal.NEIGHBORHOOD, StructuredPostal.TYPE, StructuredPostal.LABEL};
}
