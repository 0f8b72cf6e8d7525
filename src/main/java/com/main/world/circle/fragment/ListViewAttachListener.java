/*
 * Callback that is handed a ListView once it is attached.
 */
package com.main.world.circle.fragment;

import android.widget.ListView;

public interface ListViewAttachListener {
    void onListViewAttached(ListView listView);
}
