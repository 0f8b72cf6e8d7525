/*
 * History row holder for AlbumSearchHistoryTagAdapter. It caches the subtitle text and the delete
 * button, both looked up once in the constructor. The adapter reference is held here as well as in
 * the base class.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;

class SearchHistoryItemHolder extends SearchTagBaseHolder {
    final AlbumSearchHistoryTagAdapter hostAdapter;

    TextView subtitle;

    ImageView deleteButton;

    SearchHistoryItemHolder(AlbumSearchHistoryTagAdapter adapter, View root) {
        super(adapter, root);
        this.hostAdapter = adapter;

        subtitle = root.findViewById(R.id.tv_subtitle);
        deleteButton = root.findViewById(R.id.iv_delete_btn);
    }
}
