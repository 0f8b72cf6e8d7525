/*
 * Holds a ResumeImageItemView's image and delete-icon views plus a link back to that item view.
 */
package com.main.world.circle.activity;

import android.widget.ImageView;

class ResumeImageViewHolder {
    ImageView image;
    ImageView deleteImage;
    final ResumeImageItemView imageItem;

    ResumeImageViewHolder(ResumeImageItemView imageItem) {
        this.imageItem = imageItem;
    }

}
