/*
 * Receives long presses on a LinearListView item, with its position and id.
 */
package com.main.common.view;

import android.view.View;

public interface LinearListItemLongClickListener
{
    void onItemLongClick(LinearListView parent, View view, int position, long id);
}
