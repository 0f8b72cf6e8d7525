/*
 * RecyclerView holder for a date header among AlbumSearchResultAdapter's results. It caches the
 * date text, the select text and the title select icon, so binding avoids repeated findViewById
 * lookups. It also keeps a reference to the owning adapter.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SearchResultDateHolder extends RecyclerView.ViewHolder {
    final AlbumSearchResultAdapter adapter;

    TextView dateText;
    TextView selectText;
    ImageView selectTitleIcon;

    public SearchResultDateHolder(AlbumSearchResultAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        dateText = view.findViewById(R.id.tv_date);
        selectText = view.findViewById(R.id.tv_select);
        selectTitleIcon = view.findViewById(R.id.iv_smart_select_title);
    }
}
