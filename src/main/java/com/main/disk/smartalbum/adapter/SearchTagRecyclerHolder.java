/*
 * AlbumSearchHistoryTagAdapter row holder that wraps a nested tag RecyclerView. The list is looked
 * up by id rvRecyclerView when the holder is built.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SearchTagRecyclerHolder extends SearchTagBaseHolder {
    final AlbumSearchHistoryTagAdapter hostAdapter;

    RecyclerView tagList;

    SearchTagRecyclerHolder(AlbumSearchHistoryTagAdapter adapter, View root) {
        super(adapter, root);
        this.hostAdapter = adapter;

        tagList = root.findViewById(R.id.rvRecyclerView);
    }
}
