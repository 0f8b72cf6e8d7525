/*
 * Holder for the search-all row of AlbumSearchHistoryTagAdapter. It caches that row's text view
 * and keeps the adapter in both its own field and the base class's field.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

class SearchAllTagHolder extends SearchTagBaseHolder {
    final AlbumSearchHistoryTagAdapter hostAdapter;

    TextView searchAllText;

    SearchAllTagHolder(AlbumSearchHistoryTagAdapter adapter, View root) {
        super(adapter, root);
        this.hostAdapter = adapter;

        searchAllText = root.findViewById(R.id.tv_search_all);
    }
}
