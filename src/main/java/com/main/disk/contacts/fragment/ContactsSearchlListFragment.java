/*
 * A list fragment with no members of its own; all its behavior comes from BaseListFragment.
 */
package com.main.disk.contacts.fragment;

import com.main.disk.contact.fragment.BaseListFragment;

public class ContactsSearchlListFragment extends BaseListFragment {
}
