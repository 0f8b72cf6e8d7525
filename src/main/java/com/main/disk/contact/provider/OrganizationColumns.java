/*
 * Organization row columns: id, contact id, company, department, job description, type and label,
 * queried through the inherited Data URI.
 */
package com.main.disk.contact.provider;

import android.provider.ContactsContract.CommonDataKinds.Organization;

public interface OrganizationColumns extends DataColumns {
    String[] projection = new String[]{
            Organization._ID,
            Organization.CONTACT_ID,
            Organization.COMPANY,
            Organization.DEPARTMENT,
            Organization.JOB_DESCRIPTION,
            Organization.TYPE,
            Organization.LABEL
    };
}
