package com.main.disk.file.file.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Glide image-view target that crops loaded thumbnails and falls back to fit-center for
 * placeholders.
 */
class ThumbnailTarget extends com.bumptech.glide.e.a.e_2 {

    final FileItemHolder holder;
    final FileListAdapter adapter;

    ThumbnailTarget(FileListAdapter fileListAdapter, ImageView imageView, FileItemHolder fileItemHolder) {
        super(imageView);
        adapter = fileListAdapter;
        holder = fileItemHolder;
    }

    @Override
    protected void a(@Nullable Object o) {
        // Every loaded resource goes through setDrawable, so each successful thumbnail is set to
        // CENTER_CROP.
        setDrawable((Drawable) o);
    }

    protected void setDrawable(@Nullable Drawable drawable) {
        holder.fileIcon.setImageDrawable(drawable);
        holder.fileIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void c(@Nullable Drawable drawable) {
        super.c(drawable);
        // Placeholder or failure images are type icons, so fit-center is restored after the
        // superclass sets the drawable.
        holder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
