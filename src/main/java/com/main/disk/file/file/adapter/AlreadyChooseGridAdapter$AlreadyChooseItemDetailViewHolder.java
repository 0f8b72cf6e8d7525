/*
 * Holds one chip row for AlreadyChooseGridAdapter: it keeps the owning adapter and looks up the
 * text view that the adapter fills with an item's text, colored background and click listener.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

public class AlreadyChooseGridAdapter$AlreadyChooseItemDetailViewHolder extends RecyclerView.ViewHolder {
    final AlreadyChooseGridAdapter adapter;
    public TextView textView;

    public AlreadyChooseGridAdapter$AlreadyChooseItemDetailViewHolder(AlreadyChooseGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.textView = ((TextView) itemView.findViewById(R.id.item_edit_subject_already_choose_view));
    }
}
