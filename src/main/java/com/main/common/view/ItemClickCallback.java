/*
 * Callback that receives the adapter, the position and the item view when a list item is clicked.
 */
package com.main.common.view;

import android.view.View;
import android.widget.BaseAdapter;

public interface ItemClickCallback {

	void onItemClick(BaseAdapter adapter, int position, View item);
}
