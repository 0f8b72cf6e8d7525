/*
 * Handles a menu item click; the boolean result reports whether it was handled.
 */
package com.main.common.view;

import android.view.MenuItem;

public interface OnMenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
