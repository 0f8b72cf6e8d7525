/*
 * Holds the views of one local-contact row: avatar, check box, name and count. It also keeps a
 * reference to the owning LocalContactListAdapter so row code can reach the adapter's state.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class LocalContactViewHolder extends RecyclerView.ViewHolder {
    final LocalContactListAdapter adapter;
    ImageView face;
    CheckBox checkItem;
    TextView nameView;
    TextView countView;

    public LocalContactViewHolder(LocalContactListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        face = itemView.findViewById(R.id.iv_face);
        checkItem = (CheckBox) itemView.findViewById(R.id.checkItem);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        countView = itemView.findViewById(R.id.tv_count);
    }
}
