/*
 * Holds one photo cell's image and check marker for a contact merge detail. It also keeps a
 * reference to the ContactMergeDetailPhotoAdapter that owns it.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class MergeDetailPhotoViewHolder extends RecyclerView.ViewHolder {

    final ContactMergeDetailPhotoAdapter photoAdapter;
    ImageView image;
    View checkBox;

    MergeDetailPhotoViewHolder(ContactMergeDetailPhotoAdapter adapter, View itemView) {
        super(itemView);
        this.photoAdapter = adapter;
        image = (ImageView) itemView.findViewById(R.id.image);
        checkBox = itemView.findViewById(R.id.check_box);
    }
}
