/*
 * Base RecyclerView holder for AlbumSearchHistoryTagAdapter's rows, which keeps that adapter
 * available to its subclasses.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SearchTagBaseHolder extends RecyclerView.ViewHolder {
    final AlbumSearchHistoryTagAdapter adapter;

    SearchTagBaseHolder(AlbumSearchHistoryTagAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }
}
