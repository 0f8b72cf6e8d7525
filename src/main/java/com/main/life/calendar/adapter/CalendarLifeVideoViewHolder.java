/*
 * Shows a video attachment's thumbnail and duration and reports taps as video clicks. bind chooses
 * one of three image sources: a local file when present, otherwise the remote small thumbnail,
 * otherwise a stub drawable with the mark overlay hidden.
 */
package com.main.life.calendar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.life.calendar.model.CalendarAttachment;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.io.File;

class CalendarLifeVideoViewHolder extends CalendarLifeFileViewHolder {
    private ImageView imageView;
    private TextView timeView;
    private View imageMarkView;

    public CalendarLifeVideoViewHolder(CalendarLifeFileAdapter adapter, View itemView) {
        super(adapter, itemView);
        imageView = itemView.findViewById(R.id.image);
        timeView = itemView.findViewById(R.id.time);
        imageMarkView = itemView.findViewById(R.id.image_mark_bg);
    }

    @Override
    public void bind(CalendarAttachment attachment) {
        timeView.setText(attachment.formatDuration());
        // Reset on each bind because a recycled holder may have had the mark hidden by the
        // no-thumbnail branch.
        imageMarkView.setVisibility(View.VISIBLE);
        // A local copy is used before any remote thumbnail.
        if (attachment.hasLocalFile()) {
            GlideApp.with(imageView.getContext())
                    .load(new File(attachment.getLocalPath()))
                    .centerCrop()
                    .placeholder(R.drawable.life_file_video_stub_color)
                    .error(R.drawable.life_file_video_stub_color)
                    .into(imageView);
        } else {
            String imgUrl = attachment.getThumbSmallUrl();
            if(!TextUtils.isEmpty(imgUrl)) {
                GlideApp.with(imageView.getContext())
                        .load(CacheKeyGlideUrl.from(imgUrl))
                        .centerCrop()
                        .placeholder(R.drawable.life_file_video_stub_color)
                        .error(R.drawable.life_file_video_stub_color)
                        .into(imageView);
            }else{
                // Cancels any load still pending for this view from an earlier bind, so it cannot
                // replace the stub set next.
                GlideApp.with(imageView.getContext()).clear(imageView);
                imageView.setImageResource( R.drawable.life_file_video_stub_color);
                imageMarkView.setVisibility(View.GONE);
            }
        }
        // Set on every bind so the handler targets the attachment shown now.
        imageView.setOnClickListener(v -> {
            onClickItem(attachment, v);
        });
    }

    private void onClickItem(CalendarAttachment attachment, View v) {
        if (adapter.listener != null) {
            adapter.listener.onVideoClick(attachment);
        }
    }
}
