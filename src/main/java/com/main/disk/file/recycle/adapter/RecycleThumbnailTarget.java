/*
 * Shows a loaded thumbnail in a row's type icon, cropping it to fill the view, and turns the scale
 * back to FIT_CENTER when Glide clears the load so icon drawables stay fitted.
 */
package com.main.disk.file.recycle.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

class RecycleThumbnailTarget extends ImageViewTarget<Drawable> {
    final RecycleAdapter adapter;
    final RecycleAdapter$ViewHolder holder;

    RecycleThumbnailTarget(RecycleAdapter adapter, ImageView view, RecycleAdapter$ViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        showImage(resource);
    }

    /**
     * Writes through holder rather than the target's own view; in the adapter both refer to the
     * same ImageView.
     */
    protected void showImage(@Nullable Drawable drawable) {
        holder.recycleFileType.setImageDrawable(drawable);
        holder.recycleFileType.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        super.onLoadCleared(drawable);
        holder.recycleFileType.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
