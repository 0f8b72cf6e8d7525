/*
 * Base row holder for the attachment list: each subclass fills its views in bind and reaches the
 * owning adapter's listener through the adapter field when tapped.
 */
package com.main.life.calendar.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.main.life.calendar.model.CalendarAttachment;

abstract class CalendarLifeFileViewHolder extends RecyclerView.ViewHolder {
    final CalendarLifeFileAdapter adapter;

    public CalendarLifeFileViewHolder(CalendarLifeFileAdapter calendarLifeFileAdapter, View itemView) {
        super(itemView);
        this.adapter = calendarLifeFileAdapter;
    }

    public abstract void bind(CalendarAttachment attachment);
}
