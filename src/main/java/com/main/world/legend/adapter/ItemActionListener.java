/*
 * Callback for a tap or a long press on a view, passed the position of its item.
 */
package com.main.world.legend.adapter;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
