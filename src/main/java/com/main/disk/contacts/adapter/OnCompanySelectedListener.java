/*
 * Receives the company name tapped in CompanyFilterAdapter, before the highlight moves.
 */
package com.main.disk.contacts.adapter;

public interface OnCompanySelectedListener {

    void onSelected(String company);
}
