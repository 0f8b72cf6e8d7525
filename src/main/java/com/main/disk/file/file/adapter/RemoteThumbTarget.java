/*
 * Glide target for a completed remote file's thumbnail; UploadTransferAdapter passes the same view
 * twice. The placeholder is shown fit-center when loading starts and the fetched image replaces it
 * center-cropped. A failed load keeps the fit-center scaling set at start.
 */
package com.main.disk.file.file.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

class RemoteThumbTarget extends ImageViewTarget<Drawable> {
    final UploadTransferAdapter owner;
    final ImageView imageView;

    RemoteThumbTarget(UploadTransferAdapter owner, ImageView view, ImageView imageView) {
        super(view);
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        showDrawable(resource);
    }

    protected void showDrawable(@Nullable Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
