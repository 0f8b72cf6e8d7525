package com.main.common.view;

import android.view.MenuItem;

/**
 * Gets the item tapped in a {@link PopupMenu}; returns true when it handled it.
 */
public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
