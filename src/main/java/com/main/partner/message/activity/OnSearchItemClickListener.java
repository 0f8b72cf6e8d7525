package com.main.partner.message.activity;

import android.view.View;
import android.widget.ListView;

/**
 * Told when a result row of a message search screen is picked.
 */
public interface OnSearchItemClickListener {
    void onItemClick(ListView listView, View view, int position, long id);
}
