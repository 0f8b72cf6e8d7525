/*
 * Identity row columns: id, contact id, identity, namespace and the third data slot.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.CommonDataKinds.Identity;

public interface IdentityColumns extends DataColumns {

  String[] projection = new String[]{Identity._ID, Identity.CONTACT_ID,
      Identity.IDENTITY, Identity.NAMESPACE, Identity.DATA3};

}
