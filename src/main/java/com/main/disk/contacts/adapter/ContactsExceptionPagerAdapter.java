/*
 * Supplies a two-page fragment pager with two ContactsExceptionFragment pages, created with true
 * and then false. The caller must call addFragments once so that the pages added match the fixed
 * count of 2. The state key prefix keeps this pager's saved state separate.
 */
package com.main.disk.contacts.adapter;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.disk.contacts.fragment.ContactsExceptionFragment;

public class ContactsExceptionPagerAdapter extends BaseFragmentPagerAdapter {
    public ContactsExceptionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected String getStateKey() {
        return "ContactsExceptionPagerAdapter:";
    }

    public void addFragments() {
        addFragment(ContactsExceptionFragment.newInstance(true));
        addFragment(ContactsExceptionFragment.newInstance(false));
    }

    @Override
    protected int getFragmentCount() {
        return 2;
    }
}
