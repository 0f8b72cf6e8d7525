/*
 * Glide target for a thumbnail. Glide manages the view given to super, while results are drawn
 * into imageView. A loaded drawable is shown center-cropped; on failure the base class sets the
 * error drawable and the view switches to fit-center so that fallback isn't cropped.
 */
package com.main.disk.file.file.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

class FileGridTarget extends ImageViewTarget<Drawable> {
    final TransferExpandableAdapter owner;
    final ImageView imageView;

    FileGridTarget(TransferExpandableAdapter adapter, ImageView view, ImageView imageView) {
        super(view);
        this.owner = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        showDrawable(resource);
    }

    protected void showDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable placeholder) {
        super.onLoadFailed(placeholder);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
