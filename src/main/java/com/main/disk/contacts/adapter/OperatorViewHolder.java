/*
 * Holds one ContactsFilterItemsAdapter row, with its remove icon and text view looked up from the
 * item layout at creation, along with the owning adapter.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class OperatorViewHolder extends RecyclerView.ViewHolder {
    final ContactsFilterItemsAdapter adapter;
    ImageView removeIcon;
    TextView textView;

    public OperatorViewHolder(ContactsFilterItemsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        removeIcon = itemView.findViewById(R.id.iv_remove);
        textView = itemView.findViewById(R.id.tv_text);

    }

}
