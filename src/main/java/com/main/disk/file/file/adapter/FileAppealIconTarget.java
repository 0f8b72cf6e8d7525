/*
 * Glide target for the thumbnails in FileAppealListAdapter. A loaded bitmap is shown
 * center-cropped in the row's icon. On failure the superclass shows the error drawable, and the
 * scale type switches to fit-center so that the file-type icon used as the error image is not
 * cropped.
 */
package com.main.disk.file.file.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

class FileAppealIconTarget extends com.bumptech.glide.request.target.ImageViewTarget<Bitmap> {
    final FileAppealListAdapter adapter;
    final FileAppealListAdapter$ViewHolder holder;

    FileAppealIconTarget(FileAppealListAdapter adapter, ImageView view, FileAppealListAdapter$ViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        this.holder.fileIcon.setImageBitmap(resource);
        this.holder.fileIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        this.holder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
