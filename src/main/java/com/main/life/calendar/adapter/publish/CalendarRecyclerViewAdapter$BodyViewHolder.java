/*
 * Holds the single text cell of a custom repeat-mode row, looked up once so binding can set its
 * text, colors and click handler without searching the view again.
 */
package com.main.life.calendar.adapter.publish;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

public class CalendarRecyclerViewAdapter$BodyViewHolder extends RecyclerView.ViewHolder {

    public TextView text;

    public CalendarRecyclerViewAdapter$BodyViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.item_tv);
    }
}
