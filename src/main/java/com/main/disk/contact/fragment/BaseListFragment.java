package com.main.disk.contact.fragment;

import androidx.fragment.app.ListFragment;

/**
 * Base of the contact search lists: a ListFragment, whose list, item clicks and arguments the
 * subclasses use as they are.
 */
public class BaseListFragment extends ListFragment {
}
