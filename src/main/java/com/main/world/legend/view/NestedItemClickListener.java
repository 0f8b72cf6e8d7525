/*
 * Item click callback giving the NestFullListView parent, clicked view and position.
 */
package com.main.world.legend.view;

import android.view.View;

public interface NestedItemClickListener {

    void onItemClick(NestFullListView parent, View view, int position);
}
