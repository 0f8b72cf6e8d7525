package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the NineGridImageView library (not on Maven Central), written from its callers:
 * makes the cells of a {@link NineGridImageView} and loads each one's image.
 */
public abstract class NineGridImageViewAdapter<T> {

    /** Loads the item into its cell; size holds the cell's width and height. */
    protected abstract void a(Context context, ImageView imageView, int[] size, int position, T item);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onItemImageClick(Context context, ImageView view, int position, List<T> list) {
    }

    protected boolean onItemImageLongClick(Context context, ImageView view, int position, List<T> list) {
        return false;
    }
}
