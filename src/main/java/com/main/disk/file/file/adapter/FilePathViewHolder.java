/*
 * RecyclerView row holder that keeps its FilePathAdapter. It finds the row's title text and arrow
 * image once, at construction, so they are ready for binding.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class FilePathViewHolder extends RecyclerView.ViewHolder {

    final FilePathAdapter adapter;

    TextView title;

    ImageView arrow;

    public FilePathViewHolder(FilePathAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        title = (TextView) itemView.findViewById(R.id.title);
        arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
    }
}
