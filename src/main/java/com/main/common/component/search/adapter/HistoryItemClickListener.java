/*
 * Click handler for one history row's text: it keeps the tapped item and its adapter, and on click
 * passes the item to the adapter's current HistoryItemListener, doing nothing when none is set.
 */
package com.main.common.component.search.adapter;

import android.view.View;

import com.main.common.component.search.model.SearchHistoryModel;

final class HistoryItemClickListener implements View.OnClickListener {
    final SearchHistoryModel item;

    final HistoryAdapter adapter;

    @Override
    public final void onClick(View it) {
        HistoryItemListener listener = HistoryAdapter.getListener(adapter);
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    HistoryItemClickListener(HistoryAdapter adapter, SearchHistoryModel item) {
        this.adapter = adapter;
        this.item = item;
    }
}
