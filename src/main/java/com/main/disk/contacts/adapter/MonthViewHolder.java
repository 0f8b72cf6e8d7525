/*
 * Holds the month text view of one ContactsBirthdayFilterAdapter row, looked up once at creation,
 * along with the owning adapter.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class MonthViewHolder extends RecyclerView.ViewHolder {
    final ContactsBirthdayFilterAdapter adapter;
    TextView monthView;

    public MonthViewHolder(ContactsBirthdayFilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        monthView = itemView.findViewById(R.id.tv_month);
    }
}
