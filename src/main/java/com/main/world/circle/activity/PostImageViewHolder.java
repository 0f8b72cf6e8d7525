/*
 * Holds a PostImageItemView's image and delete-icon views plus a link back to that item view.
 */
package com.main.world.circle.activity;

import android.widget.ImageView;

class PostImageViewHolder {
    ImageView image;
    ImageView deleteImage;
    final PostImageItemView imageItem;

    PostImageViewHolder(PostImageItemView imageItem) {
        this.imageItem = imageItem;
    }

}
