/*
 * Holds the check icon and text view of one ContactsCityFilterAdapter row, looked up once when the
 * holder is built, along with the owning adapter.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class CityViewHolder extends RecyclerView.ViewHolder {
    final ContactsCityFilterAdapter adapter;
    ImageView checkedIcon;
    TextView textView;

    public CityViewHolder(ContactsCityFilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        checkedIcon = itemView.findViewById(R.id.iv_checked);
        textView = itemView.findViewById(R.id.tv_text);
    }
}
