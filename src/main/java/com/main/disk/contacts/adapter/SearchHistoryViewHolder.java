/*
 * Holds one SearchHistoryAdapter row, looking up its delete icon and text view once when the
 * holder is built, along with the owning adapter.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    final SearchHistoryAdapter adapter;
    ImageView deleteIcon;
    TextView textView;

    public SearchHistoryViewHolder(SearchHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        deleteIcon = itemView.findViewById(R.id.iv_delete);
        textView = itemView.findViewById(R.id.tv_text);

    }
}
