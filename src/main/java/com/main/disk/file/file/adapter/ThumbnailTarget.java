/*
 * Glide target for FileListAdapter thumbnails: a loaded image is shown center-cropped, and the
 * placeholder or error image fit-centered, in the row icon.
 */
package com.main.disk.file.file.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

class ThumbnailTarget extends ImageViewTarget<Drawable> {

    final FileItemHolder holder;
    final FileListAdapter adapter;

    ThumbnailTarget(FileListAdapter fileListAdapter, ImageView imageView, FileItemHolder fileItemHolder) {
        super(imageView);
        adapter = fileListAdapter;
        holder = fileItemHolder;
    }

    @Override
    protected void setResource(@Nullable Drawable o) {
        setDrawable(o);
    }

    @Override
    public void setDrawable(@Nullable Drawable drawable) {
        holder.fileIcon.setImageDrawable(drawable);
        holder.fileIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        super.onLoadStarted(drawable);
        // Set after super, because the superclass shows the placeholder through setDrawable, which
        // switches to center crop; this restores fit-center.
        holder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        holder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
