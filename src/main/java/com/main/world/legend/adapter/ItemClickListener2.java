/*
 * Callback for a tap on a list item, given the tapped view and its position.
 */
package com.main.world.legend.adapter;

import android.view.View;

public interface ItemClickListener2 {

    void onItemClick(View view, int position);
}
