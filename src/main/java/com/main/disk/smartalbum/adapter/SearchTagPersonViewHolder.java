/*
 * Row holder for a tag-person list that looks up the avatar ImageView once by id and keeps its
 * owning SearchTagPersonAdapter in a final field.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SearchTagPersonViewHolder extends RecyclerView.ViewHolder {
    ImageView avatarView;
    final SearchTagPersonAdapter adapter;

    public SearchTagPersonViewHolder(SearchTagPersonAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.iv_avatar_tag);
    }
}
