/*
 * Holds the views of one gallery page: a GIF-capable image view, its loading indicator, and a
 * PhotoViewAttacher that adds zoom and pan to that image view.
 */
package com.main.world.circle.adapter;

import android.view.View;

import com.main.common.view.LoadingCircleView;
import com.oblefen.androidclient.R;

import pl.droidsonroids.gif.GifImageView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Viewholder for ImageView
 */
class ImageViewHolder {
    public ImageViewHolder(TopicGalleryAdapter topicGalleryAdapter, View view) {
        galleryAdapter = topicGalleryAdapter;
        imageView = (GifImageView) view.findViewById(R.id.photoview);
        loadingView = (LoadingCircleView) view.findViewById(R.id.pbar_loading);
        // The attacher is created once here and stays tied to this image view for the holder's
        // whole life.
        photoViewAttacher = new PhotoViewAttacher(imageView);
    }

    GifImageView imageView;
    LoadingCircleView loadingView;
    PhotoViewAttacher photoViewAttacher;

    final TopicGalleryAdapter galleryAdapter;
}
