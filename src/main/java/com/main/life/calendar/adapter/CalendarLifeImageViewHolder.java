/*
 * Shows an attachment's small thumbnail in a cropped image view and reports taps as image clicks.
 * bind loads the thumbnail through Glide with the same stub drawable for loading and for failure.
 * It then sets a click handler that reads the adapter's listener at tap time.
 */
package com.main.life.calendar.adapter;

import android.view.View;
import android.widget.ImageView;

import com.main.life.calendar.model.CalendarAttachment;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

class CalendarLifeImageViewHolder extends CalendarLifeFileViewHolder {
    protected ImageView imageView;

    public CalendarLifeImageViewHolder(CalendarLifeFileAdapter adapter, View itemView) {
        super(adapter, itemView);
        imageView = itemView.findViewById(R.id.image);
    }

    @Override
    public void bind(CalendarAttachment entity) {
        String imgUrl = entity.getThumbSmallUrl();
        GlideApp.with(imageView.getContext())
                .load(CacheKeyGlideUrl.from(imgUrl))
                .centerCrop()
                .placeholder(R.drawable.life_file_image_stub_color)
                .error(R.drawable.life_file_image_stub_color)
                .into(imageView);
        // Set on every bind so the handler refers to the attachment shown now, not to one from a
        // recycled row.
        imageView.setOnClickListener(v -> {
            onClickItem(entity, v);
        });
    }

    private void onClickItem(CalendarAttachment attachment, View v) {
        if (adapter.listener != null) {
            adapter.listener.onImageClick(attachment);
        }
    }
}
