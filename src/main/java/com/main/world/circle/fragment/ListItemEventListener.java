/*
 * Callbacks for a Contact click, a group header click and a long click.
 */
package com.main.world.circle.fragment;

import com.main.world.circle.model.Contact;

public interface ListItemEventListener {
    void onListItemClick(Contact contact);
    void onGroupHeaderClick();
    void onListItemLongClick(Object object);
}
