/*
 * Holder for one tag in AlbumSearchTagAdapter. It caches the tag name text view, found once in the
 * constructor, and keeps the owning adapter.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SearchTagHolder extends RecyclerView.ViewHolder {
    final AlbumSearchTagAdapter adapter;

    TextView tagName;

    public SearchTagHolder(AlbumSearchTagAdapter tagAdapter, View view) {
        super(view);

        adapter = tagAdapter;

        tagName = view.findViewById(R.id.tv_tag_name);
    }
}
