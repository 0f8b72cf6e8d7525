/*
 * Shows photo summaries as person cells: a thumbnail with 6 dp rounded corners and the summary's
 * location as the name, with taps passed to an optional listener. Data arrives through setPhotos,
 * which replaces the list, or addPhotos, which appends to it, and both redraw every cell.
 */
package com.main.disk.photo.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.AppUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.disk.photo.model.PhotoSummary;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片列表人物适配器
 */
public class PhotoAutoPersonListAdapter extends RecyclerView.Adapter<PhotoAutoPersonListAdapter$VH> {

    private Context context;
    private OnPhotoTapListener listener;
    private List<PhotoSummary> photos;

    public PhotoAutoPersonListAdapter(Context context) {
        this.context = context;
        this.photos = new ArrayList<>();
    }

    public void setPhotos(List<PhotoSummary> photos) {
        // Keeps the caller's list itself, so a later addPhotos grows that same list object.
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list currently held, which may be the very list passed to setPhotos. If no
     * list is held, the given list is adopted as it is. A null argument makes addAll throw when a
     * list is held.
     */
    public void addPhotos(List<PhotoSummary> photos) {
        if (this.photos != null) {
            this.photos.addAll(photos);
        } else {
            this.photos = photos;
        }
        notifyDataSetChanged();
    }

    @Override
    public PhotoAutoPersonListAdapter$VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.item_of_photo_auto_person, null);
        return new PhotoAutoPersonListAdapter$VH(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoAutoPersonListAdapter$VH holder, int position) {
        PhotoSummary photo = photos.get(position);
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(photo.getPhotoUrl()))
                .placeholder(R.drawable.ic_default_loading_circle_pic)
                .error(R.drawable.ic_default_loading_circle_pic)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransform(context, AppUtils.dpToPx(context, 6.0F), 0))
                .into(holder.mImageView);

        // The name label shows the location field, because no separate name is read here.
        holder.mName.setText(photo.getLocation());
        // The listener field is read at tap time, so a listener set after binding is still used.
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

    public void setOnItemClickListener(OnPhotoTapListener listener) {
        this.listener = listener;
    }
}
