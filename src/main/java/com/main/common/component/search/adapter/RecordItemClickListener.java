/*
 * Click handler for a record row's clear icon that looks up the adapter's RecordItemListener when
 * clicked and passes it the item captured at bind time.
 */
package com.main.common.component.search.adapter;

import android.view.View;

import com.main.common.component.search.model.SearchHistoryModel;

final class RecordItemClickListener implements View.OnClickListener {

    final SearchHistoryModel item;

    final RecordAdapter adapter;

    @Override
    public final void onClick(View it) {
        RecordItemListener listener = RecordAdapter.getRecordListener(adapter);

        listener.onItemClick(item);
    }

    RecordItemClickListener(RecordAdapter adapter, SearchHistoryModel item) {
        this.adapter = adapter;
        this.item = item;
    }
}
