/*
 * Caches the clickable container, label and check icon of one remind or repeat option row, so
 * binding sets text, selection mark and click handler without repeated view lookups.
 */
package com.main.life.calendar.adapter.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

public class CalendarRemindOrRepeatAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout layout;
    public TextView text;
    public ImageView check;

    public CalendarRemindOrRepeatAdapter$ViewHolder(View view) {
        super(view);
        layout = view.findViewById(R.id.layout);
        text = view.findViewById(R.id.text);
        check = view.findViewById(R.id.check);
    }
}
