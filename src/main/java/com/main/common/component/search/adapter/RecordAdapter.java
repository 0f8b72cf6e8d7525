/*
 * HistoryAdapter variant with its own row layout that, besides the inherited text-tap callback,
 * sends taps on a row's clear icon to a separate RecordItemListener.
 */
package com.main.common.component.search.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.search.model.SearchHistoryModel;
import com.oblefen.androidclient.R;

public final class RecordAdapter extends HistoryAdapter {

    /**
     * Kept apart from the inherited listener, so a row's text and its icon can report to different
     * handlers.
     */
    private RecordItemListener listener2;

    public RecordAdapter(Context mContext) {
        super(mContext);
    }

    public static final RecordItemListener getRecordListener(RecordAdapter adapter) {
        return adapter.listener2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VH) holder, position);
    }

    @Override
    public void bindViewHolder(VH holder, int position) {
        super.bindViewHolder(holder, position);
        SearchHistoryModel item = getItems().get(position);
        // The icon handler is attached only when the row holder found a clear-icon view.
        if (holder.getClearIcon() != null) {
            holder.getClearIcon().setOnClickListener(new RecordItemClickListener(this, item));
        }
    }

    public final void setRecordListener(RecordItemListener listener) {
        this.listener2 = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.record_search_fragment_of_item;
    }
}
