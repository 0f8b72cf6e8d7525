/*
 * RecyclerView row holder that keeps a reference to its FileOptAdapter. It looks up the row's icon
 * and title views once, when the holder is created, so binding code can reuse them.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class FileOptViewHolder extends RecyclerView.ViewHolder {

    final FileOptAdapter adapter;
    ImageView icon;
    TextView title;

    public FileOptViewHolder(FileOptAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        icon = (ImageView) itemView.findViewById(R.id.icon);
        title = (TextView) itemView.findViewById(R.id.title);
    }
}
