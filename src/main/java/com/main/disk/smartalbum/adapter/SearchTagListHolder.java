/*
 * Holder for an AlbumSearchHistoryTagAdapter row that contains a nested RecyclerView of tags. The
 * list is found by id once in the constructor.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SearchTagListHolder extends SearchTagBaseHolder {
    final AlbumSearchHistoryTagAdapter hostAdapter;

    RecyclerView tagList;

    SearchTagListHolder(AlbumSearchHistoryTagAdapter adapter, View root) {
        super(adapter, root);
        this.hostAdapter = adapter;

        tagList = root.findViewById(R.id.rvRecyclerView);
    }
}
