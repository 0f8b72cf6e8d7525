/*
 * Row holder for attachments handled as neither image nor video. bind shows only the formatted
 * duration and sends taps on the image view to onFileClick. No image is loaded here, so the image
 * view keeps what its layout gives it.
 */
package com.main.life.calendar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.life.calendar.model.CalendarAttachment;
import com.oblefen.androidclient.R;

class CalendarLifeOtherViewHolder extends CalendarLifeFileViewHolder {
    private ImageView imageView;
    private TextView timeView;

    public CalendarLifeOtherViewHolder(CalendarLifeFileAdapter calendarLifeFileAdapter, View itemView) {
        super(calendarLifeFileAdapter, itemView);
        imageView = itemView.findViewById(R.id.image);
        timeView = itemView.findViewById(R.id.time);
    }

    @Override
    public void bind(CalendarAttachment attachment) {
        timeView.setText(attachment.formatDuration());
        imageView.setOnClickListener(v -> {
            onClickItem(attachment, v);
        });
    }

    private void onClickItem(CalendarAttachment attachment, View v) {
        if (adapter.listener != null) {
            adapter.listener.onFileClick(attachment);
        }
    }
}
