/*
 * Shows a list of photo summaries as rows, each with a Glide-loaded thumbnail, the location and
 * the count, and passes row taps to an optional listener. setPhotos swaps the whole list and
 * redraws, and both getItemCount and binding read that same list.
 */
package com.main.disk.photo.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.photo.model.PhotoSummary;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片列表地址适配器
 */
public class PhotoAddressAdapter extends RecyclerView.Adapter<PhotoAddressAdapter$VH> {

    private Context context;
    private OnPhotoClickListener2 listener;
    private List<PhotoSummary> photos;

    public PhotoAddressAdapter(Context context) {
        this.context = context;
        this.photos = new ArrayList<>();
    }

    public void setPhotos(List<PhotoSummary> photos) {
        // Keeps the given list itself, not a copy, so changes the caller makes later show up on
        // the next bind or count.
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public PhotoAddressAdapter$VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the row's XML root are not
        // applied.
        View itemView = View.inflate(context, R.layout.item_of_photo_address, null);
        return new PhotoAddressAdapter$VH(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoAddressAdapter$VH holder, int position) {
        PhotoSummary photo = photos.get(position);
        // The same drawable covers both loading and failure, and DiskCacheStrategy.ALL keeps both
        // the source and the decoded image on disk.
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(photo.getPhotoUrl()))
                .placeholder(R.drawable.ic_default_loading_circle_pic)
                .error(R.drawable.ic_default_loading_circle_pic)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(holder.mImageView);

        holder.mAddress.setText(photo.getLocation());
        holder.mCount.setText(photo.getCount());
        // Each bind replaces the click handler with one that captures this position's summary. The
        // listener field is read at tap time, so a listener set after binding is still used.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(photo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setOnItemClickListener(OnPhotoClickListener2 listener) {
        this.listener = listener;
    }
}
